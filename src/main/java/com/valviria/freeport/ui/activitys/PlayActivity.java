/*
 * Builds a black frame holding a centred VideoView with playback controls and starts playback at
 * once. A value starting with "/" is treated as a local file path, and anything else is parsed as
 * a URI.
 */
package com.valviria.freeport.ui.activitys;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

/** Plays the video of the "url" extra (a local file or a link) full screen. */
public class PlayActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        VideoView video = new VideoView(this);
        root.addView(video, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);
        String url = getIntent().getStringExtra("url");
        // Without a url the black frame stays empty, with no controller attached.
        if (url == null) return;
        video.setMediaController(new MediaController(this));
        video.setVideoURI(url.startsWith("/") ? Uri.fromFile(new java.io.File(url)) : Uri.parse(url));
        video.start();
    }
}
