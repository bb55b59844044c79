// Stand-in for BaseRecyclerViewAdapterHelper 3.0.x BaseLoadMoreModule: a footer row that asks for the next page when reached.
package com.chad.library.adapter.base.module;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;

/**
 * States: COMPLETE (ready to load the next page), LOADING, FAIL (footer click retries), END (no more
 * data). Binding the last data row or the footer while COMPLETE sets LOADING and calls the listener
 * (posted to the RecyclerView). setNewData resets to COMPLETE.
 */
public class BaseLoadMoreModule {
    private static final int COMPLETE = 0, LOADING = 1, FAIL = 2, END = 3;
    private final BaseQuickAdapter<?, ?> adapter;
    private OnLoadMoreListener listener;
    private int status = COMPLETE;
    private boolean endGone;

    public BaseLoadMoreModule(BaseQuickAdapter<?, ?> adapter) { this.adapter = adapter; }
    public void setOnLoadMoreListener(OnLoadMoreListener listener) { this.listener = listener; }
    public boolean isLoading() { return status == LOADING; }
    public void loadMoreComplete() { setStatus(COMPLETE); }
    public void loadMoreFail() { setStatus(FAIL); }
    public void loadMoreEnd() { loadMoreEnd(false); }

    /** gone = true removes the footer instead of showing the "no more data" row. */
    public void loadMoreEnd(boolean gone) {
        endGone = gone;
        setStatus(END);
    }

    /** Back to COMPLETE without notifying (the adapter notifies). */
    public void reset() {
        status = COMPLETE;
        endGone = false;
    }

    public boolean hasLoadMoreView() {
        return listener != null && !(status == END && endGone) && !adapter.getData().isEmpty();
    }

    private int footerPosition() { return adapter.getHeaderLayoutCount() + adapter.getData().size(); }

    private void setStatus(int newStatus) {
        boolean had = hasLoadMoreView();
        status = newStatus;
        if (had && !hasLoadMoreView()) adapter.notifyItemRemoved(footerPosition());
        else if (!had && hasLoadMoreView()) adapter.notifyItemInserted(footerPosition());
        else if (had) adapter.notifyItemChanged(footerPosition());
    }

    public void autoLoadMore(int position) {
        if (status != COMPLETE || !hasLoadMoreView() || position < adapter.getItemCount() - 2) return;
        status = LOADING;
        invokeListener();
    }

    private void invokeListener() {
        RecyclerView rv = adapter.getRecyclerView();
        Runnable call = () -> {
            if (listener != null) listener.onLoadMore();
        };
        if (rv != null) rv.post(call);
        else call.run();
    }

    public View createView(ViewGroup parent) {
        TextView view = new TextView(parent.getContext());
        int pad = (int) (14 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.GRAY);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    public void bindView(View view) {
        TextView tv = (TextView) view;
        tv.setText(status == FAIL ? "加载失败，点击重试" : status == END ? "没有更多数据了" : "正在加载...");
        tv.setOnClickListener(status != FAIL ? null : v -> {
            setStatus(LOADING);
            invokeListener();
        });
    }
}
