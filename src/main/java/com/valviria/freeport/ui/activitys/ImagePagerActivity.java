/*
 * Builds its view in code: a black frame holding a ViewPager of the config's image URLs, with a
 * bottom-centred "n/total" label. The config arrives as a Serializable extra from start(); without
 * one, a default built config is used. The label is updated by a page-change listener and also set
 * once for the starting page.
 */
package com.valviria.freeport.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.valviria.freeport.util.ImageLoader;
import com.valviria.freeport.widget.bannar.ImageBannerAdapter;
import com.valviria.freeport.widget.pictureviewer.PictureViewerConfig;

/** Swipeable full-size pictures on black, opened at the configured one; a tap closes. */
public class ImagePagerActivity extends AppCompatActivity {
    public static void start(Context context, PictureViewerConfig config) {
        context.startActivity(new Intent(context, ImagePagerActivity.class).putExtra("config", config));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PictureViewerConfig config = (PictureViewerConfig) getIntent().getSerializableExtra("config");
        if (config == null) config = new PictureViewerConfig.Builder().build();
        if (config.fullScreen) getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        final int count = config.images.size();
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        root.addView(pager);
        TextView indicator = new TextView(this);
        indicator.setTextColor(Color.WHITE);
        indicator.setPadding(0, 0, 0, 60);
        // The label is hidden when the config turns it off or when there is at most one picture.
        indicator.setVisibility(config.showIndicator && count > 1 ? View.VISIBLE : View.GONE);
        root.addView(indicator, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
        pager.setAdapter(new ImageBannerAdapter<String>(config.images) {
            @Override
            public void bindImage(ImageView image, String url) {
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Every picture closes the screen on tap, so no separate close control is needed.
                image.setOnClickListener(v -> finish());
                ImageLoader.loadImage(ImagePagerActivity.this, url, image);
            }

            @Override
            protected void bindTitle(TextView textView, String url) {
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.setText((position + 1) + "/" + count);
            }
        });
        // Clamps the start index into 0..count-1. For example, startPosition 7 with 3 images gives
        // 2; with no images, count-1 is -1 and max turns it into 0.
        int start = Math.max(0, Math.min(config.startPosition, count - 1));
        pager.setCurrentItem(start, false);
        // Set directly because the listener may not fire for the initial page, for example start 0
        // when the pager is already at 0. With no images this shows 1/0.
        indicator.setText((start + 1) + "/" + count);
    }
}
