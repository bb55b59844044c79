package com.valviria.freeport.ui.activitys;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

/** 我的钱包: the balance passed in the "balance" extra. */
public class MyWalletActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = PageHelper.setup(this, "我的钱包");
        String balance = getIntent().getStringExtra("balance");
        PageHelper.line(page, "余额").setTextSize(13);
        PageHelper.line(page, balance == null || balance.isEmpty() ? "0" : balance).setTextSize(32);
    }
}
