package com.valviria.freeport.ui.base;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.valviria.freeport.util.ToastUtils;
import com.valviria.freeport.widget.ProgressDialog;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/** Base of the app's activities: setContentView, bind, createPresenter, initData, initView, loadData. */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity {
    protected Context context;
    protected P mPresenter;
    private Unbinder unbinder;
    private ProgressDialog loadingDialog;

    protected abstract int getLayoutId();

    protected abstract P createPresenter();

    /** Reads the intent. */
    protected void initData() {
    }

    protected void initView() {
    }

    protected void loadData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        mPresenter = createPresenter();
        initData();
        initView();
        loadData();
    }

    public void showToast(String msg) {
        ToastUtils.show(this, msg);
    }

    public ProgressDialog getLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage("加载中...");
        }
        return loadingDialog;
    }

    @Override
    protected void onDestroy() {
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
        if (mPresenter != null) mPresenter.detachView();
        if (unbinder != null) unbinder.unbind();
        super.onDestroy();
    }
}
