/*
 * Drives a refreshable list whose header holds a question and its answers, and whose rows are
 * other questions of the same category. A pull to refresh, or the first load through startRefresh,
 * resets page to 0 and loads the question. When the question arrives with page still 0, the first
 * page of its category is requested; later pages come from load-more calls, with the page number
 * kept between responses. Each presenter answers through its own onSuccess overload, while onError
 * and _dialogDismiss are shared by both.
 */
package com.valviria.freeport.ui.fragments;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.valviria.freeport.R;
import com.valviria.freeport.bean.AskList;
import com.valviria.freeport.bean.HomeNewsData;
import com.valviria.freeport.bean.HttpResult;
import com.valviria.freeport.mvp.presenter.AskAnswerPresenter;
import com.valviria.freeport.mvp.presenter.AskDetailPresenter;
import com.valviria.freeport.mvp.view.AskAnswerView;
import com.valviria.freeport.mvp.view.AskDetailView;
import com.valviria.freeport.ui.activitys.AnswerActivity;
import com.valviria.freeport.ui.adapters.SuperAdapter;
import com.valviria.freeport.ui.base.BaseFragment;
import com.valviria.freeport.ui.user.LoginActivity;
import com.valviria.freeport.util.AdapterUtils;
import com.valviria.freeport.util.CommonUtils;
import com.valviria.freeport.util.ImageLoader;
import com.valviria.freeport.util.RxBusHelper;
import com.valviria.freeport.util.UserUtils;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * Q&A page (HomeSecondActivity type 13, argument "id"): the question and its answers (AskDetailPresenter), then
 * more questions of its category, paged (AskAnswerPresenter); 写回答 opens AnswerActivity, whose
 * "CommentSuccess" reloads the question.
 */
public class AskDetailFragment extends BaseFragment<AskDetailPresenter> implements AskDetailView, AskAnswerView,
        OnRefreshListener, OnLoadMoreListener {
    private SmartRefreshLayout refreshLayout;
    private SuperAdapter adapter;
    private View header;
    private AskAnswerPresenter askPresenter;
    private Observable<String> commentSuccess;
    /**
     * title and cateId stay null until the first question response arrives; cateId picks the
     * category for every list request.
     */
    private String id, title, cateId;
    /**
     * Next page to request, as returned by AdapterUtils.setPageData; 0 marks a refresh that still
     * has to fetch the category list.
     */
    private int page;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ask_detail;
    }

    @Override
    protected AskDetailPresenter createPresenter() {
        return new AskDetailPresenter(this);
    }

    @Override
    protected void initData() {
        id = getArguments() == null ? null : getArguments().getString("id");
    }

    @Override
    protected void initView(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        RecyclerView rv = view.findViewById(R.id.mRecyclerView);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new SuperAdapter(mContext, null, SuperAdapter.MODE_SUBPAGE);
        rv.setAdapter(adapter);
        header = LayoutInflater.from(mContext).inflate(R.layout.include_ask_header, rv, false);
        adapter.addHeaderView(header);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        askPresenter = new AskAnswerPresenter(this);
        refreshLayout.setOnRefreshListener(this);
        view.findViewById(R.id.tv_write_answer).setOnClickListener(v -> {
            if (!UserUtils.isLogin()) {
                startActivity(new Intent(mContext, LoginActivity.class));
            } else if (title != null) {
                startActivity(new Intent(mContext, AnswerActivity.class).putExtra("id", id).putExtra("title", title));
            }
        });
        commentSuccess = RxBusHelper.getInstance().register("CommentSuccess", String.class);
        // An answer posted from AnswerActivity reloads only the question. With page above 0, the
        // list is left as it is. The subscription is removed in onDestroyView.
        commentSuccess.subscribe(x -> mPresenter.getData(id));
    }

    @Override
    protected void startRefresh() {
        // Shows the refresh header and fires onRefresh, which starts the load chain.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onRefresh(RefreshLayout layout) {
        page = 0;
        mPresenter.getData(id);
    }

    @Override
    public void onLoadMore() {
        askPresenter.getData("", "", page, cateId);
    }

    @Override
    public void onSuccess(HttpResult result) {
        JSONObject q = result.isSuccess() ? result.parseObject(JSONObject.class) : null;
        // A failed or empty response only ends the refresh animation; the header keeps whatever it
        // showed before.
        if (q == null) {
            refreshLayout.finishRefresh();
            return;
        }
        title = q.getString("name");
        cateId = q.getString("cate_id");
        ((TextView) header.findViewById(R.id.tv_title)).setText(title);
        ((TextView) header.findViewById(R.id.tv_summary)).setText(q.getString("description"));
        ImageView img = header.findViewById(R.id.iv_img);
        img.setVisibility(CommonUtils.isEmpty(q.getString("img")) ? View.GONE : View.VISIBLE);
        if (img.getVisibility() == View.VISIBLE) ImageLoader.loadImage(mContext, q.getString("img"), img);
        // A question with no answers array counts as having zero answers.
        List<JSONObject> answers = q.getJSONArray("answers") == null ? new ArrayList<>() : q.getJSONArray("answers").toJavaList(JSONObject.class);
        ((TextView) header.findViewById(R.id.tv_comment_count)).setText(CommonUtils.formatCount(answers.size(), "回答"));
        LinearLayout list = header.findViewById(R.id.ll_answers);
        // Cleared first, so a reload replaces the answer lines instead of adding to them.
        list.removeAllViews();
        for (JSONObject a : answers) {
            TextView tv = new TextView(mContext);
            tv.setPadding(0, CommonUtils.dp2px(mContext, 10), 0, 0);
            tv.setTextColor(0xFF333333);
            JSONObject user = a.getJSONObject("user");
            // An answer without a user shows only its content.
            tv.setText((user == null ? "" : user.getString("name") + "：") + a.getString("content"));
            list.addView(tv);
        }
        // Example: on refresh page is 0, so the first category page is fetched next. On a reload
        // from CommentSuccess after a page has loaded, page is above 0, and only the refresh
        // animation ends here.
        if (page == 0) askPresenter.getData("", "", 0, cateId);
        else refreshLayout.finishRefresh();
    }

    @Override
    public void onSuccess(AskList list) {
        List<HomeNewsData> data = list.getData() == null ? new ArrayList<>() : list.getData();
        // Drops the question shown in the header from its own category list; entries without an id
        // stay.
        data.removeIf(x -> x.getId() != null && x.getId().equals(id));
        // The stored page becomes the next page to load, so onLoadMore asks for it.
        page = AdapterUtils.setPageData(adapter, data, list.getPage());
    }

    @Override
    public void onError() {
        // With no rows there is no load-more footer to mark, so the error is ignored.
        if (adapter.getData().isEmpty()) return;
        adapter.getLoadMoreModule().loadMoreFail();
    }

    @Override
    public void _dialogDismiss() {
        // Ends the refresh animation whenever either presenter calls this.
        refreshLayout.finishRefresh();
    }

    @Override
    public void _showDialog() {
    }

    @Override
    public void onDestroyView() {
        // Unregistered before the view goes, so a later "CommentSuccess" cannot reach the
        // presenter of a destroyed view.
        RxBusHelper.getInstance().unregister("CommentSuccess", commentSuccess);
        super.onDestroyView();
    }
}
