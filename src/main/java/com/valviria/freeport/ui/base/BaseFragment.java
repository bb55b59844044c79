package com.valviria.freeport.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.valviria.freeport.util.StatusBarUtils;
import com.valviria.freeport.util.event.EventMessage;
import com.valviria.freeport.utils.event.EventDispatcher;
import com.valviria.freeport.widget.LoadingView;
import com.valviria.freeport.widget.TitleBar;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's fragments. View setup order: getLayoutId → bind → createPresenter → initData →
 * initFragmentList → loadingView → initView → loadData → event bus. The first load (onLazyLoad,
 * then startRefresh) runs once per view: at once, or for a lazy fragment when the user first sees
 * it (pager page made current, unhidden, parent shown).
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements EventDispatcher.Receiver {
    protected Activity mContext;
    protected P mPresenter;
    protected LoadingView loadingView;
    private Unbinder unbinder;
    private boolean firstLoadDone;

    protected abstract int getLayoutId();

    protected abstract P createPresenter();

    /** Reads the arguments. */
    protected void initData() {
    }

    protected void initFragmentList() {
    }

    protected void initView(View view) {
    }

    protected void loadData() {
    }

    protected boolean isLazyLoad() {
        return false;
    }

    protected void onLazyLoad() {
    }

    /** Starts the first load (subclasses call their refresh layout's autoRefresh()). */
    protected void startRefresh() {
    }

    protected boolean needsEventBus() {
        return false;
    }

    protected void onEventMessage(EventMessage event) {
    }

    protected boolean isStatusBarTranslucent() {
        return false;
    }

    protected boolean usePresenter() {
        return true;
    }

    /** Tab icons {selected, normal} of a page shown in a bottom bar. */
    public int[] getTabIcons() {
        return null;
    }

    /** Marker subclasses call at the end of their view setup. */
    protected void onViewInitialized() {
    }

    protected void initTitleBar(TitleBar titleBar) {
        if (titleBar != null && titleBar.getLeftGroup() != null) {
            titleBar.getLeftGroup().setOnClickListener(v -> mContext.finish());
        }
    }

    protected void initLoadingView() {
        if (loadingView == null) loadingView = new LoadingView(mContext);
    }

    public LoadingView getLoadingView() {
        return loadingView;
    }

    @Override
    public void onEventReceived(EventMessage event) {
        onEventMessage(event);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPresenter = usePresenter() ? createPresenter() : null;
        initData();
        initFragmentList();
        loadingView = new LoadingView(mContext);
        if (isStatusBarTranslucent()) StatusBarUtils.setStatusBarDarkMode(mContext);
        initView(view);
        loadData();
        if (needsEventBus()) EventDispatcher.register(this);
        firstLoadDone = false;
        checkFirstLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) checkFirstLoad();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) checkFirstLoad();
    }

    @Override
    public void onResume() {
        super.onResume();
        checkFirstLoad();
    }

    private boolean userSees() {
        Fragment parent = getParentFragment();
        return getUserVisibleHint() && !isHidden()
                && (parent == null || (parent instanceof BaseFragment ? ((BaseFragment<?>) parent).userSees()
                : parent.getUserVisibleHint() && !parent.isHidden()));
    }

    /** Runs the first load if due, then lets child pages that waited for this one check theirs. */
    private void checkFirstLoad() {
        if (getView() == null || !isAdded()) return;
        boolean sees = userSees();
        if (!firstLoadDone && (sees || !isLazyLoad())) {
            firstLoadDone = true;
            onLazyLoad();
            startRefresh();
        }
        if (sees) {
            for (Fragment f : getChildFragmentManager().getFragments()) {
                if (f instanceof BaseFragment) ((BaseFragment<?>) f).checkFirstLoad();
            }
        }
    }

    @Override
    public void onDestroyView() {
        EventDispatcher.unregister(this);
        if (mPresenter != null) mPresenter.detachView();
        if (unbinder != null) unbinder.unbind();
        unbinder = null;
        firstLoadDone = false;
        super.onDestroyView();
    }
}
