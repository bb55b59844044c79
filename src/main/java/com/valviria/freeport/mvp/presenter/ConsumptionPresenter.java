/*
 * Loads a page of gift-send records for a user from MineModel.giftRecordSend and forwards only a
 * successful HttpResult to BaseView.onSuccess. The error and dialog hooks are empty, so a failure
 * produces no view call. The success call is wrapped so that a view exception is printed rather
 * than thrown.
 */
package com.valviria.freeport.mvp.presenter;

import com.valviria.freeport.bean.HttpResult;
import com.valviria.freeport.network.HttpManager;
import com.valviria.freeport.network.HttpObserver;
import com.valviria.freeport.mvp.model.MineModel;
import com.valviria.freeport.mvp.view.BaseView;
import com.valviria.freeport.ui.base.BasePresenter;

import io.reactivex.disposables.Disposable;

public class ConsumptionPresenter extends BasePresenter<BaseView> {

    /**
     * One model per presenter, created with it.
     */
    MineModel model=new MineModel();

    public ConsumptionPresenter(BaseView mView) {
        super(mView);
    }


    public void getData(String uid, int page){
        // uid and page are passed as given; no paging bounds are applied.
        HttpManager.getInstance().subscribe(model.giftRecordSend(uid, page), new HttpObserver<HttpResult>(false) {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            protected void _dialogDismiss() {

            }

            // Failures stop here without telling the view.
            @Override
            protected void _onError() {

            }

            @Override
            protected void _showDialog() {

            }

            @Override
            protected void _onNext(HttpResult result) {
                try {
                    // Exceptions from the view, including a null view, are printed and swallowed.
                    mView.onSuccess(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }
}
