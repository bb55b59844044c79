/*
 * Loads several feeds, each from one request on a shared CommonModel: recommend data, a
 * recommended live list, special items, home live, home news and home video. Every request is
 * subscribed through HttpManager with an observer built with true, where most presenters here pass
 * false. Every hook goes to the same BaseView methods: _showDialog, _dialogDismiss, onError and
 * onSuccess. Because all six methods report through the same onSuccess(HttpResult), a view that
 * starts more than one of them gets results with nothing that says which request produced each.
 * Each view call catches and prints exceptions, those from a null view included.
 */
package com.valviria.freeport.mvp.presenter;

import com.valviria.freeport.bean.HttpResult;
import com.valviria.freeport.network.HttpManager;
import com.valviria.freeport.network.HttpObserver;
import com.valviria.freeport.mvp.model.CommonModel;
import com.valviria.freeport.mvp.view.BaseView;
import com.valviria.freeport.ui.base.BasePresenter;

import com.orhanobut.logger.Logger;

import io.reactivex.disposables.Disposable;

public class HomeRecommendPresenter extends BasePresenter<BaseView> {
    /**
     * A single CommonModel, created with the presenter, builds the requests for all six methods.
     */
    CommonModel model = new CommonModel();

    public HomeRecommendPresenter(BaseView mView) {
        super(mView);
    }

    /**
     * Only this method guards its page: a negative value becomes 0, while the other five methods
     * pass page on unchanged. For example, page -1 with type_id 3 sends the request for page 0.
     */
    public void getData(String type, int page, int type_id) {
        if (page < 0) {
            page = 0;
        }
        // The log runs after the clamp, so it shows the page actually requested, with type_id
        // under the label pid. For the example above it prints page:0--pid:3.
        Logger.d("page:" + page + "--pid:" + type_id);
        // Only page is adjusted; type and type_id reach the model as given.
        HttpManager.getInstance().subscribe(model.getRecommendData(type, page, type_id), new HttpObserver<HttpResult>(true) {
            // The Disposable is not stored; none of the six requests is held by this presenter.
            @Override
            public void onSubscribe(Disposable d) {

            }

            // The view receives all four hooks. Each call is wrapped so an exception from the
            // view, a null one included, is printed instead of reaching the observer.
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

            // The result is forwarded untouched; parsing the HttpResult is left to the view.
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

    /**
     * No clamp here, so a negative page reaches getRecommendLiveList as is. The hooks match
     * getData's exactly.
     */
    public void getRecommendLiveList(int page) {
        HttpManager.getInstance().subscribe(model.getRecommendLiveList(page), new HttpObserver<HttpResult>(true) {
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
                    // Same shared onError as every other method, so the view cannot tell which
                    // feed failed.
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

    /**
     * cate_id comes before page, both in this signature and in the model call.
     */
    public void getSpecial(String cate_id, int page) {
        HttpManager.getInstance().subscribe(model.getSpecial(cate_id, page), new HttpObserver<HttpResult>(true) {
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
                    // Arrives on the same onSuccess as every other feed here.
                    mView.onSuccess(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Takes only a page, forwarded without a bounds check, and reports through the same four view
     * methods.
     */
    public void getHomeLive(int page) {
        HttpManager.getInstance().subscribe(model.getHomeLive(page), new HttpObserver<HttpResult>(true) {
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

    /**
     * Takes the same page and type_id pair as getData, but with no type argument and no clamp on a
     * negative page.
     */
    public void getHomeNews(int page, int type_id) {
        HttpManager.getInstance().subscribe(model.getHomeNews(page, type_id), new HttpObserver<HttpResult>(true) {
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

    /**
     * Built the same way as getHomeNews but on getHomeVideo. The results of both come in through
     * the same onSuccess, so the view cannot tell them apart by the callback alone.
     */
    public void getHomeVideo(int page, int type_id) {
        HttpManager.getInstance().subscribe(model.getHomeVideo(page, type_id), new HttpObserver<HttpResult>(true) {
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
                    // An exception thrown by the view is printed here, so the observer goes on
                    // unaffected.
                    mView.onSuccess(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
