/*
 * Requests pay info from MineModel with no arguments and hands a successful HttpResult to the
 * view's onSuccess. The error and dialog hooks have empty bodies, so a failure produces no view
 * callback.
 */
package com.valviria.freeport.mvp.presenter;

import com.valviria.freeport.bean.HttpResult;
import com.valviria.freeport.network.HttpManager;
import com.valviria.freeport.network.HttpObserver;
import com.valviria.freeport.mvp.model.MineModel;
import com.valviria.freeport.mvp.view.BaseView;
import com.valviria.freeport.ui.base.BasePresenter;

import io.reactivex.disposables.Disposable;

public class PayInfoPresenter extends BasePresenter<BaseView> {
    MineModel model;

    public PayInfoPresenter(BaseView baseView){
        super(baseView);
        model = new MineModel();
    }


    public void getData(){
        // Passes false to HttpObserver, as MinePresenter.getData does, and forwards no dialog
        // hooks.
        HttpManager.getInstance().subscribe(model.getPayInfo(), new HttpObserver<HttpResult>(false) {
            @Override
            protected void _onNext(HttpResult result) {
                try {
                    // A view exception is printed here rather than rethrown.
                    mView.onSuccess(result);
                }catch (Exception e){
                    e.printStackTrace();
                }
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
            public void onSubscribe(Disposable d) {

            }
        });
    }
}
