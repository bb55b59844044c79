package com.valviria.freeport.mvp.presenter;

import com.valviria.freeport.mvp.model.InteractionModel;
import com.valviria.freeport.mvp.view.LiaobaView;
import com.valviria.freeport.ui.base.BasePresenter;

/**
 * Presenter tied to a LiaobaView; it holds its own InteractionModel, created along with the
 * presenter.
 */
public class LiaobaPresenter extends BasePresenter<LiaobaView> {

    InteractionModel interactionModel = new InteractionModel();

    public LiaobaPresenter(LiaobaView mView) {
        super(mView);
    }

    public void getData(String id, String type, int page, String flag, boolean refresh) {
    }
}
