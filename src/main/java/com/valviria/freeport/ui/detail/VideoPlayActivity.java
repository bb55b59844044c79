/*
 * Builds a page with a VideoView, a title line and a comment status line, starts the video from
 * the "video_url" extra, then asks VideoPresenter for the play info of "id". Both presenter
 * callbacks are shared by two requests, and the playLoaded flag tells them apart. The first
 * response or error belongs to the play info and always leads on to the comment request for page
 * 0; everything after that is read as the comment list. Comments are appended below as plain text
 * lines.
 */
package com.valviria.freeport.ui.detail;

import android.net.Uri;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import com.valviria.freeport.R;
import com.valviria.freeport.bean.HomeNewsData;
import com.valviria.freeport.bean.HttpResult;
import com.valviria.freeport.bean.comment.CommentData;
import com.valviria.freeport.mvp.presenter.VideoPresenter;
import com.valviria.freeport.mvp.view.BaseView;
import com.valviria.freeport.ui.activitys.PageHelper;

import java.util.List;

/**
 * A video ("id", "video_url", "title"): the video plays at once; VideoPresenter then loads its play info and,
 * after it, the first page of comments (both arrive in onSuccess, in that order).
 */
public class VideoPlayActivity extends AppCompatActivity implements BaseView {
    private VideoPresenter presenter;
    private LinearLayout page;
    private TextView title, comments;
    private VideoView video;
    /**
     * False until the play-info request has answered, by success or by error; it never goes back
     * to false.
     */
    private boolean playLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page = PageHelper.setup(this, "视频");
        video = new VideoView(this);
        // The transition name lets this view take part in a shared-element transition under that
        // name.
        ViewCompat.setTransitionName(video, getString(R.string.Trans_user_img));
        page.addView(video, PageHelper.mediaParams(this));
        title = PageHelper.line(page, getIntent().getStringExtra("title"));
        title.setTextSize(17);
        comments = PageHelper.line(page, "评论加载中...");
        play(getIntent().getStringExtra("video_url"));
        presenter = new VideoPresenter(this);
        presenter.getVideoPlay(getIntent().getStringExtra("id"));
    }

    private void play(String url) {
        if (url == null || url.isEmpty()) return;
        video.setMediaController(new MediaController(this));
        video.setVideoURI(Uri.parse(url));
        video.start();
    }

    @Override
    public void onSuccess(HttpResult result) {
        if (!playLoaded) {
            playLoaded = true;
            HomeNewsData data = result.isSuccess() ? result.parseObject(HomeNewsData.class) : null;
            if (data != null) {
                if (data.getTitle() != null) title.setText(data.getTitle());
                // The play info's URL is used only when the intent carried none, so a video that
                // has already started is not restarted.
                if (getIntent().getStringExtra("video_url") == null) play(data.getVideo_url());
            }
            presenter.getVideoCommentList(getIntent().getStringExtra("id"), 0);
            return;
        }
        List<CommentData> list = result.isSuccess() ? result.parseList(CommentData.class) : null;
        // Example: a successful page of 3 comments shows "评论 3" and adds 3 lines, while a failed
        // result or an empty list shows "暂无评论".
        comments.setText(list == null || list.isEmpty() ? "暂无评论" : "评论 " + list.size());
        if (list != null) {
            for (CommentData c : list) PageHelper.line(page, c.getName() + "：" + c.getContent());
        }
    }

    @Override
    public void onError() {
        if (playLoaded) {
            comments.setText("评论加载失败");
        } else {
            playLoaded = true;
            // A failed play-info request still moves on to the comments. The flag is set so that
            // the next answer is read as the comment list.
            presenter.getVideoCommentList(getIntent().getStringExtra("id"), 0);
        }
    }

    @Override
    public void _dialogDismiss() {
    }

    @Override
    public void _showDialog() {
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }
}
