// Stand-in for SmartRefreshLayout 1.1: a layout around one content child with a pull-down header that calls the refresh listener.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * The header sits above the content; pulling the content down (when it cannot scroll up) past the
 * header's height, or autoRefresh(), starts a refresh: the content moves down by the header height
 * and the listener is called at once. finishRefresh() moves it back.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private RefreshHeader header;
    private OnRefreshListener listener;
    private boolean refreshing;
    private int dragOffset;
    private float downY;
    private final int touchSlop;

    public SmartRefreshLayout(Context context) { this(context, null); }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setRefreshHeader(new DefaultHeader(context));
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader newHeader) {
        if (header != null) removeView(header.getView());
        header = newHeader;
        addView(newHeader.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        applyOffset();
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (refreshing) return false;
        refreshing = true;
        applyOffset();
        header.onStartAnimator(this, headerHeight(), headerHeight() * 2);
        // The listener runs at once, inside autoRefresh, while the library first animates the
        // header into view and calls the listener afterwards.
        if (listener != null) listener.onRefresh(this);
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() { return finishRefresh(true); }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        // The delay that onFinish returns is dropped and the content jumps back at once. The
        // library keeps the finished header shown for that many milliseconds and then animates
        // back.
        if (refreshing) header.onFinish(this, success);
        refreshing = false;
        dragOffset = 0;
        applyOffset();
        return this;
    }

    @Override
    public boolean isRefreshing() { return refreshing; }
    private int headerHeight() { return header.getView().getHeight(); }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != header.getView()) return getChildAt(i);
        }
        return null;
    }

    private void applyOffset() {
        int offset = refreshing ? headerHeight() : dragOffset;
        header.getView().setTranslationY(offset - headerHeight());
        View content = content();
        if (content != null) content.setTranslationY(offset);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        applyOffset();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) downY = ev.getY();
        View content = content();
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing && ev.getY() - downY > touchSlop
                && (content == null || !content.canScrollVertically(-1));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (refreshing) return false;
                dragOffset = Math.max(0, (int) ((ev.getY() - downY) / 2));
                applyOffset();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean start = !refreshing && headerHeight() > 0 && dragOffset >= headerHeight();
                dragOffset = 0;
                if (start) autoRefresh();
                else applyOffset();
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /** Used when the app sets no header of its own. */
    private static class DefaultHeader extends TextView implements RefreshHeader {
        DefaultHeader(Context context) {
            super(context);
            int pad = (int) (16 * getResources().getDisplayMetrics().density);
            setPadding(0, pad, 0, pad);
            setGravity(Gravity.CENTER);
            setTextColor(Color.GRAY);
            setText("下拉刷新");
        }

        @Override
        public View getView() {
            return this;
        }

        @Override
        public void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight) {
            setText("正在刷新...");
        }

        @Override
        public int onFinish(RefreshLayout layout, boolean success) {
            setText("下拉刷新");
            return 0;
        }
    }
}
