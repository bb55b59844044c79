/*
 * Fetches two kinds of detail for one item, keyed by id and type: a video through
 * InteractionModel.getVideoDetail and news through newsDetail. The two requests report to separate
 * LiaobaDetailView callbacks, onVideoSuccess and onNewsSuccess, so a view can start both and still
 * tell their results apart. Only the news request has an error path, onNewsError; a failed video
 * request produces no view call. Neither request touches the dialog hooks.
 */
package com.valviria.freeport.mvp.presenter;

import com.valviria.freeport.bean.HttpResult;
import com.valviria.freeport.network.HttpManager;
import com.valviria.freeport.network.HttpObserver;
import com.valviria.freeport.mvp.model.InteractionModel;
import com.valviria.freeport.mvp.view.LiaobaDetailView;
import com.valviria.freeport.ui.base.BasePresenter;

import io.reactivex.disposables.Disposable;

public class LiaobaDetailPresenter extends BasePresenter<LiaobaDetailView> {

    /**
     * One model, created with the presenter, serves both requests.
     */
    InteractionModel interactionModel = new InteractionModel();

    public LiaobaDetailPresenter(LiaobaDetailView mView) {
        super(mView);
    }

    /**
     * id and type pass straight to the model; failures stop in the empty _onError below.
     */
    public void getVideoData( String id, String type) {
        HttpManager.getInstance().subscribe(interactionModel.getVideoDetail(id, type), new HttpObserver<HttpResult>(false) {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            protected void _dialogDismiss() {

            }

            // Left empty: the view is not told that the video request failed.
            @Override
            protected void _onError() {

            }

            @Override
            protected void _showDialog() {

            }

            @Override
            protected void _onNext(HttpResult result) {
                try {
                    // Video results go to their own callback, never to onNewsSuccess.
                    mView.onVideoSuccess(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * Uses the same id and type as the video request but a different endpoint and callbacks.
     */
    public void getNewsData( String id, String type) {
        HttpManager.getInstance().subscribe(interactionModel.newsDetail(id, type), new HttpObserver<HttpResult>(false) {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            protected void _dialogDismiss() {

            }

            // News failures reach the view through onNewsError, not through a shared onError.
            @Override
            protected void _onError() {
                try {
                    mView.onNewsError();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void _showDialog() {

            }

            @Override
            protected void _onNext(HttpResult result) {
                try {
                    // Exceptions from the view, or a null view, are printed rather than thrown.
                    mView.onNewsSuccess(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }
}
