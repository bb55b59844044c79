/*
 * Lists questionnaires in a RecyclerView inside a pull-to-refresh layout. initView() installs an
 * empty adapter and the refresh listener. loadData() fetches the list and replaces the adapter's
 * contents on success, and each pull simply calls loadData() again. The refresh layout is handed
 * to the response observer together with the request.
 */
package com.valviria.freeport.ui.wenquan;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valviria.freeport.R;
import com.valviria.freeport.bean.HttpResult;
import com.valviria.freeport.bean.wenquan.Questionnaire;
import com.valviria.freeport.network.HttpManager;
import com.valviria.freeport.util.StatusBarUtils;
import com.valviria.freeport.mvp.model.CommonModel;
import com.valviria.freeport.ui.base.BaseActivity;
import com.valviria.freeport.ui.base.BasePresenter;
import com.valviria.freeport.network.HttpObserver2;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class WenquanActivity extends BaseActivity {
    @BindView(R.id.swl)
    SmartRefreshLayout swl;
    @BindView(R.id.rv)
    RecyclerView rv;

    private WenquanAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wenquan;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        StatusBarUtils.setStatusBar(this);
        // Starts with no data; rows appear only after the first successful load.
        adapter = new WenquanAdapter(null);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);

        // pull to refresh reloads the list
        swl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadData();
            }
        });
    }

    @Override
    protected void loadData() {
        // The list request takes no parameters, so every refresh asks for the same full list.
        HttpManager.getInstance().subscribe(new CommonModel().get_questionnaire_list(), new HttpObserver2<HttpResult>(swl) {
            @Override
            protected void onSuccess(HttpResult httpResult) {
                List<Questionnaire> list = httpResult.parseList(Questionnaire.class);
                // setNewData replaces rather than appends, so repeated refreshes don't duplicate
                // rows.
                adapter.setNewData(list);
            }
        });
    }
}
