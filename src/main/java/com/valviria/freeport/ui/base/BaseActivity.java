/*
 * Gives each activity a layout, ButterKnife view binding, a presenter and three setup hooks, all
 * run once in onCreate, plus a lazily made loading dialog and a toast helper. On every resume it
 * applies or removes a greyscale filter over the content view, according to DataInfo.isBlackWhite.
 * onDestroy undoes what onCreate set up: the dialog, the presenter and the bindings.
 */
package com.valviria.freeport.ui.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.valviria.freeport.bean.DataInfo;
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
        // Binding must follow setContentView, because it looks up the views that the layout has
        // just created.
        unbinder = ButterKnife.bind(this);
        // The presenter exists before the hooks run, so initData, initView and loadData may all
        // use mPresenter.
        mPresenter = createPresenter();
        initData();
        initView();
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs again on each resume, so a change to DataInfo.isBlackWhite reaches an activity
        // when it comes back to the front.
        applyBlackWhite(this);
    }

    /** Shows the window in grey (a zero-saturation filter) while DataInfo.isBlackWhite is set, in colour otherwise. */
    public static void applyBlackWhite(Activity activity) {
        Paint paint = null;
        if (DataInfo.isBlackWhite) {
            ColorMatrix grey = new ColorMatrix();
            grey.setSaturation(0);
            paint = new Paint();
            paint.setColorFilter(new ColorMatrixColorFilter(grey));
        }
        // A null paint turns the layer off, which also removes a filter set on an earlier call.
        activity.findViewById(android.R.id.content).setLayerType(paint == null ? View.LAYER_TYPE_NONE : View.LAYER_TYPE_HARDWARE, paint);
    }

    public void showToast(String msg) {
        ToastUtils.show(this, msg);
    }

    public ProgressDialog getLoadingDialog() {
        // Created once per activity on first use; later calls return the same dialog.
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
