/*
 * A follow button drawn in code. show paints its text and pill background from status, and
 * setFollowState stores the status, target user and listener, then repaints. A tap from a
 * logged-out user opens LoginActivity. Otherwise it calls InteractionModel.doFollow through
 * HttpManager, and a successful reply sets the new status, repaints and notifies the listener.
 */
package com.valviria.freeport.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.alibaba.fastjson.JSONObject;
import com.valviria.freeport.bean.HttpResult;
import com.valviria.freeport.mvp.model.InteractionModel;
import com.valviria.freeport.network.HttpManager;
import com.valviria.freeport.network.HttpObserver2;
import com.valviria.freeport.ui.user.LoginActivity;
import com.valviria.freeport.util.UserUtils;

/** Follow button for a user: 0 shows 关注, 1 shows 已关注; a tap follows or unfollows at the server (InteractionModel.doFollow). */
public class FollowView extends AppCompatTextView {
    public interface FollowListener {
        void onFollowClick();

        void onStatusChanged(int status);
    }

    /**
     * 1 means following, and any other value is drawn as not following.
     */
    private int status;
    private String userId;
    private FollowListener listener;

    public FollowView(Context context) {
        this(context, null);
    }

    public FollowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextSize(12);
        // About 10 dp of horizontal padding and a third of that vertically.
        int p = (int) (10 * getResources().getDisplayMetrics().density);
        setPadding(p, p / 3, p, p / 3);
        setOnClickListener(v -> onTap());
        show();
    }

    public void setFollowState(int status, String userId) {
        setFollowState(status, userId, null);
    }

    /**
     * Replaces any earlier listener, and the two-argument form clears it.
     */
    public void setFollowState(int status, String userId, FollowListener listener) {
        this.status = status;
        this.userId = userId;
        this.listener = listener;
        show();
    }

    private void show() {
        boolean on = status == 1;
        setText(on ? "已关注" : "关注");
        setTextColor(on ? Color.parseColor("#999999") : Color.WHITE);
        GradientDrawable bg = new GradientDrawable();
        // A radius far larger than the view's height gives fully rounded ends.
        bg.setCornerRadius(100);
        bg.setColor(on ? Color.parseColor("#EEEEEE") : Color.parseColor("#4D83F7"));
        setBackground(bg);
    }

    private void onTap() {
        if (!UserUtils.isLogin()) {
            getContext().startActivity(new Intent(getContext(), LoginActivity.class));
            return;
        }
        // onFollowClick fires before the request is sent, not after it succeeds.
        if (listener != null) listener.onFollowClick();
        HttpManager.getInstance().request(new InteractionModel().doFollow(UserUtils.getUserId(), userId),
                new HttpObserver2<HttpResult>() {
                    @Override
                    protected void onSuccess(HttpResult result) {
                        // An unsuccessful result leaves the status and look unchanged and tells no
                        // listener.
                        if (!result.isSuccess()) return;
                        JSONObject data = result.parseObject(JSONObject.class);
                        // Uses the server's follow value when the reply has one, otherwise
                        // toggles: 1 - 0 gives 1 and 1 - 1 gives 0.
                        status = data != null && data.containsKey("follow") ? data.getIntValue("follow") : 1 - status;
                        show();
                        if (listener != null) listener.onStatusChanged(status);
                    }
                });
    }
}
