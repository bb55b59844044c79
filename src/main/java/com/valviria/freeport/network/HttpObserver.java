/*
 * Splits an Observer into hooks that a screen implements. The dialog is dismissed before a value
 * reaches _onNext and after an error is printed, and exceptions from _onNext are printed, not
 * rethrown.
 */
package com.valviria.freeport.network;

import io.reactivex.Observer;

/**
 * Observer with dialog hooks: HttpManager calls _showDialog() before subscribing when showDialog
 * is set; every end dismisses it.
 */
public abstract class HttpObserver<T> implements Observer<T> {
    final boolean showDialog;

    public HttpObserver(boolean showDialog) {
        this.showDialog = showDialog;
    }

    @Override
    public void onNext(T t) {
        // Dismissing before handling means the dialog is gone even if _onNext throws.
        _dialogDismiss();
        try {
            _onNext(t);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        _dialogDismiss();
        _onError();
    }

    @Override
    public void onComplete() {
    }

    protected abstract void _onNext(T t);

    protected abstract void _onError();

    protected abstract void _showDialog();

    protected abstract void _dialogDismiss();
}
