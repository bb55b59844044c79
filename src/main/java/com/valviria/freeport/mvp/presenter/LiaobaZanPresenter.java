/*
 * Requests a page of the Zan list for one item, keyed by id and type, through
 * InteractionModel.zanList. Only a successful HttpResult is passed on, to BaseView.onSuccess. The
 * dialog and error hooks are empty, so the view gets no callback on failure. The success call is
 * wrapped so that a view exception is printed and not rethrown.
 */
package com.valviria.freeport.mvp.presenter;

import com.valviria.freeport.bean.HttpResult;
import com.valviria.freeport.network.HttpManager;
import com.valviria.freeport.network.HttpObserver;
import com.valviria.freeport.mvp.model.InteractionModel;
import com.valviria.freeport.mvp.view.BaseView;
import com.valviria.freeport.ui.base.BasePresenter;

import io.reactivex.disposables.Disposable;

public class LiaobaZanPresenter extends BasePresenter<BaseView> {
    /**
     * One model per presenter, created with it.
     */
    InteractionModel model=new InteractionModel();
    public LiaobaZanPresenter(BaseView mView) {
        super(mView);
    }

    /**
     * id, type and page are passed as given, with no range or null checks.
     */
    public void getData(String id, String type, int page){
        HttpManager.getInstance().subscribe(model.zanList(id, type, page), new HttpObserver<HttpResult>(false) {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            protected void _dialogDismiss() {

            }

            // Failures stop here without reaching the view.
            @Override
            protected void _onError() {

            }

            @Override
            protected void _showDialog() {

            }

            @Override
            protected void _onNext(HttpResult result) {
                try {
                    // A failing or null view is printed and ignored.
                    mView.onSuccess(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }
}
