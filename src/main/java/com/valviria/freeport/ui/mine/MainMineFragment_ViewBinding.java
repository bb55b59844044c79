package com.valviria.freeport.ui.mine;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valviria.freeport.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MainMineFragment_ViewBinding implements Unbinder {
    private MainMineFragment target;

    private View viewHead;

    private View viewBalance;

    private View viewFollow;

    private View viewPublish;

    private View viewFans;

    private View viewSettings;

    @UiThread
    public MainMineFragment_ViewBinding(final MainMineFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_head, "field 'iv_head' and method 'OnClick'");
        target.iv_head = Utils.castView(view, R.id.iv_head, "field 'iv_head'", ImageView.class);
        viewHead = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        target.mFL_status = Utils.findRequiredViewAsType(source, R.id.mFL_status, "field 'mFL_status'", FrameLayout.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_balance, "field 'tv_balance' and method 'OnClick'");
        target.tv_balance = Utils.castView(view, R.id.tv_balance, "field 'tv_balance'", TextView.class);
        viewBalance = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        target.tv_publish_count = Utils.findRequiredViewAsType(source, R.id.tv_publish_count, "field 'tv_publish_count'", TextView.class);
        target.tv_fans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tv_fans'", TextView.class);
        target.tv_follow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tv_follow'", TextView.class);
        target.tv_type_name = Utils.findRequiredViewAsType(source, R.id.tv_type_name, "field 'tv_type_name'", TextView.class);
        target.iv_vip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'iv_vip'", ImageView.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.rv_mine = Utils.findRequiredViewAsType(source, R.id.rv_mine, "field 'rv_mine'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_follow, "method 'OnClick'");
        viewFollow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_fans, "method 'OnClick'");
        viewFans = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_settings, "method 'OnClick'");
        viewSettings = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_publish, "method 'OnClick'");
        viewPublish = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MainMineFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_head = null;
        target.mFL_status = null;
        target.tv_name = null;
        target.tv_balance = null;
        target.tv_publish_count = null;
        target.tv_fans = null;
        target.tv_follow = null;
        target.tv_type_name = null;
        target.iv_vip = null;
        target.rv = null;
        target.rv_mine = null;
        target.refreshLayout = null;

        viewHead.setOnClickListener(null);
        viewHead = null;
        viewBalance.setOnClickListener(null);
        viewBalance = null;
        viewFollow.setOnClickListener(null);
        viewFollow = null;
        viewPublish.setOnClickListener(null);
        viewPublish = null;
        viewFans.setOnClickListener(null);
        viewFans = null;
        viewSettings.setOnClickListener(null);
        viewSettings = null;
    }
}
