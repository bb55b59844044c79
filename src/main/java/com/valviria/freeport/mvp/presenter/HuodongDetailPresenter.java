/*
 * Requests one activity's detail by id through InteractionModel.activityDetail and passes only a
 * successful HttpResult to BaseView.onSuccess. The dialog and error hooks are empty, so a failure
 * never reaches the view. The success call is wrapped in a try/catch that prints exceptions.
 */
package com.valviria.freeport.mvp.presenter;

import com.valviria.freeport.bean.HttpResult;
import com.valviria.freeport.network.HttpManager;
import com.valviria.freeport.network.HttpObserver;
import com.valviria.freeport.mvp.model.InteractionModel;
import com.valviria.freeport.mvp.view.BaseView;
import com.valviria.freeport.ui.base.BasePresenter;

import io.reactivex.disposables.Disposable;

public class HuodongDetailPresenter extends BasePresenter<BaseView> {
    /**
     * One model per presenter, created with it.
     */
    InteractionModel model = new InteractionModel();


    public HuodongDetailPresenter(BaseView mView) {
        super(mView);
    }


    /**
     * id is forwarded as given; null or empty ids are not checked here.
     */
    public void getData(String id) {
        HttpManager.getInstance().subscribe(model.activityDetail(id), new HttpObserver<HttpResult>(false) {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            protected void _dialogDismiss() {

            }

            // Failures end here with no view call.
            @Override
            protected void _onError() {

            }

            @Override
            protected void _showDialog() {

            }

            @Override
            protected void _onNext(HttpResult result) {
                try {
                    // A view exception, or a null view, is printed and dropped.
                    mView.onSuccess(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }
}
