/*
 * Reward dialog: a vertical white list headed by a title row, to which gift rows are appended when
 * the gift-list request returns. That request starts as soon as the dialog is constructed. Tapping
 * a gift row sends that gift to the target given to setRewardTarget, which is read at tap time, so
 * it must be set before the user can tap. On a successful reply the dialog shows a toast, closes
 * and reports the gift's pearl price to the listener.
 */
package com.valviria.freeport.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.valviria.freeport.bean.HttpResult;
import com.valviria.freeport.mvp.model.MineModel;
import com.valviria.freeport.network.HttpManager;
import com.valviria.freeport.network.HttpObserver2;
import com.valviria.freeport.util.ToastUtils;

import java.util.List;

/**
 * Reward (打赏) sheet: lists the server's gifts (MineModel.getGiftList: objects with id, name, pearl) and sends the
 * picked one to the author of the item through MineModel.send_gift_Liaoba; the listener gets its pearls on success.
 */
public class DaShangDialog extends Dialog {
    public interface RewardListener {
        void onReward(int amount);
    }

    private final LinearLayout list;
    private String userId, itemId, type;
    private RewardListener listener;

    public DaShangDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        list.addView(row("打赏"));
        setContentView(list);
        // Rows are added only if the reply succeeds and parses into a list; otherwise only the
        // title row remains.
        HttpManager.getInstance().request(new MineModel().getGiftList(), new HttpObserver2<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult result) {
                if (!result.isSuccess()) return;
                List<JSONObject> gifts = result.parseList(JSONObject.class);
                if (gifts == null) return;
                for (JSONObject g : gifts) {
                    // Each row shows the gift's name and pearl price separated by two spaces, for
                    // example "Rose  10".
                    TextView v = row(g.getString("name") + "  " + g.getIntValue("pearl"));
                    // The lambda captures this gift object, so each row sends its own id and
                    // price.
                    v.setOnClickListener(x -> send(g.getString("id"), g.getIntValue("pearl")));
                    list.addView(v);
                }
            }
        });
    }

    public void setRewardTarget(String userId, String itemId, String type) {
        this.userId = userId;
        this.itemId = itemId;
        this.type = type;
    }

    public void setOnRewardListener(RewardListener listener) {
        this.listener = listener;
    }

    private void send(String giftId, int price) {
        // userId, itemId and type come from setRewardTarget; the last two arguments are passed as
        // empty strings.
        HttpManager.getInstance().request(new MineModel().send_gift_Liaoba(userId, giftId, itemId, type, "", ""),
                new HttpObserver2<HttpResult>() {
                    @Override
                    protected void onSuccess(HttpResult result) {
                        if (!result.isSuccess()) return;
                        ToastUtils.show(getContext(), "打赏成功");
                        // The dialog is dismissed before the listener runs.
                        dismiss();
                        // The amount reported is the price read from the gift row, not a value
                        // from the reply.
                        if (listener != null) listener.onReward(price);
                    }
                });
    }

    /**
     * Builds one centred row with 14dp padding on every side; it is used for the title and for
     * every gift.
     */
    private TextView row(String text) {
        TextView v = new TextView(getContext());
        int p = (int) (14 * getContext().getResources().getDisplayMetrics().density);
        v.setPadding(p, p, p, p);
        v.setGravity(Gravity.CENTER);
        v.setText(text);
        return v;
    }
}
