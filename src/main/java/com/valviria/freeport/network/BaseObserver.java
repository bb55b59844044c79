/*
 * Base class for event-stream observers, where subclasses implement only onEvent. An exception
 * thrown by a handler is printed rather than rethrown into the stream, and stream errors are
 * printed too.
 */
package com.valviria.freeport.network;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/** Observer of an event stream (RxBusHelper): each item goes to onEvent. */
public abstract class BaseObserver<T> implements Observer<T> {
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        try {
            onEvent(t);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onComplete() {
    }

    protected abstract void onEvent(T t);
}
