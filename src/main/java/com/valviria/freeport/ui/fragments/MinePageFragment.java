/*
 * Builds one of several simple pages at run time, choosing by the type argument. Each page goes
 * into a header LinearLayout above a shared paged list. load clears the header, fills it for the
 * current type, then calls items(0); items starts the list request for types 8 and 15 and
 * otherwise ends the refresh at once. Header calls go through request, which runs its callback
 * only while the fragment's view exists. List results come back through the BaseView and
 * LiaobaView callbacks and are paged with page and requested.
 */
package com.valviria.freeport.ui.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valviria.freeport.R;
import com.valviria.freeport.bean.HomeNewsData;
import com.valviria.freeport.bean.HttpResult;
import com.valviria.freeport.bean.Liaoba;
import com.valviria.freeport.bean.UserBean;
import com.valviria.freeport.mvp.model.MineModel;
import com.valviria.freeport.mvp.presenter.FollowInfoPresenter;
import com.valviria.freeport.mvp.presenter.LiaobaPresenter;
import com.valviria.freeport.mvp.view.BaseView;
import com.valviria.freeport.mvp.view.LiaobaView;
import com.valviria.freeport.network.HttpManager;
import com.valviria.freeport.network.HttpObserver2;
import com.valviria.freeport.ui.activitys.HomeSecondActivity;
import com.valviria.freeport.ui.activitys.PageHelper;
import com.valviria.freeport.ui.adapters.SuperAdapter;
import com.valviria.freeport.ui.base.BaseFragment;
import com.valviria.freeport.ui.base.BasePresenter;
import com.valviria.freeport.ui.follow.RecommendUserHorizontalAdapter;
import com.valviria.freeport.util.AdapterUtils;
import com.valviria.freeport.util.CommonUtils;
import com.valviria.freeport.util.ImageLoader;
import com.valviria.freeport.util.ToastUtils;
import com.valviria.freeport.util.UserUtils;
import com.valviria.freeport.widget.FollowView;

import java.util.List;
import java.util.function.Consumer;

import io.reactivex.Observable;

/**
 * HomeSecondActivity's pages without a fragment of their own, by the "type" argument: 8 follows ("id") with their
 * posts, 9 fans ("id"), 22 recommended users, 15 a user's page ("user_id": profile and posts), 3/4/31 the
 * authentication state (re-apply, the form), 17 settings (setConfig, profile fields, feedback). The hosted types:
 * 171 edits one profile field, 172 feedback, 173 crops the "image" argument.
 */
public class MinePageFragment extends BaseFragment implements BaseView, LiaobaView {
    private final MineModel model = new MineModel();
    private SmartRefreshLayout refreshLayout;
    private SuperAdapter adapter;
    private LinearLayout head;
    /**
     * type can change from 3 to 4 after a successful re-apply. page is the next list page to ask
     * for, and requested is the page of the pending list call.
     */
    private int type, page, requested;
    private String userId;

    /**
     * Types this class builds itself get a new instance, and 171, 172 and 173 get their own
     * fragments. Any other type returns null. The caller must set arguments, because initView
     * reads "type" from them without a null check.
     */
    public static Fragment forType(int type) {
        switch (type) {
            case 3: case 4: case 8: case 9: case 15: case 17: case 22: case 31: return new MinePageFragment();
            case 171: return new EditMyFragment();
            case 172: return new FeedbackFragment();
            case 173: return new ImageCropFragment();
            default: return null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_all;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView(View view) {
        type = getArguments().getInt("type");
        // Type 15 reads "user_id" and the other types read "id". When that key is missing, the
        // logged-in user's id is used, e.g. the settings page.
        userId = getArguments().getString(type == 15 ? "user_id" : "id", UserUtils.getUserId());
        refreshLayout = view.findViewById(R.id.refreshLayout);
        RecyclerView rv = view.findViewById(R.id.rv_list);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.setAdapter(adapter = new SuperAdapter(mContext, null));
        // The header is added to the adapter once and refilled on each load, so all page content
        // lives in this one vertical layout.
        head = new LinearLayout(mContext);
        head.setOrientation(LinearLayout.VERTICAL);
        adapter.addHeaderView(head);
        // Load-more continues only the list under the header and leaves the header as it is.
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> items(page));
        refreshLayout.setOnRefreshListener(l -> load());
    }

    @Override
    protected void startRefresh() {
        refreshLayout.autoRefresh();
    }

    private void load() {
        // Every header builder only adds views, so the header is emptied first to keep a refresh
        // from stacking a second copy.
        head.removeAllViews();
        // Follows and fans pass getData straight to users. Recommended users are parsed from the
        // result as a UserBean list.
        if (type == 8 || type == 9) request(type == 8 ? model.getFollow(userId, "", 0) : model.getFans(userId, "", 0), r -> users(r.getData()));
        else if (type == 22) request(model.searchUsers(0, "", ""), r -> users(r.parseList(UserBean.class)));
        else if (type == 15) request(model.getInfo(userId), r -> profile(r.getData()));
        else if (type == 17) settings();
        else auth();
        // Runs for every type, so for pages without a list the refresh spinner is stopped here.
        items(0);
    }

    /** The list under the header: the followed users' posts (8) or the user's posts (15). */
    private void items(int p) {
        requested = p;
        // A new presenter is made for each page request. Type 8 answers in onSuccess(HttpResult)
        // and type 15 in onSuccess(Liaoba).
        if (type == 8) new FollowInfoPresenter(this).getData(p);
        else if (type == 15) new LiaobaPresenter(this).getData(userId, "", p, "", false);
        else refreshLayout.finishRefresh();
    }

    private void users(List<UserBean> list) {
        // An empty or null list adds a note line, and the grid is still added, empty, below it.
        if (list == null || list.isEmpty()) line("暂无用户");
        RecyclerView grid = new RecyclerView(mContext);
        grid.setLayoutManager(new GridLayoutManager(mContext, 3));
        // Nested scrolling is turned off so the grid inside the outer list's header scrolls with
        // that list.
        grid.setNestedScrollingEnabled(false);
        grid.setAdapter(new RecommendUserHorizontalAdapter(list));
        head.addView(grid);
    }

    private void profile(UserBean u) {
        // A null profile leaves the header empty.
        if (u == null) return;
        ImageView icon = new ImageView(mContext);
        // The avatar is a 60dp square, converted to pixels for the layout params.
        int size = CommonUtils.dp2px(mContext, 60);
        head.addView(icon, new LinearLayout.LayoutParams(size, size));
        ImageLoader.loadAvatar(mContext, u.getIcon(), icon);
        line(u.getName()).setTextSize(18);
        if (u.getAuthentication() == 1) line("认证：" + u.getAuthentication_name());
        line("发布 " + u.getCount_publish() + "　关注 " + u.getCount_follow() + "　粉丝 " + u.getCount_fans());
        // The follow button is left out when the page belongs to the logged-in user.
        if (!u.getId().equals(UserUtils.getUserId())) {
            FollowView follow = new FollowView(mContext);
            follow.setFollowState(u.getFollow(), u.getId());
            head.addView(follow);
        }
    }

    private void settings() {
        line("修改昵称").setOnClickListener(v -> open(171, "修改昵称", "name", UserUtils.getUserName()));
        line("个人简介").setOnClickListener(v -> open(171, "个人简介", "introduction", ""));
        // All three boxes start checked, and setChecked runs before a listener is set, so building
        // the page sends nothing. Any later change sends all three states together as "1"/"0",
        // e.g. unchecking the second sends "1", "0", "1".
        String[] names = {"接收用户通知", "接收相关通知", "接收其他通知"};
        CheckBox[] boxes = new CheckBox[3];
        for (int i = 0; i < 3; i++) {
            boxes[i] = new CheckBox(mContext);
            boxes[i].setText(names[i]);
            boxes[i].setChecked(true);
            boxes[i].setOnCheckedChangeListener((b, on) -> request(model.setConfig(flag(boxes[0]), flag(boxes[1]), flag(boxes[2])),
                    r -> ToastUtils.show(mContext, r.getMessage())));
            head.addView(boxes[i]);
        }
        line("意见反馈").setOnClickListener(v -> open(172, "意见反馈", null, null));
    }

    private static String flag(CheckBox box) {
        return box.isChecked() ? "1" : "0";
    }

    /**
     * Opens HomeSecondActivity again with a hosted type. The key and value extras use the same
     * names EditMyFragment reads from its arguments, and both are null for the feedback page.
     */
    private void open(int pageType, String title, String key, String value) {
        startActivity(new Intent(mContext, HomeSecondActivity.class).putExtra("type", pageType).putExtra("title", title)
                .putExtra("key", key).putExtra("value", value));
    }

    /** 3 rejected (reason, re-apply), 4 the form, 31 under review: each under the state the server reports. */
    private void auth() {
        // The state line is shown at once and completed with the server's message when the status
        // call answers.
        TextView state = line("认证状态：");
        request(model.getAuthenticationStatus(UserUtils.getToken()), r -> state.setText("认证状态：" + r.getMessage()));
        if (type == 3) {
            TextView reason = line("");
            // The reason is the "reason" field of the result parsed as a JSON object.
            request(model.getAuthenticationReject(), r -> reason.setText("原因：" + r.parseObject(JSONObject.class).getString("reason")));
            line("重新申请").setOnClickListener(v -> request(model.reapply(), r -> {
                if (!r.isSuccess()) return;
                // After a successful re-apply the page switches itself to the form, type 4, and
                // rebuilds the header and list through load.
                type = 4;
                load();
            }));
        } else if (type == 4) {
            EditText authName = field("认证名称"), name = field("真实姓名"), idCard = field("身份证号"), phone = field("联系电话");
            // Only the authentication name, real name, id number and phone come from the form, and
            // the other text arguments are sent empty. The message is always toasted, and the
            // screen closes only on status 200.
            line("提交申请").setOnClickListener(v -> request(model.authentication(UserUtils.getUserId(), "1", text(authName), "", text(name), text(idCard),
                    "", "", "", "", text(phone), "", "", ""), r -> {
                ToastUtils.show(mContext, r.getMessage());
                if (r.getStatus() == 200) mContext.finish();
            }));
        }
    }

    private EditText field(String hint) {
        EditText e = new EditText(mContext);
        e.setHint(hint);
        head.addView(e);
        return e;
    }

    private static String text(EditText e) {
        return e.getText().toString().trim();
    }

    private TextView line(String text) {
        return PageHelper.line(head, text);
    }

    /**
     * getView is null after the view is destroyed. A late answer is then dropped instead of
     * touching a removed header.
     */
    private <T> void request(Observable<T> call, Consumer<T> then) {
        HttpManager.getInstance().request(call, new HttpObserver2<T>(refreshLayout) {
            @Override
            protected void onSuccess(T t) {
                if (getView() != null) then.accept(t);
            }
        });
    }

    @Override
    public void onSuccess(HttpResult result) {
        // A failed result passes null with the requested page. setPageData's return value becomes
        // the next page for load-more.
        page = AdapterUtils.setPageData(adapter, result.isSuccess() ? result.parseList(HomeNewsData.class) : null, requested);
    }

    @Override
    public void onSuccess(Liaoba result) {
        // Here success is judged by status 200 instead of isSuccess.
        page = AdapterUtils.setPageData(adapter, result.getStatus() == 200 ? result.getData() : null, requested);
    }

    @Override
    public void onError() {
        adapter.getLoadMoreModule().loadMoreFail();
    }

    @Override
    public void _dialogDismiss() {
        // Ending the refresh on dialog dismiss stops the spinner when a list request finishes.
        refreshLayout.finishRefresh();
    }

    @Override
    public void _showDialog() {
    }
}
