/*
 * Requests one question's detail by id through InteractionModel.getAskDetail and passes only a
 * successful HttpResult to AskDetailView.onSuccess. The dialog and error hooks are empty. On a
 * failed request the view gets no callback, so any waiting state it set up stays as it was.
 */
package com.valviria.freeport.mvp.presenter;

import com.valviria.freeport.bean.HttpResult;
import com.valviria.freeport.network.HttpManager;
import com.valviria.freeport.network.HttpObserver;
import com.valviria.freeport.mvp.model.InteractionModel;
import com.valviria.freeport.mvp.view.AskDetailView;
import com.valviria.freeport.ui.base.BasePresenter;

import io.reactivex.disposables.Disposable;

public class AskDetailPresenter extends BasePresenter<AskDetailView> {
    InteractionModel model=new InteractionModel();

    public AskDetailPresenter(AskDetailView mView) {
        super(mView);
    }

    public void getData(String id){
        HttpManager.getInstance().subscribe(model.getAskDetail(id), new HttpObserver<HttpResult>(false) {
            @Override
            public void onSubscribe(Disposable d) {

            }

            // This hook and the next two are empty, so progress and failures never reach the view.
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
                // An exception from the view, or a null view, is printed and swallowed here.
                try {
                    mView.onSuccess(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }


}
