/*
 * Holds a presenter's view reference, set in the constructor through attachView, and cleared by
 * detachView, which then calls the onUnsubscribe hook.
 */
package com.valviria.freeport.ui.base;

import io.reactivex.Observable;

import org.reactivestreams.Subscriber;

public abstract class BasePresenter<V> {
    public V mView;

    public BasePresenter(V view) {
        attachView(view);
    }

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
        onUnsubscribe();
    }

    public void onUnsubscribe() {

    }

    public void addSubscription(Observable s, Subscriber callback) {

    }
}
