/*
 * Hosts a single WebFragment in fl_content, hands it the launching intent's extras as arguments,
 * and forwards back presses and activity results to it.
 */
package com.valviria.freeport.ui.web;

import androidx.fragment.app.FragmentTransaction;

import com.valviria.freeport.R;
import com.valviria.freeport.ui.base.BaseActivity;
import com.valviria.freeport.ui.base.BasePresenter;

public class WebActivity extends BaseActivity {
    private WebFragment fragment;
    private FragmentTransaction transaction;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected BasePresenter createPresenter() {
        // This screen has no presenter.
        return null;
    }

    @Override
    protected void initView() {
        fragment = (WebFragment) getSupportFragmentManager().findFragmentById(R.id.fl_content);
        if (fragment != null) return; // restored with the activity
        fragment = new WebFragment();
        // The extras go through unchanged, so whatever keys the caller put on the intent reach the
        // fragment.
        fragment.setArguments(getIntent().getExtras());

        transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fl_content, fragment);
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() is never called, so leaving the screen is left entirely to
        // goBack().
        if (fragment != null) fragment.goBack();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (fragment != null) fragment.onActivityResult(requestCode, resultCode, data); // the fragment starts pickers on the activity
    }

}
