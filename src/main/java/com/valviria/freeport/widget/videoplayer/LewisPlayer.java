/*
 * Video player that adds its own views over the base player: a centre-cropped cover used as the
 * thumbnail, a live label at the top right and a share button at the bottom right, both hidden
 * until set. After construction the host supplies the cover URL, the row's duration label, share
 * data, live info and a background click listener. startPlayLogic hides the duration label once
 * playback starts and remembers its earlier visibility. release puts that visibility back, so the
 * two calls form a pair around each play.
 */
package com.valviria.freeport.widget.videoplayer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.valviria.freeport.bean.ShareData;
import com.valviria.freeport.util.ImageLoader;
import com.valviria.freeport.wxapi.WxShareHelper;

/**
 * The feed's video player: a cover picture, an optional live label (status, viewers), a 分享 button when the
 * video has share data, and the row's duration label hidden while playing. A tap on the cover goes to the
 * background-click listener (the row).
 */
public class LewisPlayer extends StandardGSYVideoPlayer {
    public interface BackgroundClickListener {
        void onBackgroundClick();
    }

    private final ImageView cover;
    private final TextView liveLabel, shareButton;
    private TextView durationView;
    private ShareData share;
    private boolean list;
    /**
     * Saved visibility of the duration label while playback hides it; -1 means nothing is hidden
     * and nothing needs restoring.
     */
    private int hiddenDurationVisibility = -1;

    public LewisPlayer(Context context) {
        this(context, null);
    }

    public LewisPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        setThumbImageView(cover);
        // 6dp in pixels; labels get it as horizontal padding and half of it vertically.
        int p = (int) (6 * getResources().getDisplayMetrics().density);
        liveLabel = label(context, p, Gravity.TOP | Gravity.END);
        shareButton = label(context, p, Gravity.BOTTOM | Gravity.END);
        shareButton.setText("分享");
        // The tap does nothing when no share data was set.
        shareButton.setOnClickListener(v -> {
            if (share != null) WxShareHelper.share(getContext(), share.getTitle(), share.getDescribe(),
                    share.getUrl(), share.getImg(), "video", "");
        });
        // Brings the play button above the labels that were added after it.
        getStartButton().bringToFront();
    }

    private TextView label(Context context, int p, int gravity) {
        TextView v = new TextView(context);
        v.setTextColor(Color.WHITE);
        v.setBackgroundColor(0x66000000);
        v.setPadding(p, p / 2, p, p / 2);
        v.setVisibility(GONE);
        // Uses the frame-style layout params with gravity, which pin the label to the given
        // corner.
        addView(v, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return v;
    }

    public void setCoverUrl(String url) {
        ImageLoader.loadImage(getContext(), url, cover);
    }

    public void setDurationView(TextView durationView) {
        this.durationView = durationView;
    }

    /** In a list the title is not shown over the video. */
    public void setList(boolean list) {
        this.list = list;
        // setUp reapplies the same rule after the base setup, so the order of the two calls does
        // not matter.
        getTitleTextView().setVisibility(list ? GONE : VISIBLE);
    }

    @Override
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        boolean ok = super.setUp(url, cacheWithPlay, title);
        getTitleTextView().setVisibility(list ? GONE : VISIBLE);
        return ok;
    }

    public void setShare(ShareData share) {
        this.share = share;
        // The button is visible exactly when share data exists.
        shareButton.setVisibility(share == null ? GONE : VISIBLE);
    }

    public void setLiveInfo(String status, String startTime, String viewCount) {
        // With viewCount "120" the label reads "直播 · 120人观看"; a null count prints as "null".
        liveLabel.setText("直播 · " + viewCount + "人观看");
        liveLabel.setVisibility(VISIBLE);
    }

    public void setBackgroundClickListener(final BackgroundClickListener listener) {
        // Only the cover receives this click, and a null listener removes it.
        cover.setOnClickListener(listener == null ? null : (View v) -> listener.onBackgroundClick());
    }

    @Override
    public void startPlayLogic() {
        super.startPlayLogic();
        // Hides the label only if playback is running right after the start call and nothing is
        // already hidden. A second start therefore cannot overwrite the saved visibility with
        // GONE.
        if (durationView != null && getCurrentState() == CURRENT_STATE_PLAYING && hiddenDurationVisibility < 0) {
            hiddenDurationVisibility = durationView.getVisibility();
            durationView.setVisibility(GONE);
        }
    }

    @Override
    public void release() {
        super.release();
        // Restores only a saved value, then clears the marker so the next play can save again.
        if (durationView != null && hiddenDurationVisibility >= 0) durationView.setVisibility(hiddenDurationVisibility);
        hiddenDurationVisibility = -1;
    }
}
