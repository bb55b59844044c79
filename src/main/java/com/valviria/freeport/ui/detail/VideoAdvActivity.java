/*
 * Opens a screen with a looping video above a WebFragment that shows the advert's page; start()
 * passes the page URL, the title and the video URL as extras. Without a video URL the VideoView is
 * hidden and only the page shows. Activity results are passed on to every attached fragment.
 */
package com.valviria.freeport.ui.detail;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.valviria.freeport.R;
import com.valviria.freeport.bean.HomeNewsData;
import com.valviria.freeport.ui.web.WebFragment;

/** A video advert: its video on top (looping) and its page ("url") in a WebFragment below. */
public class VideoAdvActivity extends AppCompatActivity {
    public static void start(HomeNewsData data, Context context) {
        context.startActivity(new Intent(context, VideoAdvActivity.class)
                .putExtra("url", data.getUrl()).putExtra("title", data.getTitle())
                .putExtra("video_url", data.getVideo_url()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_adv);
        VideoView video = findViewById(R.id.vv_adv);
        String videoUrl = getIntent().getStringExtra("video_url");
        if (videoUrl == null || videoUrl.isEmpty()) {
            video.setVisibility(View.GONE);
        } else {
            // VideoView hands out its MediaPlayer only in this callback, so looping is switched on
            // here.
            video.setOnPreparedListener(mp -> mp.setLooping(true));
            video.setVideoURI(Uri.parse(videoUrl));
            video.start();
        }
        // After recreation the fragment manager restores the WebFragment itself; adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            WebFragment web = new WebFragment();
            Bundle args = new Bundle();
            args.putString("url", getIntent().getStringExtra("url"));
            args.putString("title", getIntent().getStringExtra("title"));
            web.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, web).commit();
        }
    }

    /** The page starts its pickers on this activity: their results go on to it. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every fragment gets every result, whatever its request code, so each must ignore codes
        // it did not start.
        for (androidx.fragment.app.Fragment f : getSupportFragmentManager().getFragments()) f.onActivityResult(requestCode, resultCode, data);
    }
}
