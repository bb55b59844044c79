/*
 * Goes through HttpManager with an HttpObserver whose error and dialog hooks do nothing. A failed
 * request therefore gives the view no callback at all. The one working hook puts its view call
 * inside a try/catch that prints exceptions instead of passing them back.
 */
package com.valviria.freeport.mvp.presenter;

import com.valviria.freeport.bean.HttpResult;
import com.valviria.freeport.network.HttpManager;
import com.valviria.freeport.network.HttpObserver;
import com.valviria.freeport.mvp.model.MineModel;
import com.valviria.freeport.mvp.view.BaseView;
import com.valviria.freeport.ui.base.BasePresenter;

import io.reactivex.disposables.Disposable;

/**
 * Sends uid and page to MineModel.getCharge and forwards only a successful result to the view.
 */
public class ChargePresenter extends BasePresenter<BaseView> {

    /**
     * One MineModel per presenter, created with it and reused for each page.
     */
    MineModel model=new MineModel();

    public ChargePresenter(BaseView mView) {
        super(mView);
    }


    /**
     * uid and page reach the model unchanged; a null uid or negative page is not caught here.
     */
    public void getData(String uid, int page){
        HttpManager.getInstance().subscribe(model.getCharge(uid, page), new HttpObserver<HttpResult>(false) {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            protected void _dialogDismiss() {

            }

            @Override
            protected void _onError() {

            }

            @Override
            protected void _showDialog() {

            }

            @Override
            protected void _onNext(HttpResult result) {
                try {
                    // A failing or null view is printed and ignored, so the observer itself never
                    // sees the exception.
                    mView.onSuccess(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }
}
