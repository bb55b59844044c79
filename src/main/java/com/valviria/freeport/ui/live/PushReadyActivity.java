package com.valviria.freeport.ui.live;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.valviria.freeport.ui.activitys.PageHelper;

/** 开播准备: where a shop starts a live show; streaming needs a camera device, so only the page shows. */
public class PushReadyActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PageHelper.line(PageHelper.setup(this, "开播准备"), "直播推流需要摄像头设备");
    }
}
