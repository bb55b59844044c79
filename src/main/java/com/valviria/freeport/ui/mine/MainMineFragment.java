package com.valviria.freeport.ui.mine;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.MessageEvent;

import com.valviria.freeport.R;
import com.valviria.freeport.bean.DataInfo;
import com.valviria.freeport.bean.HttpResult;
import com.valviria.freeport.bean.UserBean;
import com.valviria.freeport.bean.category.MineCategory;
import com.valviria.freeport.util.CommonUtils;
import com.valviria.freeport.util.UserUtils;
import com.valviria.freeport.util.ImageLoader;
import com.valviria.freeport.mvp.presenter.MinePresenter;
import com.valviria.freeport.mvp.view.BaseView;
import com.valviria.freeport.ui.activitys.HomeSecondActivity;
import com.valviria.freeport.ui.activitys.MyWalletActivity;
import com.valviria.freeport.ui.base.BaseFragment;
import com.valviria.freeport.ui.home.leimu.LeimuHomeAdapter;
import com.valviria.freeport.ui.wenquan.WenquanActivity;
import com.valviria.jmessage.ui.conversation.ConversationListActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import common.message.MessageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:我的
 */

public class MainMineFragment extends BaseFragment<MinePresenter> implements BaseView {
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.mFL_status)
    FrameLayout mFL_status;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_balance)
    TextView tv_balance;
    @BindView(R.id.tv_publish_count)
    TextView tv_publish_count;
    @BindView(R.id.tv_fans)
    TextView tv_fans;
    @BindView(R.id.tv_follow)
    TextView tv_follow;
    @BindView(R.id.tv_type_name)
    TextView tv_type_name;
    @BindView(R.id.iv_vip)
    ImageView iv_vip;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.rv_mine)
    RecyclerView rv_mine;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    public int authState;
    private String balance;

    @Override
    protected boolean isStatusBarTranslucent() {
        return true;
    }

    @Override
    public boolean isLazyLoad() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_mine;
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    protected MinePresenter createPresenter() {
        return new MinePresenter(this);
    }

    private MineAdapter mineAdapter;
    private LeimuHomeAdapter homeAdapter;

    /**
     * 获取我的分类
     */
    private void initCategories() {
        List<MineCategory> categories = new ArrayList<>();
        categories.add(new MineCategory("我浏览的", R.mipmap.icon_mine_bxs_show, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, HomeSecondActivity.class)
                        .putExtra("type", 51)
                        .putExtra("title", "我浏览的")
                );
            }
        }));
        categories.add(new MineCategory("我收藏的", R.mipmap.icon_mine_collect, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, HomeSecondActivity.class)
                        .putExtra("type", 52)
                        .putExtra("title", "我收藏的")
                );
            }
        }));
        categories.add(new MineCategory("我的消息", R.mipmap.icon_mine_message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, ConversationListActivity.class));
            }
        }));
        categories.add(new MineCategory("认证状态", R.mipmap.icon_mine_check_status, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (authState == 1 || authState == 0) {
                    startActivity(new Intent(mContext, HomeSecondActivity.class)
                            .putExtra("type", 4)
                            .putExtra("title", "申请认证号")
                    );
                } else if (authState == 2) {
                    startActivity(new Intent(mContext, HomeSecondActivity.class)
                            .putExtra("type", 31)
                            .putExtra("title", "申请认证号")
                    );
                } else {
                    startActivity(new Intent(mContext, HomeSecondActivity.class)
                            .putExtra("type", 3)
                            .putExtra("title", "申请认证号")
                    );
                }
            }
        }));
        categories.add(new MineCategory("调查问卷", R.mipmap.icon_mine_question_double, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, WenquanActivity.class));
            }
        }));
        mineAdapter = new MineAdapter(getActivity(), categories);
        rv_mine.setLayoutManager(new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false));
        rv_mine.setAdapter(mineAdapter);
    }


    @Override
    protected void initView(View view) {
        //设置状态栏高度
        mFL_status.setMinimumHeight(CommonUtils.getStatusBarHeight(mContext));
        JMessageClient.registerEventReceiver(this);
        initCategories();
        rv.setLayoutManager(new GridLayoutManager(getActivity(), 4, GridLayoutManager.VERTICAL, false));
        rv.setAdapter(homeAdapter = new LeimuHomeAdapter(getActivity(), null, rv));
        rv.setNestedScrollingEnabled(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh(true);
                refreshData();
            }
        });
        // 长按切换黑白模式
        view.findViewById(R.id.iv_settings).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                DataInfo.isBlackWhite = !DataInfo.isBlackWhite;
                return true;
            }
        });
    }


    public void updateMessageBadge(final int unreadCount) {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mineAdapter.getMessageBadge() != null) {
                        if (unreadCount > 0) {
                            mineAdapter.getMessageBadge().setVisibility(View.VISIBLE);
                            if (unreadCount < 100) {
                                mineAdapter.getMessageBadge().setText(unreadCount + "");
                            } else {
                                mineAdapter.getMessageBadge().setText("99+");
                            }
                        } else {
                            mineAdapter.getMessageBadge().setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public void _showDialog() {

    }

    @Override
    public void _dialogDismiss() {

    }



    @Override
    public int[] getTabIcons() {
        return new int[]{R.mipmap.tab_mine_selected, R.mipmap.tab_mine_normal};
    }


    @Override
    public void onDestroy() {
        JMessageClient.unRegisterEventReceiver(this);
        super.onDestroy();
    }

    public void onEvent(MessageEvent event) {
        updateMessageBadge(MessageUtils.getUnreadCount());
    }

    @OnClick({R.id.ll_follow, R.id.ll_fans, R.id.iv_head, R.id.iv_settings, R.id.tv_publish, R.id.tv_balance})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_settings://设置
                startActivity(new Intent(mContext, HomeSecondActivity.class)
                        .putExtra("type", 17)
                        .putExtra("title", "设置")
                );
                break;
            case R.id.ll_follow:
                startActivity(new Intent(mContext, HomeSecondActivity.class)
                        .putExtra("id", UserUtils.getUserId())
                        .putExtra("type", 8)
                        .putExtra("title", "我关注的")
                );
                break;
            case R.id.ll_fans:
                startActivity(new Intent(mContext, HomeSecondActivity.class)
                        .putExtra("id", UserUtils.getUserId())
                        .putExtra("type", 9)
                        .putExtra("title", "我的粉丝")
                );
                break;
            case R.id.iv_head:
            case R.id.tv_publish:
                startActivity(new Intent(mContext, HomeSecondActivity.class)
                        .putExtra("type", 15)
                        .putExtra("title", "个人主页")
                        .putExtra("user_id", UserUtils.getUserId())
                );
                break;
            case R.id.tv_balance: {//我的钱包
                startActivity(new Intent(mContext, MyWalletActivity.class)
                        .putExtra("balance", balance)
                );
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }

    private void refreshData() {
        if (UserUtils.isLogin()) {
            mPresenter.getData(UserUtils.getUserId());
        }

        updateMessageBadge(MessageUtils.getUnreadCount());
    }

    @Override
    public void onSuccess(HttpResult result) {
        UserBean bean = result.parseObject(UserBean.class);
        UserUtils.saveUser(bean);
        authState = bean.getAuthentication();
        balance=bean.getBalance();
        ImageLoader.loadImage(mContext, bean.getIcon(), iv_head);
        iv_vip.setVisibility(bean.getType() >= 1 ? View.VISIBLE : View.GONE);//会员
        tv_name.setText(bean.getName());
        tv_type_name.setText("认证用户");
        tv_type_name.setBackgroundResource(bean.getType() >= 1 ? R.drawable.shape_work_news_type : R.drawable.shape_work_news_type_gray);
        tv_publish_count.setText(bean.getCount_publish() + "");
        tv_follow.setText(bean.getCount_follow() + "");
        tv_fans.setText(bean.getCount_fans() + "");
    }

    @Override
    public void onError() {

    }
}
