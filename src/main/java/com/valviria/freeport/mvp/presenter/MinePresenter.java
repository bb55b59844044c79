/*
 * Issues three MineModel requests through the shared HttpManager and passes each outcome to the
 * BaseView held by BasePresenter as mView. Every request ends in the same onSuccess(HttpResult) or
 * onError(). A view that starts more than one of these requests cannot tell from the callback
 * which one produced a result. Each view call sits in a try/catch that prints and drops any
 * exception, including a NullPointerException if mView is null, so nothing thrown by the view
 * leaves the observer callback. getData passes false to HttpObserver and ignores the dialog hooks,
 * while getMyAll and getMyMessage pass true and forward them.
 */
package com.valviria.freeport.mvp.presenter;

import com.valviria.freeport.bean.HttpResult;
import com.valviria.freeport.network.HttpManager;
import com.valviria.freeport.network.HttpObserver;
import com.valviria.freeport.mvp.model.MineModel;
import com.valviria.freeport.mvp.view.BaseView;
import com.valviria.freeport.ui.base.BasePresenter;

import io.reactivex.disposables.Disposable;

public class MinePresenter extends BasePresenter<BaseView> {
    /**
     * Created once in the constructor and shared by every request method below.
     */
    MineModel mineModel;

    public MinePresenter(BaseView baseView) {
        super(baseView);
        mineModel = new MineModel();
    }

    public void getData(String uid){
        // Passes false and leaves _dialogDismiss and _showDialog empty, so only success and error
        // reach the view for this request.
        HttpManager.getInstance().subscribe(mineModel.myIndex(uid), new HttpObserver<HttpResult>(false) {

            @Override
            protected void _onNext(HttpResult result) {
                try {
                    // An exception from the view is printed and swallowed so it stays inside this
                    // callback.
                    mView.onSuccess(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void _dialogDismiss() {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            protected void _onError() {
                try {
                    mView.onError();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void _showDialog() {

            }
        });
    }

    public void getMyAll(String uid,int page,String tp){
        // Same relay as getData, but it passes true and forwards both dialog hooks, so the view's
        // _showDialog and _dialogDismiss frame this request; uid, page and tp go to getmyAll
        // unchanged.
        HttpManager.getInstance().subscribe(mineModel.getmyAll(uid,page,tp), new HttpObserver<HttpResult>(true) {



            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            protected void _onNext(HttpResult result) {
                try {
                    mView.onSuccess(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void _dialogDismiss() {
                try {
                    // Forwarded under the same try/catch as the result, so a view that has gone
                    // away does not break the observer.
                    mView._dialogDismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void _onError() {
                try {
                    mView.onError();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void _showDialog() {
                try {
                    mView._showDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Paged messages of the given type, forwarded the same way as getMyAll.
     */
    public void getMyMessage(String type,int page){
        // Unlike getMyAll no uid is sent; only type and page reach the model, in that order.
        HttpManager.getInstance().subscribe(mineModel.getMyMessage(type,page), new HttpObserver<HttpResult>(true) {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            protected void _onNext(HttpResult result) {
                try {
                    mView.onSuccess(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void _dialogDismiss() {
                try {
                    mView._dialogDismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void _onError() {
                try {
                    mView.onError();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void _showDialog() {
                try {
                    mView._showDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
