/*
 * Loads one page of the activity list from InteractionModel.activityList and passes every stage of
 * the request on to the view. HttpManager subscribes the observer, and each of its hooks calls the
 * matching BaseView method: _showDialog, _dialogDismiss, onError, and onSuccess with the raw
 * HttpResult. Each of these calls is wrapped in a try/catch, so an exception from the view is
 * printed instead of being thrown back into the observer, including the NullPointerException a
 * null view would raise.
 */
package com.valviria.freeport.mvp.presenter;

import com.valviria.freeport.bean.HttpResult;
import com.valviria.freeport.network.HttpManager;
import com.valviria.freeport.network.HttpObserver;
import com.valviria.freeport.mvp.model.InteractionModel;
import com.valviria.freeport.mvp.view.BaseView;
import com.valviria.freeport.ui.base.BasePresenter;

import io.reactivex.disposables.Disposable;

public class ActivityPresenter extends BasePresenter<BaseView> {
    /**
     * Created together with the presenter and reused by every getData call.
     */
    InteractionModel model=new InteractionModel();


    public ActivityPresenter(BaseView mView) {
        super(mView);
    }

    public void getData(int page){
        // page is forwarded as given, with no range check here.
        HttpManager.getInstance().subscribe(model.activityList(page), new HttpObserver<HttpResult>(false) {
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
