/*
 * Requests a page of follow information through InteractionModel.followInfo and hands only a
 * successful HttpResult to BaseView.onSuccess. The error and dialog hooks are empty, so a failed
 * load leaves the view without any callback. The one view call is wrapped in a try/catch that
 * prints exceptions.
 */
package com.valviria.freeport.mvp.presenter;

import com.valviria.freeport.bean.HttpResult;
import com.valviria.freeport.network.HttpManager;
import com.valviria.freeport.network.HttpObserver;
import com.valviria.freeport.mvp.model.InteractionModel;
import com.valviria.freeport.mvp.view.BaseView;
import com.valviria.freeport.ui.base.BasePresenter;

import io.reactivex.disposables.Disposable;

public class FollowInfoPresenter extends BasePresenter<BaseView> {
    /**
     * One model per presenter, created with it.
     */
    InteractionModel model = new InteractionModel();

    public FollowInfoPresenter(BaseView mView) {
        super(mView);
    }

    /**
     * page is forwarded unchanged.
     */
    public void getData(int page) {
        HttpManager.getInstance().subscribe(model.followInfo(page), new HttpObserver<HttpResult>(false) {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            protected void _dialogDismiss() {

            }

            // Left empty: the view is not told about failures.
            @Override
            protected void _onError() {

            }

            @Override
            protected void _showDialog() {

            }

            @Override
            protected void _onNext(HttpResult result) {
                try {
                    mView.onSuccess(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }
}
