/*
 * Adapts a list of feed items (HomeNewsData) into a RecyclerView with many row layouts. init
 * installs a delegate that turns each item's type string, together with the mode flags set by the
 * constructor, into a numeric view type, and registers a layout for each type. convert first runs
 * shared binders for name, avatar, time, comment count and type tag, then a switch per view type
 * that fills that row's views and sets click handlers that open detail screens. Video rows post
 * player setup through a Handler, and every video row reuses one GSYVideoOptionBuilder. Several
 * rows host nested adapters, including a second SuperAdapter in subpage mode. Like, reward and
 * follow actions call the network layer and then update the item and its row in place.
 */
package com.valviria.freeport.ui.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valviria.freeport.R;
import com.valviria.freeport.bean.HomeNewsData;
import com.valviria.freeport.bean.HttpResult;
import com.valviria.freeport.bean.UserBean;
import com.valviria.freeport.network.HttpManager;
import com.valviria.freeport.network.HttpObserver2;
import com.valviria.freeport.mvp.model.InteractionModel;
import com.valviria.freeport.mvp.model.LogZanModel;
import com.valviria.freeport.ui.activitys.HomeSecondActivity;
import com.valviria.freeport.ui.activitys.ImagePagerActivity;
import com.valviria.freeport.ui.activitys.user.MoreUserActivity;
import com.valviria.freeport.ui.detail.AtlasActivity;
import com.valviria.freeport.ui.detail.NewsDetailActivity;
import com.valviria.freeport.ui.detail.VideoAdvActivity;
import com.valviria.freeport.ui.detail.VideoPlayActivity;
import com.valviria.freeport.ui.follow.RecommendUserHorizontalAdapter;
import com.valviria.freeport.ui.follow.RecommendUserHorizontalAdapter2;
import com.valviria.freeport.ui.home.HomeOneFeatureAdapterSp10;
import com.valviria.freeport.ui.home.HomeZhuantiGroupAdapter;
import com.valviria.freeport.ui.home.hot.HotAdapter;
import com.valviria.freeport.ui.home.rank.RankAdapter;
import com.valviria.freeport.ui.home.rank.RankListActivity;
import com.valviria.freeport.ui.liaoba.LiaobaDetailActivity;
import com.valviria.freeport.ui.user.LoginActivity;
import com.valviria.freeport.ui.zhuanti.ZhuantiActivity;
import com.valviria.freeport.utils.AnalyticsUtils;
import com.valviria.freeport.util.AnalyticsUtils2;
import com.valviria.freeport.util.CommonUtils;
import com.valviria.freeport.utils.DateUtils2;
import com.valviria.freeport.utils.FollowNotifier;
import com.valviria.freeport.util.ImageLoader;
import com.valviria.freeport.utils.LinkOpener;
import com.valviria.freeport.utils.RewardAnimator;
import com.valviria.freeport.utils.SingleClickListener;
import com.valviria.freeport.util.UserUtils;
import com.valviria.freeport.utils.VideoCoverLoader;
import com.valviria.freeport.util.anim.AnimHelper;
import com.valviria.freeport.util.anim.ScaleAnimation;
import com.valviria.freeport.widget.ExpandableTextView;
import com.valviria.freeport.widget.FollowView;
import com.valviria.freeport.widget.NineImgRecyclerview;
import com.valviria.freeport.widget.RoundAngleImageView;
import com.valviria.freeport.widget.dialog.DaShangDialog;
import com.valviria.freeport.widget.pictureviewer.PictureViewerConfig;
import com.valviria.freeport.widget.videoplayer.LewisPlayer;
import com.valviria.freeport.wxapi.WxShareHelper;
import com.valviria.imagevideoselect.view.SquareImageView;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.IconHintView;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * The base library builds holders from the delegate's layouts, and onCreateDefViewHolder below
 * overrides that for the banner row types. LoadMoreModule opts the adapter into the base library's
 * load-more support.
 */
public class SuperAdapter extends BaseDelegateMultiAdapter<HomeNewsData, BaseViewHolder> implements LoadMoreModule {

    /**
     * Used to inflate layouts, read resources and start activities; openVideoPlay and the follow
     * notification cast it to Activity.
     */
    Context context;
    /**
     * Created in init on the constructing thread; video rows post initVideoPlayer to it so that
     * player setup runs after convert has returned.
     */
    private Handler handler;
    /**播放器配置*/
    private GSYVideoOptionBuilder videoOptionBuilder;
    /**
     * Built on the first reward tap and then kept, so one dialog serves every row; its target and
     * listener are replaced each time it is opened.
     */
    private DaShangDialog rewardDialog;

    /**
     * Values passed as the third constructor argument; the constructor maps each one to the
     * boolean flags below, and any other value leaves all the flags false.
     */
    public static int MODE_COMPACT = 10;
    public static int MODE_SIMPLE = 11;
    public static int MODE_SUBPAGE = 20;
    public static int MODE_SUBPAGE_HOT = 21;//热门排行榜样式
    public static int MODE_LIVE_LIST=30;
    public static int MODE_PROFILE=40;
    public static int MODE_PROFILE_VIDEO=41;
    public static int MODE_WITH_TITLE=50;

    private boolean compactMode = false;//紧凑模式
    private boolean simpleMode = false;//普通模式
    private boolean profileMode = false;//个人主页模式
    private boolean profileVideoMode = false;//个人主页视频模式
    private boolean subpageMode = false;//子页面模式
    /**
     * Set only together with subpageMode by MODE_SUBPAGE_HOT; turns on rank numbering and the
     * new/hot flag in convert and maps "news3" to 100 and "special" to 701.
     */
    private boolean hotRankMode = false;
    /**
     * Makes getItemType give view type 500 to every item and rewrite the item's type to "live";
     * bindCommentCount also hides the comment count.
     */
    private boolean liveListMode = false;
    /**
     * When set, setTitleText shows the item's highlight text, parsed as HTML, in place of the
     * plain title.
     */
    private boolean titleMode = false;
    /**
     * Read only by bindLiaobaItem to show or hide the FollowView.
     */
    private boolean showFollowButton=true;
    /**
     * Starts true, and the constructor only ever sets it to true; bindTime and bindLiaobaItem read
     * it to choose between the relative and the full date format.
     */
    private boolean relativeTimeFormat = true;//是否使用相对时间格式

    /**
     * 设置是否显示关注按钮
     * @param show
     */
    public void setShowFollowButton(boolean show) {
        // No notify call is made here, so the new value shows only on rows bound after this call.
        this.showFollowButton = show;
    }

    /**
     * All mode flags keep their false defaults, so this builds the same adapter as passing a mode
     * value that matches none of the constants.
     */
    public SuperAdapter(Context context, List<HomeNewsData> data) {
        super(data);
        init(context);
    }

    /**
     * Only one branch can match; MODE_SUBPAGE_HOT is the only mode that sets two type flags
     * (subpageMode and hotRankMode).
     */
    public SuperAdapter(Context context, List<HomeNewsData> data,int mode) {

        super(data);

        if (mode == MODE_COMPACT) {
            this.compactMode = true;
        }else if (mode==MODE_SIMPLE){
            this.simpleMode = true;
        }else if (mode==MODE_SUBPAGE){
            this.subpageMode = true;
            this.relativeTimeFormat = true;
        }else if (mode==MODE_SUBPAGE_HOT){
            this.subpageMode = true;
            this.hotRankMode = true;
        }else if (mode==MODE_LIVE_LIST){
            this.liveListMode = true;
        }else if (mode==MODE_WITH_TITLE){
            this.titleMode = true;
        }else if (mode==MODE_PROFILE){
            this.profileMode = true;
            this.relativeTimeFormat = true;
        }else if (mode==MODE_PROFILE_VIDEO) {
            this.profileVideoMode = true;
            this.relativeTimeFormat = true;
        }

        // The flags are plain fields that getItemType reads at call time, so the delegate
        // registered by init already sees the values set above.
        init(context);
    }

    /**
     * 绑定用户信息（头像、昵称）
     *
     * @param holder       ViewHolder
     * @param homeNewsData 数据实体类
     */
    private void bindUserInfo(BaseViewHolder holder, HomeNewsData homeNewsData) {

        // Many layouts share this binder, so each view is looked up with getViewOrNull and bound
        // only if the layout has it.
        try {
            //设置用户名
            if (holder.getViewOrNull(R.id.tv_name) != null) {
                // A null user gives an empty name here, and an empty icon string is passed to the
                // avatar loader two lines below.
                holder.setText(R.id.tv_name, homeNewsData.getUser()==null?"":homeNewsData.getUser().getName());
            }
            //设置头像
            if (holder.getViewOrNull(R.id.iv_user_img) != null) {
                ImageLoader.loadAvatar(context, homeNewsData.getUser()!=null?homeNewsData.getUser().getIcon():"", (ImageView) holder.getView(R.id.iv_user_img));
            }

            if (holder.getViewOrNull(R.id.ll_user) != null) {
                holder.getView(R.id.ll_user).setOnClickListener(new SingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        try {
                            // Type 15 selects the screen shown by HomeSecondActivity; a null user
                            // throws here, and the catch only prints the stack trace, so the tap
                            // does nothing.
                            context.startActivity(new Intent(context, HomeSecondActivity.class).putExtra("type", 15).putExtra("title", "个人主页").putExtra("user_id", homeNewsData.getUser().getId()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定评论数
     *
     * @param holder       ViewHolder
     * @param homeNewsData 数据实体类
     */
    private void bindCommentCount(BaseViewHolder holder, HomeNewsData homeNewsData) {
        try {
            // Rows are recycled, so both branches set visibility; with a count of 21 the formatted
            // count plus the comment suffix is shown, while 20 or any count in live-list mode
            // hides the view.
            if (homeNewsData.getCount_comment() > 20&&!liveListMode) {//评论数大于20才显示
                holder.setGone(R.id.tv_comment_count, false);
                holder.setText(R.id.tv_comment_count, CommonUtils.formatCount(homeNewsData.getCount_comment()) + "评论");
            } else {//评论数不大于20隐藏评论位置
                holder.setGone(R.id.tv_comment_count, true);
            }
        } catch (Exception e) {

        }
    }
    /**
     * 绑定时间
     * 直播类型显示开播时间
     * 广告类型显示开始时间
     * 其他类型显示创建时间
     *
     * @param holder       ViewHolder
     * @param homeNewsData 数据实体类
     */
    private void bindTime(BaseViewHolder holder, HomeNewsData homeNewsData) {
        try {
            // The item time fields are Unix seconds; the value chosen below is turned into
            // milliseconds before it is formatted.
            long createTime = 0;//时间戳，秒级
            // View types 500 and 502 are live rows and use the start time; for them, status "0"
            // hides the time view first.
            if (holder.getItemViewType() == 500||holder.getItemViewType()==502) {//直播类型
                if (homeNewsData.getStatus().equals("0")) {
                    holder.setGone(R.id.tv_createtime, true);
                } else {
                    holder.setGone(R.id.tv_createtime, false);
                }
                createTime = homeNewsData.getLong_Start_time();
            } else if (holder.getItemViewType() == 800) {//广告类型
                // Advertising rows (type 800) use the campaign start time; every other type uses
                // the creation time.
                createTime = homeNewsData.getAdv_start_time();
            } else {
                createTime = homeNewsData.getCreatetime();
            }
            String time = "";
            // From seconds to milliseconds for DateUtils2, for example 90 becomes 90000.
            createTime = createTime * 1000;
            if (relativeTimeFormat) {
                time = DateUtils2.formatRelativeTime(createTime);
            } else {
                time = DateUtils2.formatDateTime(createTime);
            }
            // The visibility set here is the final one, so a non-empty formatted time shows the
            // view even if the live-status check above hid it.
            if (!CommonUtils.isEmpty(time)) {
            holder.setGone(R.id.tv_createtime, false);
            holder.setText(R.id.tv_createtime, time);
            } else {
                holder.setText(R.id.tv_createtime, "");
                holder.setGone(R.id.tv_createtime, true);
            }
        } catch (Exception e) {

        }
    }

    /**
     * 绑定视频时长
     *
     * @param homeNewsData
     */
    private void bindVideoDuration(BaseViewHolder holder, HomeNewsData homeNewsData) {
        try {
            // Only layouts that contain a duration view get one; other layouts return at once.
            if (holder.getViewOrNull(R.id.tv_duration) == null) {
                return;
            }
            // Only a plain numeric string of seconds is shown; a value already holding ":" or an
            // empty value hides the view.
            if(!CommonUtils.isEmpty(homeNewsData.getVideo_time())&&!homeNewsData.getVideo_time().contains(":")) {
                // The double is scaled to milliseconds, cast to int, then divided by 1000 using
                // integer division, so "125.7" gives 125700 and then 125 whole seconds.
                int duration = (int) (Double.valueOf(homeNewsData.getVideo_time()) * 1000) / 1000;
                holder.setText(R.id.tv_duration, DateUtils2.formatDuration(duration));
                holder.setVisible(R.id.tv_duration, true);
            }else {
                holder.setVisible(R.id.tv_duration, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from outside to bring every row by the same user into line after a follow change; an
     * empty userid does nothing.
     */
    public void updateFollowStatus(int isFollow,String userid){
        try {
            if(CommonUtils.isEmpty(userid)){
                return;
            }
            // Every matching item is changed, not just the first, because one user can have
            // several items in the feed.
            for(HomeNewsData item:getData()){
                if (item.getUser()!=null&&!CommonUtils.isEmpty(item.getUser().getId())&&item.getUser().getId().equals(userid)){
                    // The user bean keeps the follow state as a string, so the int is stored as
                    // its decimal text, for example 1 becomes "1".
                    item.getUser().setFollow(isFollow+"");
                }
            }
            // Rebinds all rows so that each FollowView picks up the new state.
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定新闻类型标签
     *
     * @param holder
     * @param homeNewsData
     */
    private void bindTypeTag(BaseViewHolder holder, HomeNewsData homeNewsData) {
        try {
            // A layout without tv_type_tag throws here, and the empty catch ends the method, so
            // that row gets no tag.
            TextView tv = holder.getView(R.id.tv_type_tag);
          // The label and its colour come from the view type: 700, 800 and 502 each get their own
          // label, and any other type hides the tag.
          if(holder.getItemViewType()==700){//专题
                tv.setVisibility(View.VISIBLE);
                tv.setText("专题");
                tv.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            }else if(holder.getItemViewType()==800){//广告
                tv.setVisibility(View.VISIBLE);
                tv.setText("活动");
                tv.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            }else if(holder.getItemViewType()==502){//直播
                tv.setVisibility(View.VISIBLE);
                tv.setText("直播");
                tv.setTextColor(ContextCompat.getColor(context, R.color.skyblue));
            }
            else{
                tv.setVisibility(View.GONE);
          }
          // The pinned check runs last, so a pinned item shows the pinned label in sky blue even
          // on a topic, ad or live row.
          if(homeNewsData.getIf_top()==1){
              //置顶
              tv.setVisibility(View.VISIBLE);
              tv.setText("置顶");
              tv.setTextColor(ContextCompat.getColor(context, R.color.skyblue));
          }
        } catch (Exception e) {

        }
    }

    /**
     * Binds a community post row (type 600); it reads getUser() without null checks, and convert
     * wraps the call in a try, so an exception here leaves the rest of the row unbound.
     */
    private void bindLiaobaItem(BaseViewHolder holder,HomeNewsData homeNewsData){

        //1：news,新闻
        //2：video,视频
        if (homeNewsData.getType().contains("video")) {
            // The derived liaoba_type decides which layout parts show, the like endpoint, the
            // share type and the detail extras; for example, "liaoba_video" and "report_video"
            // become "video".
            homeNewsData.setLiaoba_type("video");
        } else {
            homeNewsData.setLiaoba_type("news");
        }

        //蓝v类型
        if (homeNewsData.getUser().getType() == 1) {
            // A user type of 1 shows the verified badge; any other value hides it, which also
            // clears the badge on a recycled row.
            holder.setGone(R.id.iv_type, false);
        } else {
            holder.setGone(R.id.iv_type, true);
        }
        ImageLoader.loadAvatar(context, homeNewsData.getUser().getIcon(), (ImageView) holder.getView(R.id.iv_user_img));
        holder.setGone(R.id.tv_comment_count, false);
        holder.setText(R.id.tv_comment_count, CommonUtils.formatCount(homeNewsData.getCount_comment(),"评论"));
        // count_zan is a string and is parsed here, so a non-numeric value throws and stops
        // binding the row.
        holder.setText(R.id.tv_zan_count, CommonUtils.formatCount(Integer.parseInt(homeNewsData.getCount_zan()),"赞"));
        holder.setText(R.id.tv_name, homeNewsData.getUser().getName());
        String time="";
        if (relativeTimeFormat) {
            // Unlike bindTime, the relative branch calls formatDate, not formatRelativeTime; both
            // branches scale seconds to milliseconds.
            time = DateUtils2.formatDate(homeNewsData.getCreatetime()*1000);
        } else {
            time = DateUtils2.formatDateTime(homeNewsData.getCreatetime()*1000);
        }
        if (!CommonUtils.isEmpty(time)) {
            time = time + " · ";
        }
        // The separator is added only when a date was produced, so the result is either "date ·
        // name" or just the authentication name.
        time = time + homeNewsData.getUser().getAuthentication_name();
        holder.setText(R.id.tv_communi_title,time);
        ExpandableTextView expandableTextView = holder.getView(R.id.tv_title);
        String title=homeNewsData.getTitle();
        // A post still under review gets a red HTML prefix on its title, and the text is laid out
        // against the full screen width in pixels.
        if(!CommonUtils.isEmpty(homeNewsData.getStatus_text())&&homeNewsData.getStatus_text().equals("审核中")){
            title = "<font color='#FF604F'>[审核中]</font>" + homeNewsData.getTitle();
        }
        expandableTextView.setExpandableText(title, context.getResources().getDisplayMetrics().widthPixels, true);

        //显示视频帖子
        if(homeNewsData.getLiaoba_type().equals("video")) {
            // Player setup is posted instead of run inline; it relies on the video views that are
            // made visible further down in this method.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    initVideoPlayer(holder, homeNewsData, homeNewsData.getUrl());
                }
            });

        }

       // The profile is opened with the item's own user_id, while bindUserInfo uses the nested
       // user's id.
       holder.getView(R.id.iv_user_img).setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                context.startActivity(new Intent(context, HomeSecondActivity.class).putExtra("type", 15).putExtra("title", "个人主页").putExtra("user_id", homeNewsData.getUser_id()));
            }
        });


        FollowView followView = holder.getView(R.id.fvFollow);
        // The listener writes each status change back into the item's user bean, so a later rebind
        // shows the new follow state.
        followView.setFollowState(homeNewsData.getUser().getFollow(), homeNewsData.getUser_id(), new FollowView.FollowListener() {
            @Override
            public void onFollowClick() {

            }

            @Override
            public void onStatusChanged(int status) {
                // The status is stored as its decimal text, the same form that updateFollowStatus
                // uses.
                homeNewsData.getUser().setFollow(status + "");
            }
        });
        if (showFollowButton) {
            followView.setVisibility(View.VISIBLE);
        } else {
            followView.setVisibility(View.GONE);
        }
        //点赞状态
        if (homeNewsData.getZan() == 0) {
            // zan is 0 for not liked; any other value shows the liked icon.
            holder.setImageResource(R.id.iv_zan_unlike, R.drawable.like_un);
        } else {
            holder.setImageResource(R.id.iv_zan_unlike, R.drawable.like_se);
        }
        //删除图标
        holder.setGone(R.id.iv_more_del,true);
       
        //分享
        holder.getView(R.id.ll_share).setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Share title, description, link and image all come from the item's share bean;
                // the post type and id are passed along with them.
                WxShareHelper.share(context,homeNewsData.getShare().getTitle(),homeNewsData.getShare().getDescribe() , homeNewsData.getShare().getUrl(), homeNewsData.getShare().getImg(),homeNewsData.getLiaoba_type(),homeNewsData.getId());
            }
        });
        //点赞
        holder.getView(R.id.ll_zan).setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Logged-out users are sent to the login screen instead of liking; likeItem
                // repeats the same check.
                if (!UserUtils.isLogin()) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                    return;
                }
                likeItem(homeNewsData, holder);
            }
        });
        //列表项点击
        holder.itemView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The whole row opens the post detail with the id, counts and derived post type.
                openLiaobaDetail(homeNewsData);
            }
        });
        //打赏
        holder.setText(R.id.tv_share, "打赏");
        // The icon stays invisible until RewardAnimator plays it after a reward.
        final ImageView rewardIcon = holder.getView(R.id.iv_reward_like);
        rewardIcon.setVisibility(View.INVISIBLE);
        holder.getView(R.id.ll_reward).setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (!UserUtils.isLogin()) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                    return;
                }
                // The dialog is created once and reused, so each opening resets its target and
                // listener to the post of the row that was tapped.
                if (rewardDialog == null) {
                    rewardDialog = new DaShangDialog(context);
                }
                rewardDialog.setRewardTarget(homeNewsData.getUser_id(), homeNewsData.getId(), homeNewsData.getLiaoba_type());
                rewardDialog.setOnRewardListener(new DaShangDialog.RewardListener() {
                    @Override
                    public void onReward(int amount) {
                        // The callback captures this row's holder and item, so the animation and
                        // the count update land on the row that opened the dialog.
                        RewardAnimator.play(amount, rewardIcon);
                        homeNewsData.setPearl_num(homeNewsData.getPearl_num() + amount + "");
                        // After a reward the label that first showed the reward caption shows the
                        // item's pearl count instead.
                        holder.setText(R.id.tv_share, homeNewsData.getPearl_num() + "");
                    }
                });
                rewardDialog.show();
            }
        });
        NineImgRecyclerview rvImages = holder.getView(R.id.rv_list);
        // Nested scrolling is turned off so the inner image grid does not scroll apart from the
        // outer list.
        rvImages.setNestedScrollingEnabled(false);
        // Lifting a finger on the image grid opens the same detail screen with the same extras as
        // openLiaobaDetail.
        rvImages.setOnTouchUpListener(new NineImgRecyclerview.OnTouchUpListener() {
            @Override
            public void onTouchUp() {
                context.startActivity(new Intent(context, LiaobaDetailActivity.class)
                        .putExtra("id", homeNewsData.getId())
                        .putExtra("count_comment", homeNewsData.getCount_comment())
                        .putExtra("count_zan", homeNewsData.getCount_zan())
                        .putExtra("type", homeNewsData.getLiaoba_type()));
            }
        });
       //和视频贴相关
        CardView cvVideo = holder.getView(R.id.cv_videoview);
        // Hidden first, because only the single-image news case below shows it again; a recycled
        // row must not keep an old cover.
        holder.setGone(R.id.iv_first_frame, true);//默认设置为隐藏
        // For news posts the image count picks the layout: 0 hides both the card and the grid, 1
        // shows the cover image view, and more than 1 shows a three-column grid; a null list
        // leaves those views as they were.
        if (!CommonUtils.isEmpty(homeNewsData.getLiaoba_type()) && homeNewsData.getLiaoba_type().equals("news")) {
            if (homeNewsData.getImages()!=null) {
                if (homeNewsData.getImages().size() == 0) {
                    holder.setGone(R.id.cv_videoview, true);
                    rvImages.setVisibility(View.GONE);
                } else if (homeNewsData.getImages().size() == 1) {
                    // The single image is drawn in iv_first_frame from getImg(), not from the list
                    // entry, and the video views are hidden.
                    holder.setGone(R.id.cv_videoview, true)
                            .setGone(R.id.videoView, true)
                            .setGone(R.id.tv_duration, true)
                            .setGone(R.id.iv_first_frame, false);//显示图片
                    ImageLoader.loadCover(context, homeNewsData.getImg(), (ImageView) holder.getView(R.id.iv_first_frame));
                    rvImages.setVisibility(View.GONE);
                } else if (homeNewsData.getImages().size() > 1) {
                    holder.setGone(R.id.cv_videoview, true);
                    rvImages.setVisibility(View.VISIBLE);
                    rvImages.setLayoutManager(new GridLayoutManager(context, 3));
                }
            }
        } else if (!CommonUtils.isEmpty(homeNewsData.getLiaoba_type()) && homeNewsData.getLiaoba_type().equals("video")) {
            // Video posts show the video card and hide the image views; VideoCoverLoader puts the
            // cover into the card.
            holder.setGone(R.id.cv_videoview, false);
            holder.setGone(R.id.iv_first_frame, true);//视频帖子显示视频，隐藏图片
            holder.setGone(R.id.videoView, false);
            rvImages.setVisibility(View.GONE);
            //加载视频封面
            VideoCoverLoader.load(context, homeNewsData.getImg(), cvVideo);
        }
        //图片点击
        if (homeNewsData.getLiaoba_type().equals("news")) {
            // Only news posts get this click; it opens the picture viewer at the start of the
            // post's image list.
            holder.getView(R.id.iv_first_frame).setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // getLoadedImages is given the full image list and the tapped view; if its
                    // result is null or a different length, the raw list is used.
                    ArrayList<String> mPhotos = ImageLoader.getLoadedImages(context, (ArrayList<String>) homeNewsData.getImages(), (ImageView) v);
                    if (mPhotos == null || mPhotos.size() != homeNewsData.getImages().size()) mPhotos = (ArrayList<String>) homeNewsData.getImages();
                    // Start index 0, because the cover is only shown when the post has exactly one
                    // image.
                    int position = 0; // the single cover is the list's only image
                    PictureViewerConfig config = new PictureViewerConfig.Builder()
                            .images(mPhotos)//要预览的图片列表
                            .startPosition(position)//要预览的起始位置
                            .tag("pictureviewer")
                            .showIndicator(true)
                            .fullScreen(true)
                            .build();
                    ImagePagerActivity.start(context, config);
                }
            });
        }
        // A new inner adapter is set on each bind, so a recycled grid never keeps the previous
        // post's images.
        rvImages.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.adapter_nine_square, homeNewsData.getImages()) {
            @Override
            protected void convert(final BaseViewHolder holder, String item) {
                final SquareImageView imageView = holder.getView(R.id.iv_1);
                // Thumbnails are loaded through the outer adapter's context, since this anonymous
                // adapter has a context of its own.
                ImageLoader.loadThumb(SuperAdapter.this.context, item, imageView, 4, false);
                holder.itemView.setOnClickListener(new SingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        // getData() here is the inner adapter's list of image URLs, which is the
                        // same list as the post's images.
                        ArrayList<String> mPhotos = ImageLoader.getLoadedImages(SuperAdapter.this.context, (ArrayList<String>) getData(), imageView);
                        if (mPhotos == null || mPhotos.size() != homeNewsData.getImages().size()) mPhotos = (ArrayList<String>) homeNewsData.getImages();
                        // The position in the inner grid becomes the viewer's start index, so
                        // tapping the third image, at position 2, opens the viewer on it.
                        int position = holder.getAdapterPosition();
                        PictureViewerConfig config = new PictureViewerConfig.Builder()
                                .images(mPhotos)//要预览的图片列表
                                .startPosition(position)//要预览的起始位置
                                .tag("pictureviewer")
                                .showIndicator(true)
                                .fullScreen(true)
                                .build();
                        ImagePagerActivity.start(SuperAdapter.this.context, config);
                    }
                });
            }
        });

        //跟进
        if(homeNewsData.getType().contains("report")) {
            //显示关联官媒
            holder.setGone(R.id.ivMore, false);
            // For report posts the follow-auth label follows the is_follow_auth flag (1 shows it)
            // and the officials line is filled from follow_users.
            try {
                if(homeNewsData.getIs_follow_auth()==1) {
                    holder.setGone(R.id.tv_follow_auth, false);
                }else{
                    holder.setGone(R.id.tv_follow_auth, true);
                }
                //绑定是否跟进
                LinearLayout content = holder.getView(R.id.ll_related_officials);
                // An empty or null follow_users list hides the officials line; otherwise the first
                // user's avatar is shown.
                if(homeNewsData.getFollow_users() != null && homeNewsData.getFollow_users().size() > 0) {
                    content.setVisibility(View.VISIBLE);
                    //绑定官媒头像
                    ImageLoader.loadAvatar(context, homeNewsData.getFollow_users().get(0).getIcon(), ((ImageView) holder.getView(R.id.ivAvatar)));
                    //绑定官媒名称
                    if(homeNewsData.getFollow_users().size() > 1) {
                        // With three follow users the text is the first user's name, an ellipsis
                        // and the count 3; with exactly one it is the name and the followed
                        // suffix.
                        holder.setText(R.id.tvOfficialContent, homeNewsData.getFollow_users().get(0).getName() + "... 等" + homeNewsData.getFollow_users().size() + "家官媒已关注");
                    }else {
                        holder.setText(R.id.tvOfficialContent, homeNewsData.getFollow_users().get(0).getName() + " 已关注");
                    }
                } else {
                    content.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            // Non-report posts hide the more icon; the officials views are left as they are.
            holder.setGone(R.id.ivMore, true);
        }

        // A plain click listener, so unlike the other buttons this one has no SingleClickListener
        // guard.
        holder.getView(R.id.tv_follow_auth).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserUtils.isLogin()) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                    return;
                }
                // The request is built from the logged-in user's id and the item's pid;
                // HttpObserver2 is given true, and only its onSuccess is overridden.
                HttpManager.getInstance().subscribe(new InteractionModel().circle_follow(UserUtils.getUserId(), homeNewsData.getPid()), new HttpObserver2<HttpResult>(true) {
                    @Override
                    protected void onSuccess(HttpResult data) {
                        // Any non-success result leaves the item and the row unchanged.
                        if (data.isSuccess()) {
                            try {
                                // Setting the flag to "0" hides the follow-auth label when the row
                                // is rebound below.
                                homeNewsData.setIs_follow_auth("0");
                                // The list is created if needed so that the current user can be
                                // appended and shown in the officials line.
                                if (homeNewsData.getFollow_users() == null) {
                                    homeNewsData.setFollow_users(new ArrayList<>());
                                }
                                UserBean user = new UserBean();
                                // A user with no name shows as the user prefix followed by the
                                // user id.
                                if(CommonUtils.isEmpty(UserUtils.getUserName())) {
                                    user.setName("用户" + UserUtils.getUserId());
                                }else {
                                    user.setName(UserUtils.getUserName());
                                }
                                user.setIcon(UserUtils.getUserIcon());
                                user.setId(UserUtils.getUserId());
                                homeNewsData.getFollow_users().add(user);
                                // notifyItemChanged takes the adapter position, header rows
                                // included, which is what the holder reports.
                                notifyItemChanged(holder.getAdapterPosition());
                                // The notification casts context to Activity; any failure here is
                                // caught so the row update above stands.
                                try {
                                    String name = "";
                                    if (homeNewsData != null && !CommonUtils.isEmpty(homeNewsData.getName())) {
                                        name = homeNewsData.getName();
                                    }
                                    FollowNotifier.notifyFollow((Activity) context, homeNewsData.getUser_id(), name, UserUtils.getUserId());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        });
    }


    /**
     * Does nothing for types other than "news" and "video"; after the login check it sends the
     * like request that matches the post type.
     */
    private void likeItem(HomeNewsData item, BaseViewHolder holder) {
        if (!UserUtils.isLogin()) {
            context.startActivity(new Intent(context, LoginActivity.class));
            return;
        }
        if (item.getLiaoba_type().equals("news")) {
            HttpManager.getInstance().subscribe(new LogZanModel().doZanNews(UserUtils.getUserId(), item.getId()), new HttpObserver2<HttpResult>() {
                @Override
                protected void onSuccess(HttpResult data) {
                    // Only status 200 turns the icon to liked and shows the stored count plus one,
                    // for example "12" shows as 13; the scale animation below plays whatever the
                    // status.
                    if (data.getStatus() == 200) {
                        holder.setImageResource(R.id.iv_zan_unlike, R.drawable.like_se);
                        holder.setText(R.id.tv_zan_count, CommonUtils.formatCount(Integer.valueOf(item.getCount_zan()) + 1,"赞"));
                    }
                    AnimHelper.with(new ScaleAnimation()).duration(1000L).playOn(holder.getView(R.id.iv_zan_unlike));
                }
            });
        } else if (item.getLiaoba_type().equals("video")) {
            // The video branch does the same as the news branch but calls the video like endpoint.
            HttpManager.getInstance().subscribe(new LogZanModel().doZanVideo(UserUtils.getUserId(), item.getId()), new HttpObserver2<HttpResult>() {
                @Override
                protected void onSuccess(HttpResult data) {
                    if (data.getStatus() == 200) {
                        holder.setImageResource(R.id.iv_zan_unlike, R.drawable.like_se);
                        holder.setText(R.id.tv_zan_count, CommonUtils.formatCount(Integer.valueOf(item.getCount_zan()) + 1,"赞"));
                    }
                    AnimHelper.with(new ScaleAnimation()).duration(1000L).playOn(holder.getView(R.id.iv_zan_unlike));
                }
            });
        }
    }

    private void openLiaobaDetail(HomeNewsData homeNewsData) {
                    // count_zan is passed on as a string and count_comment with its own type,
                    // together with the derived post type.
                    context.startActivity(new Intent(context, LiaobaDetailActivity.class)
                            .putExtra("id", homeNewsData.getId())
                            .putExtra("count_comment", homeNewsData.getCount_comment())
                            .putExtra("count_zan", homeNewsData.getCount_zan())
                            .putExtra("type", homeNewsData.getLiaoba_type()));
    }
    /**
     * Runs from a posted Runnable; it configures the row's LewisPlayer for cover, duration,
     * sharing and live info, then builds the shared option builder into it.
     */
    private void initVideoPlayer(BaseViewHolder holder, HomeNewsData homeNewsData, String url) {

        LewisPlayer videoView = holder.getView(R.id.videoView);
        videoView.setCoverUrl(homeNewsData.getImg());
        try {
            // bindVideoDuration writes the formatted duration first; the same view is then handed
            // to the player.
            bindVideoDuration(holder,homeNewsData);

            TextView tvDuration = holder.getView(R.id.tv_duration);
            if (tvDuration != null) {
                videoView.setDurationView(tvDuration);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Puts the player into list mode, since it lives inside a feed row.
        videoView.setList(true);

        // Community post rows (type 600) get no share data on the player; every other video row
        // passes the item's share bean.
        if(holder.getItemViewType()!=600) {//聊吧类型不设置分享
            videoView.setShare(homeNewsData.getShare());
        }

        try {
            // convert sets the type to "live" for rows 500 and 502, so they pass the status, start
            // time and view count to the player.
            if (homeNewsData.getType().equals("live")) {
                videoView.setLiveInfo(homeNewsData.getStatus(), homeNewsData.getStart_time(), homeNewsData.getSham_view() + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        videoView.setBackgroundClickListener(new LewisPlayer.BackgroundClickListener() {
            @Override
            public void onBackgroundClick() {
                // A tap on the player background runs the row's own click handler, so it opens the
                // same screen as tapping the row.
                holder.itemView.performClick();
            }
        });

        boolean looping=false;
        try {
            // Only ad items loop their video; a null type throws, the catch prints it, and looping
            // stays false.
            if (homeNewsData.getType().equals("adv")) {
                looping=true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Every call sets the URL, title, looping and position before build, so no row keeps
        // another row's values from the shared builder.
        videoOptionBuilder.setIsTouchWiget(false)
                .setUrl(url)
                .setVideoTitle(homeNewsData.getTitle())
                .setCacheWithPlay(false)
                .setRotateViewAuto(true)
                .setLockLand(false)
                .setLooping(looping)
                .setPlayTag("SuperAdapter")
                .setShowFullAnimation(false)
                .setAutoFullWithSize(true)
                .setNeedLockFull(true)
                .setPlayPosition(holder.getAdapterPosition() - getHeaderLayoutCount())
                .build(videoView);
    }

    private void openVideoPlay(View sharedView, HomeNewsData homeNewsData,boolean isComment){
        // makeSceneTransitionAnimation needs an Activity, so context must be one; the card is the
        // shared element, named by the string resource.
        ActivityOptionsCompat transitionCompat = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context, sharedView, this.context.getResources().getString(R.string.Trans_user_img));
        // isComment is true when the comment area was tapped and false for the row itself.
        ContextCompat.startActivity(this.context, new Intent(this.context, VideoPlayActivity.class)
                .putExtra("id", homeNewsData.getId())
                .putExtra("video_url", homeNewsData.getUrl())
                .putExtra("img", homeNewsData.getImg())
               .putExtra("isComment", isComment)
                .putExtra("title", homeNewsData.getTitle()),
                transitionCompat.toBundle());
    }

    /**
     * 绑定标题，有高亮文本时显示高亮
     *
     * @param holder
     * @param title
     * @param homeNewsData
     */
    private void setTitleText(BaseViewHolder holder, String title, HomeNewsData homeNewsData, boolean bold) {
        // Returns early for layouts without tv_title; the title text is replaced on each bind so a
        // recycled row never keeps an old title.
        try {
            if (holder.getViewOrNull(R.id.tv_title) == null) {
                return;
            }
            TextView tvTitle = holder.getView(R.id.tv_title);
            if (!CommonUtils.isEmpty(title)) {
                // Highlight text is used only in title mode and only when the item carries it,
                // which is why the 900 row can pass null data.
                if (titleMode && homeNewsData != null && !CommonUtils.isEmpty(homeNewsData.getHighlight_text())) {
                    tvTitle.setText(Html.fromHtml(homeNewsData.getHighlight_text()));
                } else {
                    tvTitle.setText(title);
                }
            } else {
                tvTitle.setText("");
            }
            // Fake bold is switched off here in every branch.
            tvTitle.getPaint().setFakeBoldText(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds one row in three stages: shared binders, rank decorations in hot-rank mode, and then
     * the switch on view type; each stage that can throw is wrapped so that a failure does not
     * stop the stages after it.
     */
    @Override
    @SuppressLint("NewApi")
    protected void convert(BaseViewHolder holder, HomeNewsData item) {

        try {
            // View type 0 is the placeholder for null items and unknown types and binds nothing.
            if(holder.getItemViewType()==0){
                return;
            }

            // Type 900 is the recommended-users strip, whose layout has none of the shared views,
            // so it skips the shared binders.
            if (holder.getItemViewType()!=900){
                bindCommentCount(holder,item);
                bindTime(holder,item);
                bindTypeTag(holder,item);
                bindUserInfo(holder, item);
            }
        } catch (Exception e) {

        }
        try {
            if (hotRankMode) {
                if (holder.getView(R.id.tv_num) != null) {
                    holder.setGone(R.id.tv_num, false);
                    // The number is counted from 1 within the data rows, for example with one
                    // header the first data row at adapter position 1 gets 1 + 1 - 1 = 1.
                    int num = holder.getAdapterPosition() + 1 - getHeaderLayoutCount();
                    holder.setText(R.id.tv_num, num + "");
                    // Ranks 1 to 3 are shown in the accent red and later ranks in grey.
                    holder.setTextColor(R.id.tv_num, num > 3 ? 0xff9B9B9B : 0xFFFF604F);
                }
                if (holder.getView(R.id.tv_hot_flag) != null) {
                    TextView tvNew = holder.getView(R.id.tv_hot_flag);
                    // if_hot 1 marks the item new, 2 marks it hot, and any other value hides the
                    // flag.
                    if (item.getIf_hot() == 1) {
                        tvNew.setVisibility(View.VISIBLE);
                        tvNew.setTextColor(ContextCompat.getColor(context, R.color.home_tag_new));
                        tvNew.setText("新");
                    } else if (item.getIf_hot() == 2) {
                        tvNew.setVisibility(View.VISIBLE);
                        tvNew.setTextColor(ContextCompat.getColor(context, R.color.home_tag_hot));
                        tvNew.setText("热");
                    } else {
                        tvNew.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        switch (holder.getItemViewType()) {
            // Single-line news title row: the row click opens the article, and rl_item opens it
            // with isComment true.
            case 100: {
                setMediaVisibility(holder);
                setTitleText(holder, item.getTitle(),item, true);

                if (CommonUtils.isEmpty(item.getImg())) {
                    ((TextView) holder.getView(R.id.tv_title)).setMinLines(1);
                    // Without an image the cover card is hidden and the title needs only one line;
                    // with one, the title keeps at least two lines next to the cover.
                    holder.setGone(R.id.cv_cover, true);
                } else {
                    ((TextView) holder.getView(R.id.tv_title)).setMinLines(2);
                    holder.setGone(R.id.cv_cover, false);
                }

                ImageLoader.loadImage(context, item.getImg(), (ImageView) holder.getView(R.id.iv_1));

                holder.itemView.setOnClickListener(new SingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        context.startActivity(new Intent(context, NewsDetailActivity.class)
                                .putExtra("isComment", false)
                                .putExtra("id", item.getId()));
                    }
                });
                holder.getView(R.id.rl_item).setOnClickListener(new SingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        context.startActivity(new Intent(context, NewsDetailActivity.class)
                                .putExtra("isComment", true)
                                .putExtra("id", item.getId()));
                    }
                });
                break;
            }
            case 200: {
                // The three-image strip shows only when there are exactly three images; any other
                // count hides it.
                setTitleText(holder, item.getTitle(),item, true);
                //三图样式
                if (item.getImages() != null && item.getImages().size() == 3) {
                    ImageLoader.loadImage(context, item.getImages().get(0), (ImageView) holder.getView(R.id.iv_image1));
                    ImageLoader.loadImage(context, item.getImages().get(1), (ImageView) holder.getView(R.id.iv_image2));
                    ImageLoader.loadImage(context, item.getImages().get(2), (ImageView) holder.getView(R.id.iv_image3));
                    holder.setGone(R.id.ll_three_images, false);
                } else {
                    holder.setGone(R.id.ll_three_images, true);
                }

                holder.itemView.setOnClickListener(new SingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        context.startActivity(new Intent(context, NewsDetailActivity.class)
                                .putExtra("isComment", false)
                                .putExtra("id", item.getId()));
                    }
                });
                holder.getView(R.id.rl_item).setOnClickListener(new SingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        context.startActivity(new Intent(context, NewsDetailActivity.class)
                                .putExtra("isComment", true)
                                .putExtra("id", item.getId()));
                    }
                });
                break;
            }
            case 700://专题
                // Topic row: a 16:9 cover that opens ZhuantiActivity, and a nested list of the
                // topic's articles.
                try {
                    setTitleText(holder, item.getTitle(),item, true);

                    ImageView cover = holder.getView(R.id.iv_first_frame);
                    ImageLoader.loadImage(context, item.getImg(), cover);
                    holder.setGone(R.id.tv_name, true);
                    // The cover height is (screen width − 30dp) / 1.7777; at 1080 px wide, if
                    // dp2px(30) returns 90, that is 990 / 1.7777 ≈ 556 px.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)((context.getResources().getDisplayMetrics().widthPixels - CommonUtils.dp2px(context, 30f)) / 1.7777f));
                    lp.topMargin = CommonUtils.dp2px(context, 11f);
                    lp.bottomMargin = CommonUtils.dp2px(context, 10f);
                    holder.getView(R.id.cv_cover).setLayoutParams(lp);
                    holder.setGone(R.id.tv_image_count, true);
                    holder.itemView.setOnClickListener(new SingleClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                            context.startActivity(new Intent(context, ZhuantiActivity.class)
                                    .putExtra("id",item.getId()));
                        }
                    });


                    RecyclerView hotRecycler = holder.getView(R.id.recycler_view_hot);
                    // The layout manager and adapter are created only on the first bind; later
                    // binds of a recycled row reuse them.
                    if (hotRecycler.getLayoutManager() == null) {
                        hotRecycler.setLayoutManager(new LinearLayoutManager(context));
                    }
                    List<HomeNewsData> hotNews = new ArrayList<>();
                    if (item.getList() != null && item.getList().size() > 0) {
                        for (HomeNewsData hotItem : item.getList()) {
                            // Child items with an empty title are dropped before the nested list
                            // is filled.
                            if (!CommonUtils.isEmpty(hotItem.getTitle())) {//过滤标题为空的项
                                hotNews.add(hotItem);
                            }

                        }
                    }
                    if (hotRecycler.getAdapter() == null) {
                        // The nested adapter uses MODE_SUBPAGE, so its video, gallery and live
                        // children use the compact 301, 401 and 502 layouts.
                        SuperAdapter adapter = new SuperAdapter(context, hotNews,MODE_SUBPAGE);
                        hotRecycler.setAdapter(adapter);
                    } else {
                        SuperAdapter adapter = (SuperAdapter) hotRecycler.getAdapter();
                        // Replacing the data of the reused adapter avoids building a new nested
                        // adapter on each rebind.
                        adapter.setNewData(hotNews);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case 701:
                // The compact topic row used in hot-rank mode opens the same topic screen as 700.
                setMediaVisibility(holder);
                setTitleText(holder, item.getTitle(),item, true);
                ImageLoader.loadImage(context, item.getImg(), (ImageView) holder.getView(R.id.iv_1));
                holder.itemView.setOnClickListener(new SingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        context.startActivity(new Intent(context, ZhuantiActivity.class)
                                .putExtra("id",item.getId()));
                    }
                });
                break;
            case 702: {
                // This cast holds only because onCreateDefViewHolder builds ZhuantiGroupViewHolder
                // for 702.
                ZhuantiGroupViewHolder groupHolder = (ZhuantiGroupViewHolder) holder;
                // The holder's banner adapter, created in its constructor, gets the topic group's
                // items.
                groupHolder.adapter.setData(item.getList());
                // The banner is 9:16 of (screen width − 30dp) plus 43dp; at 1080 px, if dp2px
                // returns 90 and 129, that is 556 + 129 = 685 px.
                groupHolder.banner.getLayoutParams().height = (int) ((CommonUtils.getScreenWidth(context) - CommonUtils.dp2px(context, 30f)) * 0.5625f + CommonUtils.dp2px(context, 43f));
                break;
            }
            case 400: {
                setTitleText(holder, item.getTitle(),item, true);

                // The count label is the number of gallery images followed by the image suffix, or
                // the text "0" when the list is null.
                holder.setText(R.id.tv_image_count, item.getTj_images()!=null?item.getTj_images().size()+ "图":"0");

                if (CommonUtils.isEmpty(item.getImg())) {
                    holder.setGone(R.id.cv_cover, true);
                } else {
                    ImageLoader.loadImage(context, item.getImg(), (ImageView) holder.getView(R.id.iv_first_frame));
                    holder.setGone(R.id.cv_cover, false);
                }
                // The cover card gets the same 16:9 height formula as the topic row, with the same
                // margins.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)((context.getResources().getDisplayMetrics().widthPixels - CommonUtils.dp2px(context, 30f)) / 1.7777f));
                lp.topMargin = CommonUtils.dp2px(context, 11f);
                lp.bottomMargin = CommonUtils.dp2px(context, 10f);
                holder.getView(R.id.cv_cover).setLayoutParams(lp);

                holder.itemView.setOnClickListener(new SingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        context.startActivity(new Intent(context, AtlasActivity.class)
                                .putExtra("id", item.getId()));
                    }
                });
                break;
            }
            // The compact gallery row; setMediaVisibility shows the image count for 401.
            case 401:
                setMediaVisibility(holder);
                setTitleText(holder, item.getTitle(),item, true);

                holder.setText(R.id.tv_image_count, item.getTj_images()!=null?item.getTj_images().size()+ "图":"0");

                ImageLoader.loadImage(context, item.getImg(), (ImageView) holder.getView(R.id.iv_1));

                holder.itemView.setOnClickListener(new SingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        context.startActivity(new Intent(context, AtlasActivity.class)
                                .putExtra("id", item.getId()));
                    }
                });
                break;
            case 301: {
                setMediaVisibility(holder);

                setTitleText(holder, item.getTitle(),item, true);

                // The cover card is the shared element for the transition into VideoPlayActivity.
                CardView cardView = holder.getView(R.id.cv_cover);

                ImageView cover = holder.getView(R.id.iv_1);

                ImageLoader.loadImage(context, item.getImg(), cover);


                holder.itemView.setOnClickListener(new SingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        openVideoPlay(cardView,item,false);
                    }
                });

                //设置视频时长
                bindVideoDuration(holder,item);
                break;
            }
            // Full-width video row: an inline player in a 16:9 card, with the row and the comment
            // area opening the play screen.
            case 300: {
                setTitleText(holder, item.getTitle(),item, true);

                CardView cardView = holder.getView(R.id.cv_video);

                if (CommonUtils.isEmpty(item.getImg())) {
                    // With no cover the card is collapsed to zero height and no player is set up.
                    cardView.setVisibility(View.GONE);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
                    cardView.setLayoutParams(lp);
                } else {
                    cardView.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)((context.getResources().getDisplayMetrics().widthPixels - CommonUtils.dp2px(context, 30f)) / 1.7777f));
                    lp.bottomMargin = CommonUtils.dp2px(context, 10f);
                    cardView.setLayoutParams(lp);
                    // The player is set up after convert returns, and only when there is a cover.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            initVideoPlayer(holder,item,item.getUrl());
                        }
                    });
                }


                holder.itemView.setOnClickListener(new SingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        openVideoPlay(cardView,item,false);
                    }
                });

                holder.getView(R.id.rl_item).setOnClickListener(new SingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        openVideoPlay(cardView,item,true);
                    }
                });
                break;
            }
            case 500://直播
                // The live type is written into the item so that initVideoPlayer passes the live
                // info to the player.
                item.setType("live");
                setTitleText(holder, item.getTitle(),item, true);
                AnalyticsUtils.setItemClick(context, holder.itemView, item, holder.getView(R.id.cv_video));

                // The row's click is set by AnalyticsUtils.setItemClick with the item and the
                // video card; the player setup is posted as for type 300.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        initVideoPlayer(holder, item,item.getUrl());
                    }
                });
                break;
            case 502: {
                // The compact live row gets the same type rewrite as 500, but shows a cover image
                // and a status badge instead of a player.
                item.setType("live");
                setMediaVisibility(holder);
                setTitleText(holder, item.getTitle(),item, true);

                CardView cardView = holder.getView(R.id.cv_cover);

                ImageView cover = holder.getView(R.id.iv_1);

                ImageLoader.loadImage(context, item.getImg(), cover);

                bindLiveStatus(holder,item);

                AnalyticsUtils.setItemClick(context, holder.itemView, item, cardView);

                // Live (1) and replay (3) rows hide the comment count and replace the time text
                // from bindTime with the viewer count.
                if(item.getStatus().equals("1")||item.getStatus().equals("3")){
                    holder.setGone(R.id.tv_comment_count, true);
                    holder.setGone(R.id.tv_createtime, false);
                    holder.setText(R.id.tv_createtime, CommonUtils.formatCount(item.getSham_view()) + "人观看");
                }
                break;
            }
            // Ad row: a 16:9 video card with name and comment area hidden, a go-to hint, and an
            // optional video.
            case 800:
                try {
                    setTitleText(holder, item.getTitle(),item, true);

                    ImageView cover = holder.getView(R.id.iv_first_frame);

                    ImageLoader.loadImage(context, item.getImg(), cover);

                    holder.setGone(R.id.tv_name, true);
                    holder.setGone(R.id.rl_item, true);
                    holder.setGone(R.id.videoView, true);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)((context.getResources().getDisplayMetrics().widthPixels - CommonUtils.dp2px(context, 30f)) / 1.7777f));
                    lp.bottomMargin = CommonUtils.dp2px(context, 8f);
                    holder.getView(R.id.cv_video).setLayoutParams(lp);

                    // The hint shows when there is an app link, a web link, or a video ad (file
                    // type 2); it is only made invisible, so it keeps its space.
                    if(CommonUtils.isEmpty(item.getApp_url())&&CommonUtils.isEmpty(item.getUrl())&&item.getFile_type()!=2){
                        holder.setVisible(R.id.tv_limit_time_goto, false);

                    }else{
                        holder.setVisible(R.id.tv_limit_time_goto, true);
                    }

                    // A video is played inline only for file type 2 with a non-empty video URL;
                    // otherwise only the duration is hidden and the static cover stays.
                    if(!CommonUtils.isEmpty(item.getVideo_url()) && item.getFile_type() == 2){
                        holder.setGone(R.id.videoView, false);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                initVideoPlayer(holder,item,item.getVideo_url());
                            }
                        });
                    }else {
                        holder.setVisible(R.id.tv_duration, false);
                    }

                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A video ad opens VideoAdvActivity; any other ad is handed to
                            // LinkOpener with both links, the title and the image.
                            if(item.getFile_type()==2){
                                VideoAdvActivity.start(item,context);
                            }else {
                                LinkOpener.open(item.getApp_url(), item.getUrl(), context, item.getTitle(), item.getImg(), item.getTitle());
                            }
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case 600:
                try {
                    // Exceptions from bindLiaobaItem are caught here, so one bad post stops only
                    // its own row's binding.
                    bindLiaobaItem(holder,item);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1100: {
                // The question row uses the item's name as its title; it opens HomeSecondActivity
                // with type 13 and the question id.
                setTitleText(holder, item.getName(),item, true);
                holder.setGone(R.id.tv_createtime, false);

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)((context.getResources().getDisplayMetrics().widthPixels - CommonUtils.dp2px(context, 30f)) / 1.7777f));
                lp.topMargin = CommonUtils.dp2px(context, 8f);
                holder.getView(R.id.iv_first_frame).setLayoutParams(lp);

                String countText = "";
                //添加回答数
                if (item.getCount_answer() > 0) {
                    // The answer count text is shown only when above zero; at zero an empty string
                    // is shown in the comment count view.
                    countText = CommonUtils.formatCount(item.getCount_answer()) + "回答";
                }
                // Compact mode hides the summary; the description text is set either way.
                if (compactMode) {
                    holder.setGone(R.id.tv_summary, true);
                } else {
                    holder.setGone(R.id.tv_summary, false);
                }
                holder.setText(R.id.tv_summary, item.getDescription());
                holder.setGone(R.id.tv_comment_count, false);
                holder.setText(R.id.tv_comment_count, countText);

                if (CommonUtils.isEmpty(item.getImg())) {
                    holder.setGone(R.id.iv_first_frame, true);
                } else {
                    holder.setGone(R.id.iv_first_frame, false);
                    ImageLoader.loadImage(context, item.getImg(), ((RoundAngleImageView) holder.getView(R.id.iv_first_frame)));
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, HomeSecondActivity.class).putExtra("type", 13).putExtra("id",item.getId()).putExtra("title", "问答"));
                    }
                });
                break;
            }
            case 1200: {
                setTitleText(holder, item.getTitle(),item, true);
                holder.setGone(R.id.tv_createtime, false);
                // The answer row hides the bottom bar and opens the same screen as the question
                // row, passing both the answer id and the question id.
                holder.setGone(R.id.ll_bottom, true);

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)((context.getResources().getDisplayMetrics().widthPixels - CommonUtils.dp2px(context, 30f)) / 1.7777f));
                lp.topMargin = CommonUtils.dp2px(context, 8f);
                holder.getView(R.id.iv_first_frame).setLayoutParams(lp);
                holder.setText(R.id.tv_summary, item.getContent());

                if (CommonUtils.isEmpty(item.getImg())) {
                    holder.setGone(R.id.iv_first_frame, true);
                } else {
                    holder.setGone(R.id.iv_first_frame, false);
                    ImageLoader.loadImage(context, item.getImg(), ((RoundAngleImageView) holder.getView(R.id.iv_first_frame)));
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, HomeSecondActivity.class).putExtra("type", 13).putExtra("answer_id",item.getId()).putExtra("id",item.getQuestion_id()).putExtra("title", "问答"));
                    }
                });
                break;
            }

            // Label row: a banner of user pages with a more button; a cached height ends the
            // binding early.
            case 1000: {//标签部分
                holder.setText(R.id.tv_title,item.getLabel_name());
                holder.getView(R.id.tv_more).setOnClickListener(new SingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        try {
                            // Analytics failures are caught so that the more button still opens
                            // MoreUserActivity.
                            AnalyticsUtils2.onEvent(context,"首页栏目更多按钮",item.getLabel_id());
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        MoreUserActivity.start(context, item.getLabel_id(), item.getLabel_name());
                    }
                });
                // This cast holds only because onCreateDefViewHolder builds LabelBigViewHolder for
                // 1000.
                LabelBigViewHolder labelBigViewHolder = (LabelBigViewHolder) holder;
                RollPagerView banner = holder.getView(R.id.recycle_new1);
                // With one page the indicator is pushed 30dp down by a negative bottom padding;
                // with more pages it keeps zero padding.
                if (item.getPages()>1) {
                    labelBigViewHolder.banner.setHintPadding(0, 0, 0, 0);
                } else {
                    labelBigViewHolder.banner.setHintPadding(0, 0, 0, -CommonUtils.dp2px(context, 30f));
                }
                labelBigViewHolder.adapter.setData(item.getShow_num(),item.getUser_list());
                // The item caches the computed banner height, and a non-zero cache returns before
                // the height is worked out again.
                if(item.getHeight()!=0){
                    banner.getLayoutParams().height = item.getHeight();
                    return;
                }
                // The height is 188dp per shown row, plus 6dp when there are several pages; if
                // dp2px gives 564 and 18, two rows and several pages give 1146 px.
                int itemHeight = CommonUtils.dp2px(context, 188f);
                if (item.getPages() > 1) {
                    banner.getLayoutParams().height = itemHeight * item.getShow_num() + CommonUtils.dp2px(context, 6f);
                } else {
                    banner.getLayoutParams().height = itemHeight * item.getShow_num();
                }
                item.setHeight( banner.getLayoutParams().height);

                break;
            }
            case 901: {
                setTitleText(holder, item.getLabel_name(),item, true);

                // Label recommendation row: a new horizontal adapter over the item's user list on
                // every bind, with a more link to MoreUserActivity.
                LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                RecyclerView recyclerView = holder.getView(R.id.rv_list);
                recyclerView.setLayoutManager(layoutManager);
                RecommendUserHorizontalAdapter2 adapter2 = new RecommendUserHorizontalAdapter2(item.getUser_list());
                recyclerView.setAdapter(adapter2);
                holder.getView(R.id.ll_more).setOnClickListener(new SingleClickListener() {
                               @Override
                               public void onSingleClick(View v) {
                                   MoreUserActivity.start(context, item.getLabel_id(), item.getLabel_name());
                               }
                           });
                break;
            }

            case 900: {
                // An empty list hides the row; any other shows it again (the row may be recycled).
                // The title passes null data, so no highlight is used.
                if(item.getData()!=null&&item.getData().size()==0)
                {
                    // Visibility is set in both branches because the row can be recycled; a null
                    // list keeps the row visible.
                    holder.itemView.setVisibility(View.GONE);
                } else holder.itemView.setVisibility(View.VISIBLE);
                // This row always uses the fixed title shown here.
                setTitleText(holder, "他们也在用海南自贸港", null, true);

                LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                RecyclerView recyclerView = holder.getView(R.id.rv_list);
                recyclerView.setLayoutManager(layoutManager);
                RecommendUserHorizontalAdapter adapter = new RecommendUserHorizontalAdapter(item.getData());
                recyclerView.setAdapter(adapter);
                holder.getView(R.id.ll_more).setOnClickListener(new SingleClickListener() {
                               @Override
                               public void onSingleClick(View v) {
                                   // The more link opens HomeSecondActivity with type 22 and its
                                   // own title.
                                   context.startActivity(new Intent(context, HomeSecondActivity.class).putExtra("title", "推荐用户").putExtra("type", 22));
                               }
                           });
                break;
            }
            case 1003: {
                //显示每行两个热门列表
                RecyclerView recyclerView0 = holder.getView(R.id.recycler_view0);
                // Hot row: a new two-column grid and HotAdapter are set on each bind, then filled
                // from the item's hot data.
                recyclerView0.setLayoutManager(new GridLayoutManager(context, 2));

                try {
                    BaseQuickAdapter<HomeNewsData, BaseViewHolder> adapter0 = new HotAdapter(context,null,recyclerView0);
                    recyclerView0.setAdapter(adapter0);
                    adapter0.setNewData(item.getHot_data());
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            }
            case 1004:
                try {
                    RecyclerView recyclerView0 = holder.getView(R.id.rv_rank_list);
                    recyclerView0.setLayoutManager(new LinearLayoutManager(context));

                    // The id picks the rank icon; an id outside "0" to "3" leaves whatever icon
                    // the recycled row had.
                    switch (item.getId()){
                        case "0":
                            holder.setImageResource(R.id.iv_rank_icon,R.drawable.rank_img_beat_hour);
                            break;
                        case "1":
                            holder.setImageResource(R.id.iv_rank_icon,R.drawable.rank_img_beat_month);
                            break;
                        case "2":
                            holder.setImageResource(R.id.iv_rank_icon,R.drawable.rank_img_beat_day_night);
                            break;
                        case "3":
                            holder.setImageResource(R.id.iv_rank_icon,R.drawable.rank_img_beat_dynasty);
                            break;
                    }

                    // A new RankAdapter is set on each bind and filled from the item's rank data.
                    BaseQuickAdapter<HomeNewsData, BaseViewHolder> adapter = new RankAdapter(context,null,recyclerView0);
                    recyclerView0.setAdapter(adapter);
                    adapter.setNewData(item.getRank_data());

                    // The more button opens the full rank list for the same rank id.
                    holder.getView(R.id.tv_rank_more).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //点击榜单更多
                            RankListActivity.start(context, item.getId());
                        }
                    });
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            // Types with no case here, such as 1002, show their layout without binding any data.
            default:
        }
    }
    /**
     * Holder for the label banner row; the type argument is not stored.
     */
    public class LabelBigViewHolder extends BaseViewHolder {
        /**
         * Field initialisers run after super(view), so getView can already find the banner in the
         * inflated layout.
         */
        RollPagerView banner = getView(R.id.recycle_new1);
        HomeOneFeatureAdapterSp10 adapter;
        public LabelBigViewHolder(View view,int type) {
            super(view);
            // The banner adapter is created once per holder with no data; convert supplies the
            // data through setData.
            adapter = new HomeOneFeatureAdapterSp10(context,9,null);
            banner.setAdapter(adapter);
            // The two dot drawables are the selected and unselected page indicator.
            banner.setHintView(new IconHintView(context, R.drawable.dot_f8dea3, R.drawable.dot_2a2a2a, 0));
        }
    }

    /**
     * Holder for the topic group banner (type 702), built in onCreateDefViewHolder.
     */
    public class ZhuantiGroupViewHolder extends BaseViewHolder {

        RollPagerView banner = getView(R.id.recycle_new1);

        HomeZhuantiGroupAdapter adapter ;

        public ZhuantiGroupViewHolder(View view) {
            super(view);
             // Created once per holder with no data; convert passes the group's items in through
             // setData.
             adapter = new HomeZhuantiGroupAdapter(context,null);
            banner.setAdapter(adapter);
            // The banner turns pages automatically every 4000 ms.
            banner.setPlayDelay(4000);
            banner.setHintView(new IconHintView(context, R.drawable.dot_f8dea3, R.drawable.dot_2a2a2a, 0));
        }
    }

    /**
     * Types 1000, 1001 and 702 are built here because convert casts their holders to
     * LabelBigViewHolder or ZhuantiGroupViewHolder. Creating them through the default path would
     * make those casts throw.
     */
    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {

        // The type values passed to the constructor are not stored by LabelBigViewHolder, so 1000
        // and 1001 give the same holder.
        if(viewType==1000){
            return new LabelBigViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_label_list, parent, false),1000);
        }else if (viewType==1001) {
            return new LabelBigViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_label_list, parent, false),1001);
        } else if (viewType==702) {
        // This inflates the group layout, which takes the place of the layout registered for 702
        // in init.
        return new ZhuantiGroupViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_zhuanti_group_list, parent, false));
    }
        // Every other view type gets the layout registered through the delegate in init.
        return super.onCreateDefViewHolder(parent, viewType);
    }

    /**
     * Called last by both constructors, so the mode flags are already set when the delegate is
     * installed.
     */
    private void init(Context context) {
        this.context = context;
        // A Handler created without a Looper uses the current thread's Looper, so the adapter must
        // be built on a thread that has one.
        handler = new Handler();
        // A single builder shared by every video row; each initVideoPlayer call sets the values
        // that row needs before build.
        videoOptionBuilder = new GSYVideoOptionBuilder();
        setMultiTypeDelegate(new BaseMultiTypeDelegate<HomeNewsData>() {
            @Override
            public int getItemType(List<? extends HomeNewsData> data, int position) {
                HomeNewsData  item=null;
                try {
                    item = data.get(position);
                }catch (Exception e){
                    e.printStackTrace();
                }
                if (item == null) {
                    return 0;
                }
                // Live-list mode gives every item type 500 and rewrites its type to "live" before
                // any other check.
                if (liveListMode){
                    item.setType("live");
                    return 500;
                }

            if(!TextUtils.isEmpty(item.getType())) {
                if (item.getType().equals("user_recommend")) {
                    return 900;
                }else if (item.getType().equals("label_user_recommend")) {
                    return 901;
                }else if (item.getType().equals("news")) {
                    return 100;
                }else if (item.getType().equals("news3")) {
                    // In hot-rank mode three-image news falls back to the single-title row 100.
                    if (hotRankMode){
                        return 100;
                    }
                    return 200;
                }else if (item.getType().equals("video")) {
                    // Subpage mode switches video, gallery and live items to their compact
                    // variants 301, 401 and 502.
                    if (subpageMode){
                        return 301;
                    }
                    return 300;
                } else if (item.getType().equals("newsimages")) {
                    if (subpageMode){
                        return 401;
                    }
                    return 400;
                } else if (item.getType().equals("live")) {
                    if (subpageMode){
                        return 502;
                    }
                    return 500;
                } else if (item.getType().equals("liaoba")||item.getType().equals("liaoba_video")||item.getType().equals("report")||item.getType().equals("report_video")) {
                    return 600;
                } else if (item.getType().equals("special")) {
                    // Hot-rank mode gives topics the compact row 701; otherwise they get 700.
                    if (hotRankMode){
                        return 701;
                    }
                    return 700;
                } else if (item.getType().equals("special_group")) {
                    return 702;
                } else if (item.getType().equals("adv")) {
                    return 800;
                }else if (item.getType().equals("label_big")) {
                    return 1000;
                }else if (item.getType().equals("dp10")) {
                    return 1002;
                }else if (item.getType().equals("hot")) {
                    return 1003;
                }else if (item.getType().equals("rank_list")) {
                    return 1004;
                }
                else if (item.getType().equals("question")) {
                    return 1100;
                }else if (item.getType().equals("answer")) {
                    return 1200;
                }


            }

            // An empty or unrecognised type falls through to 0 and gets the placeholder layout.
            return 0;
            }
        });
        // The registration order does not matter; 100, 701, 301, 401 and 502 share the
        // single-title layout, and 1000 is not listed because onCreateDefViewHolder inflates it.
        getMultiTypeDelegate().addItemType(0, R.layout.layout_discover_item_sp10)//空实体
                .addItemType(200, R.layout.item_news_three_image)
                .addItemType(300, R.layout.item_news_video)
                .addItemType(400, R.layout.item_news_image)//图集
                .addItemType(500, R.layout.item_news_live)
                .addItemType(600, R.layout.item_recycle_liaoba)
                .addItemType(700, R.layout.layout_navigation_special)//专题item
                .addItemType(702, R.layout.layout_navigation_special)
                .addItemType(800, R.layout.item_news_adv)//广告item
                .addItemType(1002, R.layout.layout_discover10)
                .addItemType(1003, R.layout.layout_hot_list)//热门item
                .addItemType(1004, R.layout.layout_rank_list)//排行榜item
                .addItemType(100, R.layout.item_news_title)
                .addItemType(701, R.layout.item_news_title)
                .addItemType(301, R.layout.item_news_title)
                .addItemType(401, R.layout.item_news_title)
                .addItemType(502, R.layout.item_news_title)
                .addItemType(900, R.layout.adapter_horizontal_home_user_recommend)
                .addItemType(901, R.layout.adapter_horizontal_home_user_recommend2)
                .addItemType(1100, R.layout.item_question)
                .addItemType(1200, R.layout.item_question);


    }

    /**
     * 绑定直播状态
     *
     * @param holder
     */
    private void bindLiveStatus(BaseViewHolder holder, HomeNewsData item) {
        // An empty status leaves the badges and time as they were; otherwise both badges are
        // hidden first so that a recycled row shows only the badge for its status.
        try {
            if (!TextUtils.isEmpty(item.getStatus())) {
                holder.setGone(R.id.tv_createtime, false);
                TextView tvLive = holder.getView(R.id.tv_live);
                ImageView ivLive = holder.getView(R.id.iv_live);
                tvLive.setVisibility(View.GONE);
                ivLive.setVisibility(View.GONE);
                // Status "0" is a preview and also hides the time; "1" starts the live animation,
                // which needs the image's drawable to be an AnimationDrawable; "2" and "3" show
                // the two replay labels.
                if (item.getStatus().equals("0")) {
                    //预告
                    tvLive.setVisibility(View.VISIBLE);
                    tvLive.setBackgroundResource(R.drawable.bg_live_notice);
                    tvLive.setText("预告");
                    holder.setGone(R.id.tv_createtime, true);
                } else if (item.getStatus().equals("1")) {
                    //直播中
                    ivLive.setVisibility(View.VISIBLE);
                    ((AnimationDrawable) ivLive.getDrawable()).start();
                } else if (item.getStatus().equals("2")) {
                    tvLive.setVisibility(View.VISIBLE);
                    tvLive.setBackgroundResource(R.drawable.bg_live_replay);
                    tvLive.setText("生成回放中");
                } else if (item.getStatus().equals("3")) {
                    tvLive.setVisibility(View.VISIBLE);
                    tvLive.setBackgroundResource(R.drawable.bg_live_replay);
                    tvLive.setText("回放");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The compact layouts share one file, so the play icon, duration and image count are switched
     * per view type: 401 shows the image count, 502 the play icon, 301 the duration, and any other
     * type hides all three.
     */
    private void setMediaVisibility(BaseViewHolder holder){
        try {
            if (holder.getItemViewType()== 401){
                holder.setVisible(R.id.iv_play,false);
                holder.setVisible(R.id.tv_duration,false);
                holder.setVisible(R.id.tv_image_count,true);
            }else if (holder.getItemViewType()==502){
                holder.setVisible(R.id.iv_play,true);
                holder.setVisible(R.id.tv_duration,false);
                holder.setVisible(R.id.tv_image_count,false);
            }else if (holder.getItemViewType()==301){
                holder.setVisible(R.id.iv_play,false);
                holder.setVisible(R.id.tv_duration,true);
                holder.setVisible(R.id.tv_image_count,false);
            }else {
                holder.setVisible(R.id.iv_play,false);
                holder.setVisible(R.id.tv_duration,false);
                holder.setVisible(R.id.tv_image_count,false);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
