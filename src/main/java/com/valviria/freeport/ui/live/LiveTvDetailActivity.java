/*
 * Opens with the cover from the img extra and a loading line, then asks LivePresenter.liveDetail
 * for the show by id. On the answer it sets the title, appends a viewer line and, when a stream
 * URL is present, adds a playing VideoView. The activity is the presenter's view and detaches it
 * in onDestroy.
 */
package com.valviria.freeport.ui.live;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.valviria.freeport.bean.HomeNewsData;
import com.valviria.freeport.bean.HttpResult;
import com.valviria.freeport.mvp.presenter.LivePresenter;
import com.valviria.freeport.mvp.view.BaseView;
import com.valviria.freeport.ui.activitys.PageHelper;
import com.valviria.freeport.util.ImageLoader;

/** A TV-stream live show: the cover at once, then (LivePresenter.liveDetail) its title, viewers and stream. */
public class LiveTvDetailActivity extends AppCompatActivity implements BaseView {
    private LinearLayout page;
    private TextView title;
    private LivePresenter presenter;

    /**
     * Only id and img are passed; the title, viewers and stream come from the detail answer.
     */
    public static void start(Activity activity, String id, String img) {
        activity.startActivity(new Intent(activity, LiveTvDetailActivity.class).putExtra("id", id).putExtra("img", img));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page = PageHelper.setup(this, "直播");
        ImageView cover = new ImageView(this);
        cover.setAdjustViewBounds(true);
        ImageLoader.loadImage(this, getIntent().getStringExtra("img"), cover);
        page.addView(cover);
        title = PageHelper.line(page, "加载中...");
        presenter = new LivePresenter(this);
        presenter.liveDetail(getIntent().getStringExtra("id"));
    }

    @Override
    public void onSuccess(HttpResult result) {
        // A failed or unparsable result goes to onError, which puts the failure text in the title
        // line.
        HomeNewsData live = result.isSuccess() ? result.parseObject(HomeNewsData.class) : null;
        if (live == null) {
            onError();
            return;
        }
        title.setText(live.getTitle());
        // Appended below the title line; e.g. a sham_view of 120 reads 120人观看.
        PageHelper.line(page, live.getSham_view() + "人观看");
        // A null or empty URL means no player is added.
        if (live.getUrl() != null && !live.getUrl().isEmpty()) {
            VideoView video = new VideoView(this);
            page.addView(video, PageHelper.mediaParams(this));
            video.setVideoURI(Uri.parse(live.getUrl()));
            video.start();
        }
    }

    @Override
    public void onError() {
        title.setText("直播信息加载失败");
    }

    @Override
    public void _dialogDismiss() {
    }

    @Override
    public void _showDialog() {
    }

    @Override
    protected void onDestroy() {
        // The presenter was given this activity as its view, so it is detached here.
        presenter.detachView();
        super.onDestroy();
    }
}
