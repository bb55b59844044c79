/*
 * Builds a detail page only from the launch extras title, img, view and url, with no request of
 * its own: a cover image, a viewer line and, when url is non-empty, a VideoView that starts
 * playing at once.
 */
package com.valviria.freeport.ui.live;

import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.valviria.freeport.ui.activitys.PageHelper;
import com.valviria.freeport.util.ImageLoader;

/** A phone-shot live show: title, cover, viewers, and its stream ("url") playing. */
public class LivePhoneDetailActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = PageHelper.setup(this, getIntent().getStringExtra("title"));
        ImageView cover = new ImageView(this);
        cover.setAdjustViewBounds(true);
        ImageLoader.loadImage(this, getIntent().getStringExtra("img"), cover);
        page.addView(cover);
        // view is read as a string; when the extra is missing, the line reads null人观看.
        PageHelper.line(page, getIntent().getStringExtra("view") + "人观看");
        String url = getIntent().getStringExtra("url");
        // A null or empty url leaves only the cover and the viewer line.
        if (url != null && !url.isEmpty()) {
            VideoView video = new VideoView(this);
            page.addView(video, PageHelper.mediaParams(this));
            video.setVideoURI(Uri.parse(url));
            video.start();
        }
    }
}
