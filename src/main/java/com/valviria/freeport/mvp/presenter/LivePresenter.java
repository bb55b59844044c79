/*
 * Requests one live item's detail by id from LiveModel and passes every observer hook on to
 * BaseView: _showDialog, _dialogDismiss, onError, and onSuccess with the raw HttpResult. The
 * observer is built with true, as in HomeRecommendPresenter, while the other detail presenters
 * here pass false. Each view call sits in a try/catch that prints and drops exceptions, so a null
 * or failing view does not throw back into the observer.
 */
package com.valviria.freeport.mvp.presenter;

import com.valviria.freeport.bean.HttpResult;
import com.valviria.freeport.network.HttpManager;
import com.valviria.freeport.network.HttpObserver;
import com.valviria.freeport.mvp.model.LiveModel;
import com.valviria.freeport.mvp.view.BaseView;
import com.valviria.freeport.ui.base.BasePresenter;

import io.reactivex.disposables.Disposable;

public class LivePresenter extends BasePresenter<BaseView> {
    /**
     * private here, unlike the package-visible model fields of the other presenters; one model per
     * presenter.
     */
    private LiveModel model = new LiveModel();

    public LivePresenter(BaseView mView) {
        super(mView);
    }

    /**
     * id is forwarded unchanged, with no null or empty check.
     */
    public void liveDetail(String id) {
        HttpManager.getInstance().subscribe(model.liveDetail(id), new HttpObserver<HttpResult>(true) {
            // The Disposable is not kept, so this presenter holds no reference to the request.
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
                    // Failures reach the view through the shared onError, not a detail-specific
                    // callback.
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
                    // The result reaches the view as received, without parsing.
                    mView.onSuccess(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
