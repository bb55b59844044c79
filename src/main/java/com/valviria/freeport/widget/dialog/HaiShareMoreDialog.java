/*
 * Bottom sheet with a horizontal row of equally wide actions and a cancel line below. The host
 * first calls setShareInfo with the content's share data and identifiers, then initItems to build
 * the row. setCollect and setZan rebuild the row to flip the collect and like labels. Every action
 * closes the sheet before it runs. Sharing goes to WeChat through WxShareHelper, and collecting
 * toggles at the server and updates the label from the reply. Like and delete are only forwarded
 * to the host's listeners.
 */
package com.valviria.freeport.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.valviria.freeport.bean.HttpResult;
import com.valviria.freeport.bean.ShareData;
import com.valviria.freeport.mvp.model.InteractionModel;
import com.valviria.freeport.network.HttpManager;
import com.valviria.freeport.network.HttpObserver2;
import com.valviria.freeport.ui.user.LoginActivity;
import com.valviria.freeport.util.ToastUtils;
import com.valviria.freeport.util.UserUtils;
import com.valviria.freeport.wxapi.WxShareHelper;

/** Share sheet: WeChat friend / moments, collect, like and (for the author) delete. */
public class HaiShareMoreDialog extends Dialog {
    /**
     * Only the like tap is routed through this interface, and its empty default lets hosts leave
     * it out.
     */
    public interface OnShareListener {
        default void onZanClick() {
        }
    }

    public interface OnDeleteListener {
        void onDeleteClick();
    }

    /**
     * Holds the action buttons that initItems rebuilds; the cancel line sits outside it and stays.
     */
    private final LinearLayout items;
    private ShareData share;
    private String type, title, id, userId;
    private boolean showDelete, collected, zanned;
    private OnShareListener shareListener;
    private OnDeleteListener deleteListener;

    public HaiShareMoreDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        items = new LinearLayout(context);
        root.addView(items, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView cancel = item("取消");
        cancel.setOnClickListener(v -> dismiss());
        root.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        Window w = getWindow();
        if (w != null) {
            w.setGravity(Gravity.BOTTOM);
            w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setShareInfo(ShareData share, String type, String title, String id, String userId) {
        // The short form keeps the delete action off.
        setShareInfo(share, type, title, id, userId, false);
    }

    /** @param showDelete offer 删除 when the signed-in user is userId (the author) */
    public void setShareInfo(ShareData share, String type, String title, String id, String userId, boolean showDelete) {
        // These values are only stored; the row reflects them after the next initItems call.
        this.share = share;
        this.type = type;
        this.title = title;
        this.id = id;
        this.userId = userId;
        this.showDelete = showDelete;
    }

    public void initItems() {
        // Clears the row first, so repeated calls replace the buttons instead of appending
        // duplicates.
        items.removeAllViews();
        add("微信好友", () -> shareTo(false));
        add("朋友圈", () -> shareTo(true));
        // The label shows the last known state: 收藏 (collect) or 已收藏 (collected).
        add(collected ? "已收藏" : "收藏", this::collect);
        add(zanned ? "已赞" : "点赞", () -> {
            if (shareListener != null) shareListener.onZanClick();
        });
        // Delete appears only when it was requested, the user is signed in and the signed-in id
        // equals userId; a null userId never shows it.
        if (showDelete && UserUtils.isLogin() && userId != null && userId.equals(UserUtils.getUserId())) {
            add("删除", () -> {
                if (deleteListener != null) deleteListener.onDeleteClick();
            });
        }
    }

    public void setCollect(boolean collected) {
        this.collected = collected;
        // Rebuilds the row at once, so an open sheet shows the new label.
        initItems();
    }

    public void setZan(boolean zanned) {
        this.zanned = zanned;
        initItems();
    }

    public void setOnShareListener(OnShareListener listener) {
        this.shareListener = listener;
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        this.deleteListener = listener;
    }

    /** Toggles the signed-in user's collect of this item at the server (signed out: the login screen). */
    private void collect() {
        // A signed-out user is sent to the login screen and no request is made.
        if (!UserUtils.isLogin()) {
            getContext().startActivity(new Intent(getContext(), LoginActivity.class));
            return;
        }
        HttpManager.getInstance().request(new InteractionModel().doCollect(type, id), new HttpObserver2<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult result) {
                if (!result.isSuccess()) return;
                ToastUtils.show(getContext(), result.getMessage());
                JSONObject data = result.parseObject(JSONObject.class);
                // The new state comes from the reply's collect field: 1 means collected, and any
                // other value or missing data means not collected.
                setCollect(data != null && data.getIntValue("collect") == 1);
            }
        });
    }

    private void shareTo(boolean timeline) {
        // Without share data the tap only closes the sheet.
        if (share == null) return;
        // When the share data has no title, the title given to setShareInfo is used.
        WxShareHelper.share(getContext(), share.getTitle() == null ? title : share.getTitle(), share.getDescribe(),
                share.getUrl(), share.getImg(), type, id, timeline);
    }

    private void add(String text, Runnable action) {
        TextView v = item(text);
        v.setOnClickListener(x -> {
            // The sheet is dismissed before the action, so a login screen or listener opened by
            // the action appears over a closed sheet.
            dismiss();
            action.run();
        });
        // Zero width with weight 1 gives each button an equal share; with five buttons each gets a
        // fifth of the row.
        items.addView(v, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    private TextView item(String text) {
        TextView v = new TextView(getContext());
        int p = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        v.setPadding(0, p, 0, p);
        v.setGravity(Gravity.CENTER);
        v.setTextColor(Color.parseColor("#333333"));
        v.setText(text);
        return v;
    }
}
