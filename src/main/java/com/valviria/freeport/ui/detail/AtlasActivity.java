package com.valviria.freeport.ui.detail;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.valviria.freeport.ui.activitys.PageHelper;

/** A picture set ("id" extra). */
public class AtlasActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PageHelper.line(PageHelper.setup(this, "图集"), "图集 " + getIntent().getStringExtra("id"));
    }
}
