/*
 * Loads one page of gift records for a user through MineModel.giftRecordGet and passes a
 * successful HttpResult to the view's onSuccess. The error and dialog hooks do nothing here.
 */
package com.valviria.freeport.mvp.presenter;

import com.valviria.freeport.bean.HttpResult;
import com.valviria.freeport.network.HttpManager;
import com.valviria.freeport.network.HttpObserver;
import com.valviria.freeport.mvp.model.MineModel;
import com.valviria.freeport.mvp.view.BaseView;
import com.valviria.freeport.ui.base.BasePresenter;

import io.reactivex.disposables.Disposable;

public class ProfitPresenter extends BasePresenter<BaseView> {
    MineModel model;

    public ProfitPresenter(BaseView baseView) {
        super(baseView);
        model = new MineModel();
    }

    public void getData(String uid,int page){
        // uid and page go to the model unchanged; nothing here tracks paging, so the caller must
        // supply the next page number.
        HttpManager.getInstance().subscribe(model.giftRecordGet(uid, page), new HttpObserver<HttpResult>(false) {
            @Override
            protected void _onNext(HttpResult result) {
                try {
                    // Wrapped so an exception from the view is printed and not rethrown.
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
