/*
 * Loads a page of the Liaoba list through InteractionModel.liaobaList and passes the result, error
 * and dialog hooks on to LiaobaView. The result is typed as Liaoba rather than a raw HttpResult.
 * Unlike the other presenters, each hook checks mView for null instead of using a try/catch. A
 * missing view is skipped, but an exception thrown by the view itself is not caught here.
 */
package com.valviria.freeport.mvp.presenter;

import com.valviria.freeport.bean.Liaoba;
import com.valviria.freeport.network.HttpManager;
import com.valviria.freeport.network.HttpObserver;
import com.valviria.freeport.mvp.model.InteractionModel;
import com.valviria.freeport.mvp.view.LiaobaView;
import com.valviria.freeport.ui.base.BasePresenter;

import io.reactivex.disposables.Disposable;

public class LiaobaPresenter extends BasePresenter<LiaobaView> {

    /**
     * One model per presenter, created with it.
     */
    InteractionModel interactionModel = new InteractionModel();

    public LiaobaPresenter(LiaobaView mView) {
        super(mView);
    }

    /**
     * id, type, page and flag go to the model unchanged; refresh is used only as the observer's
     * constructor argument.
     */
    public void getData(String id, String type, int page, String flag, boolean refresh) {
        // refresh: the dialog hooks run for this load (the view shows and then ends its refresh)
        HttpManager.getInstance().subscribe(interactionModel.liaobaList(id, type, page, flag), new HttpObserver<Liaoba>(refresh) {
            @Override
            public void onSubscribe(Disposable d) {}
            // All four hooks reach the view whenever it is non-null.
            @Override
            protected void _onNext(Liaoba result) { if (mView != null) mView.onSuccess(result); }
            @Override
            protected void _onError() { if (mView != null) mView.onError(); }
            @Override
            protected void _showDialog() { if (mView != null) mView._showDialog(); }
            @Override
            protected void _dialogDismiss() { if (mView != null) mView._dialogDismiss(); }
        });
    }
}
