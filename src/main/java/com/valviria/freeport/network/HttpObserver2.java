/*
 * Lets the caller of a request pass in the views tied to it and have them settled without further
 * code. A dialog is shown on subscribe, and on completion or error the refresh is stopped, the
 * dialog is dismissed and a LoadingView state view is switched to its empty state. Each value goes
 * to onSuccess, which subclasses override. Each constructor sets at most one of these views,
 * except the three-argument one, which sets the refresh layout, the adapter and the state view;
 * the adapter's load-more is marked failed on error.
 */
package com.valviria.freeport.network;

import android.app.Dialog;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valviria.freeport.App;
import com.valviria.freeport.bean.HttpResult;
import com.valviria.freeport.util.ToastUtils;
import com.valviria.freeport.widget.LoadingView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer that ends the refresh / dialog / loading view it was given when the request ends and
 * toasts the message of a failed HttpResult or of an error (unless built with false).
 */
public class HttpObserver2<T> implements Observer<T> {
    /**
     * True by default, and only the boolean constructor can turn it off. Turning it off silences
     * both the failure messages and the network-error text.
     */
    private boolean showToast = true;
    private SmartRefreshLayout refreshLayout;
    private BaseQuickAdapter adapter;
    private View stateView;
    private Dialog dialog;

    public HttpObserver2() {
    }

    public HttpObserver2(boolean showToast) {
        this.showToast = showToast;
    }

    public HttpObserver2(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    public HttpObserver2(Dialog dialog) {
        this.dialog = dialog;
    }

    public HttpObserver2(View stateView) {
        this.stateView = stateView;
    }

    public HttpObserver2(SmartRefreshLayout refreshLayout, BaseQuickAdapter adapter, View stateView) {
        this.refreshLayout = refreshLayout;
        this.adapter = adapter;
        this.stateView = stateView;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (dialog != null && !dialog.isShowing()) {
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onNext(T t) {
        // A failed HttpResult is toasted but is still passed to onSuccess, so overrides must check
        // isSuccess themselves.
        if (t instanceof HttpResult && !((HttpResult) t).isSuccess()) {
            toast(((HttpResult) t).getMessage());
        }
        try {
            onSuccess(t);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void onSuccess(T t) {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        finish();
        // Only adapters that implement LoadMoreModule get the failure mark; other adapters and a
        // null adapter are skipped by the instanceof test.
        if (adapter instanceof LoadMoreModule) {
            adapter.getLoadMoreModule().loadMoreFail();
        }
        toast("网络连接失败，请稍后重试");
    }

    @Override
    public void onComplete() {
        finish();
    }

    private void finish() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (stateView instanceof LoadingView) {
            ((LoadingView) stateView).showEmpty();
        }
    }

    private void toast(String msg) {
        if (showToast && App.getContext() != null) {
            ToastUtils.show(App.getContext(), msg);
        }
    }
}
