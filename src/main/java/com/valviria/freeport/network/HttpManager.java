package com.valviria.freeport.network;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a request on the io scheduler and delivers it on the main thread. subscribe, request and
 * execute are the same call.
 */
public class HttpManager {
    private static final HttpManager INSTANCE = new HttpManager();

    public static HttpManager getInstance() {
        return INSTANCE;
    }

    public <T> void subscribe(Observable<T> observable, Observer<T> observer) {
        if (observer instanceof HttpObserver && ((HttpObserver<T>) observer).showDialog) {
            ((HttpObserver<T>) observer)._showDialog();
        }
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    public <T> void request(Observable<T> observable, Observer<T> observer) {
        subscribe(observable, observer);
    }

    public <T> void execute(Observable<T> observable, Observer<T> observer) {
        subscribe(observable, observer);
    }
}
