/*
 * Serves a video screen with two InteractionModel requests: a paged comment list, and the play
 * data for a video id. Each is subscribed through HttpManager. Both pass true to HttpObserver and
 * forward every hook (_showDialog, _dialogDismiss, onSuccess and onError) to the same BaseView.
 * The view therefore receives both kinds of result through one onSuccess and must tell them apart
 * from the HttpResult itself. Every view call is wrapped so that an exception there is printed and
 * dropped.
 */
package com.valviria.freeport.mvp.presenter;

import com.valviria.freeport.bean.HttpResult;
import com.valviria.freeport.network.HttpManager;
import com.valviria.freeport.network.HttpObserver;
import com.valviria.freeport.mvp.model.InteractionModel;
import com.valviria.freeport.mvp.view.BaseView;
import com.valviria.freeport.ui.base.BasePresenter;

import io.reactivex.disposables.Disposable;

public class VideoPresenter extends BasePresenter<BaseView> {

    /**
     * Built in the constructor; both request methods draw their requests from it.
     */
    InteractionModel model;

    public VideoPresenter(BaseView baseView) {
        super(baseView);
        model = new InteractionModel();
    }

    public void getVideoCommentList(String id,int page){
        // id and page pass straight to the model; the caller keeps the page counter.
        HttpManager.getInstance().subscribe(model.getVideoCommentList(id, page), new HttpObserver<HttpResult>(true) {
            @Override
            protected void _onNext(HttpResult result) {
                try {
                    mView.onSuccess(result);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            protected void _dialogDismiss() {
                try {
                    mView._dialogDismiss();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            protected void _onError() {
                try {
                    mView.onError();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            protected void _showDialog() {
                try {
                    mView._showDialog();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }

    public void getVideoPlay(String id){
        // Takes only the id and reports through the same callbacks as getVideoCommentList, so if
        // both run together their results may arrive in either order.
        HttpManager.getInstance().subscribe(model.getVideoPlay(id), new HttpObserver<HttpResult>(true) {
            @Override
            protected void _onNext(HttpResult result) {
                try {
                    mView.onSuccess(result);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            protected void _dialogDismiss() {
                try {
                    mView._dialogDismiss();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            protected void _onError() {
                try {
                    mView.onError();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            protected void _showDialog() {
                try {
                    mView._showDialog();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }

}
