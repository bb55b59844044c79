/*
 * Fetches a page of the question list through InteractionModel.getAskList, filtered by sended,
 * status and cate_id, and hands every observer stage to AskAnswerView. The observer is typed to
 * AskList rather than the raw HttpResult used by most presenters here, so the view's onSuccess
 * receives a parsed list object. The dialog, error and success hooks all reach the view. Each call
 * sits in a try/catch that prints and drops any exception the view throws, a null view included.
 */
package com.valviria.freeport.mvp.presenter;

import com.valviria.freeport.bean.AskList;
import com.valviria.freeport.network.HttpManager;
import com.valviria.freeport.network.HttpObserver;
import com.valviria.freeport.mvp.model.InteractionModel;
import com.valviria.freeport.mvp.view.AskAnswerView;
import com.valviria.freeport.ui.base.BasePresenter;

import io.reactivex.disposables.Disposable;

public class AskAnswerPresenter extends BasePresenter<AskAnswerView> {
    /**
     * One model per presenter, created with it.
     */
    InteractionModel model=new InteractionModel();


    public AskAnswerPresenter(AskAnswerView mView) {
        super(mView);
    }

    /**
     * The arguments go to the model in the order sended, status, page, cate_id. Nothing is checked
     * or defaulted here, so null or empty filters pass straight through.
     */
    public void getData(String sended,String status,int page,String cate_id){
        HttpManager.getInstance().subscribe(model.getAskList(sended,status,page,cate_id), new HttpObserver<AskList>(false) {
            // Nothing is done with the Disposable; the presenter cannot cancel the request itself.
            @Override
            public void onSubscribe(Disposable d) {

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

            @Override
            protected void _onNext(AskList result) {
                try {
                    mView.onSuccess(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }
}
