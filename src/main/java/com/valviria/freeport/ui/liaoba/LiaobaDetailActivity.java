/*
 * Shows one community post. A status line, a like/comment count line and an empty like-names line
 * appear at once; the post's content fills in when LiaobaDetailPresenter answers, and the names
 * fill in when LiaobaZanPresenter answers. The activity is the view for both presenters and
 * detaches both in onDestroy.
 */
package com.valviria.freeport.ui.liaoba;

import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.valviria.freeport.bean.HomeNewsData;
import com.valviria.freeport.bean.HttpResult;
import com.valviria.freeport.bean.UserBean;
import com.valviria.freeport.mvp.presenter.LiaobaDetailPresenter;
import com.valviria.freeport.mvp.presenter.LiaobaZanPresenter;
import com.valviria.freeport.mvp.view.BaseView;
import com.valviria.freeport.mvp.view.LiaobaDetailView;
import com.valviria.freeport.ui.activitys.PageHelper;
import com.valviria.freeport.util.ImageLoader;

import java.util.List;

/**
 * A community post ("id", "type" news|video, "count_zan", "count_comment"): its author, text, pictures or video
 * (LiaobaDetailPresenter), and who liked it (LiaobaZanPresenter).
 */
public class LiaobaDetailActivity extends AppCompatActivity implements LiaobaDetailView, BaseView {
    private LinearLayout page;
    /**
     * status first shows loading and then the author's name; counts and likes are updated in
     * place.
     */
    private TextView status, counts, likes;
    private LiaobaDetailPresenter presenter;
    private LiaobaZanPresenter zanPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page = PageHelper.setup(this, "详情");
        status = PageHelper.line(page, "加载中...");
        String id = getIntent().getStringExtra("id");
        String type = getIntent().getStringExtra("type");
        // Until the post loads, the counts come from the launch extras: count_zan is read as a
        // string and count_comment as an int (0 when missing).
        counts = PageHelper.line(page, getIntent().getStringExtra("count_zan") + "赞 · "
                + getIntent().getIntExtra("count_comment", 0) + "评论");
        likes = PageHelper.line(page, "");
        presenter = new LiaobaDetailPresenter(this);
        // Only the exact type "video" asks for video data; anything else, null included, asks for
        // news data, and both calls pass the type along.
        if ("video".equals(type)) presenter.getVideoData(id, type);
        else presenter.getNewsData(id, type);
        zanPresenter = new LiaobaZanPresenter(this);
        // The like list is requested separately, not after the detail request, with 0 as the third
        // argument.
        zanPresenter.getData(id, type, 0);
    }

    private void show(HttpResult result) {
        // A failed result and a body that doesn't parse both end in the failure text.
        HomeNewsData data = result.isSuccess() ? result.parseObject(HomeNewsData.class) : null;
        if (data == null) {
            status.setText("内容加载失败");
            return;
        }
        // The status line becomes the author's name, or empty when there is no user.
        status.setText(data.getUser() == null ? "" : data.getUser().getName());
        counts.setText(data.getCount_zan() + "赞 · " + data.getCount_comment() + "评论");
        // Taken before anything is added, this index is just below status; e.g. with status at 0,
        // at is 1, so the video goes in between status and the counts line, above the appended
        // title.
        int at = page.indexOfChild(status) + 1;
        // The title, content and pictures are appended after the likes line.
        PageHelper.line(page, data.getTitle());
        if (data.getContent() != null) PageHelper.line(page, data.getContent());
        if (data.getImages() != null) {
            // Pictures are added in list order, each keeping its aspect ratio through
            // adjustViewBounds.
            for (String url : data.getImages()) {
                ImageView image = new ImageView(this);
                image.setAdjustViewBounds(true);
                ImageLoader.loadImage(this, url, image);
                page.addView(image);
            }
        }
        // The player appears only when the launch type was video and a URL came back, and it
        // starts playing at once.
        if ("video".equals(getIntent().getStringExtra("type")) && data.getUrl() != null) {
            VideoView video = new VideoView(this);
            page.addView(video, at, PageHelper.mediaParams(this));
            video.setVideoURI(Uri.parse(data.getUrl()));
            video.start();
        }
    }

    @Override
    public void onNewsSuccess(HttpResult result) {
        show(result);
    }

    @Override
    public void onNewsError() {
        status.setText("内容加载失败");
    }

    @Override
    public void onVideoSuccess(HttpResult result) {
        show(result);
    }

    @Override
    public void onVideoError() {
        status.setText("内容加载失败");
    }

    /** The like list (LiaobaZanPresenter). */
    @Override
    public void onSuccess(HttpResult result) {
        // Names are joined with 、 and followed by 赞过, e.g. users A and B give A、B 赞过; a failed or
        // empty list leaves the line as it was.
        List<UserBean> users = result.isSuccess() ? result.parseList(UserBean.class) : null;
        if (users == null || users.isEmpty()) return;
        StringBuilder b = new StringBuilder();
        for (UserBean u : users) b.append(b.length() > 0 ? "、" : "").append(u.getName());
        likes.setText(b.append(" 赞过"));
    }

    @Override
    public void onError() {
    }

    @Override
    public void _dialogDismiss() {
    }

    @Override
    public void _showDialog() {
    }

    @Override
    protected void onDestroy() {
        // Each presenter was given this activity as its view, so each is detached here.
        presenter.detachView();
        zanPresenter.detachView();
        super.onDestroy();
    }
}
