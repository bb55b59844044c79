/*
 * Builds a plain page through PageHelper and shows a loading line. It then requests the news
 * detail of the "id" extra with the "newsimages" type. On success the loading line becomes the
 * title, and one centre-cropped ImageView per picture URL is appended below it in list order. A
 * failed result, an unparseable body and a network error all leave the same failure text.
 */
package com.valviria.freeport.ui.detail;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valviria.freeport.bean.HomeNewsData;
import com.valviria.freeport.bean.HttpResult;
import com.valviria.freeport.mvp.model.InteractionModel;
import com.valviria.freeport.network.HttpManager;
import com.valviria.freeport.network.HttpObserver2;
import com.valviria.freeport.ui.activitys.PageHelper;
import com.valviria.freeport.util.ImageLoader;

/** A picture set ("id" extra): its title and its pictures (tj_images), one below the other. */
public class AtlasActivity extends AppCompatActivity {
    private LinearLayout page;
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page = PageHelper.setup(this, "图集");
        title = PageHelper.line(page, "加载中...");
        title.setTextSize(17);
        HttpManager.getInstance().request(new InteractionModel().newsDetail(getIntent().getStringExtra("id"), "newsimages"),
                new HttpObserver2<HttpResult>() {
                    @Override
                    protected void onSuccess(HttpResult result) {
                        // A result not marked as success is treated like a missing body, so both
                        // reach the failure text below.
                        HomeNewsData data = result.isSuccess() ? result.parseObject(HomeNewsData.class) : null;
                        if (data == null) {
                            title.setText("图集加载失败");
                            return;
                        }
                        title.setText(data.getTitle());
                        // With no picture list, the page keeps just the title.
                        if (data.getTj_images() == null) return;
                        for (String url : data.getTj_images()) {
                            ImageView image = new ImageView(AtlasActivity.this);
                            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            page.addView(image, PageHelper.mediaParams(AtlasActivity.this));
                            ImageLoader.loadImage(AtlasActivity.this, url, image);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base observer's handling runs first; the title then shows the
                        // failure text in place of the loading text.
                        super.onError(e);
                        title.setText("图集加载失败");
                    }
                });
    }
}
