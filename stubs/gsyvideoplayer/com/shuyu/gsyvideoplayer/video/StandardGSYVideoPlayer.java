// Stand-in for GSYVideoPlayer StandardGSYVideoPlayer: a plain player frame (cover, title, back and start buttons); no real playback.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/** NORMAL until startPlayLogic() (PLAYING); release() goes back to NORMAL. */
public class StandardGSYVideoPlayer extends FrameLayout {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PLAYING = 2;

    protected FrameLayout mThumbImageViewLayout;
    protected TextView mTitleTextView;
    protected ImageView mBackButton;
    protected ImageView mStartButton;
    protected String mUrl;
    protected String mTitle;
    protected boolean mLooping;
    protected String mPlayTag = "";
    protected int mPlayPosition = -22;
    protected int mCurrentState = CURRENT_STATE_NORMAL;

    public StandardGSYVideoPlayer(Context context) { this(context, null); }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        mThumbImageViewLayout = new FrameLayout(context);
        addView(mThumbImageViewLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTitleTextView = new TextView(context);
        mTitleTextView.setTextColor(Color.WHITE);
        mBackButton = new ImageView(context);
        mBackButton.setImageResource(android.R.drawable.ic_media_previous);
        mBackButton.setVisibility(GONE);
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        addView(mBackButton, new LayoutParams(size, size, Gravity.TOP | Gravity.START));
        addView(mTitleTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        mStartButton = new ImageView(context);
        mStartButton.setImageResource(android.R.drawable.ic_media_play);
        addView(mStartButton, new LayoutParams(size, size, Gravity.CENTER));
        mStartButton.setOnClickListener(v -> {
            // While playing, a tap on start resets the player to NORMAL here, whereas
            // GSYVideoPlayer pauses the video and keeps its position.
            if (mCurrentState == CURRENT_STATE_PLAYING) release();
            else startPlayLogic();
        });
    }

    /** Sets the video; returns false for an empty url. */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        // cacheWithPlay is ignored here; in GSYVideoPlayer it turns on caching of the stream while
        // it plays.
        mUrl = url;
        mTitle = title;
        mTitleTextView.setText(title);
        return url != null && !url.isEmpty();
    }

    public void setThumbImageView(View view) {
        mThumbImageViewLayout.removeAllViews();
        mThumbImageViewLayout.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Marks the video as playing (the cover is hidden); there is no decoder behind it. */
    public void startPlayLogic() {
        if (mUrl == null || mUrl.isEmpty()) return;
        mCurrentState = CURRENT_STATE_PLAYING;
        mThumbImageViewLayout.setVisibility(INVISIBLE);
        mStartButton.setImageResource(android.R.drawable.ic_media_pause);
    }

    /**
     * Here this only resets the state, the cover and the start icon, as there is no media player
     * to free.
     */
    public void release() {
        mCurrentState = CURRENT_STATE_NORMAL;
        mThumbImageViewLayout.setVisibility(VISIBLE);
        mStartButton.setImageResource(android.R.drawable.ic_media_play);
    }

    public int getCurrentState() { return mCurrentState; }
    public TextView getTitleTextView() { return mTitleTextView; }
    public ImageView getBackButton() { return mBackButton; }
    public View getStartButton() { return mStartButton; }
    /**
     * The flag is stored but never read here, whereas in GSYVideoPlayer it restarts the video when
     * it ends.
     */
    public void setLooping(boolean looping) { mLooping = looping; }
    public void setPlayTag(String playTag) { mPlayTag = playTag; }
    public void setPlayPosition(int playPosition) { mPlayPosition = playPosition; }
}
