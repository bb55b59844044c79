package com.valviria.freeport.ui.activitys;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.valviria.freeport.R;
import com.valviria.freeport.ui.base.BaseActivity;
import com.valviria.freeport.ui.base.BasePresenter;
import com.valviria.freeport.ui.fragments.MyCollectFragment;
import com.valviria.freeport.ui.fragments.MyLookFragment;
import com.valviria.freeport.widget.TitleBar;

/**
 * Second-level page: a title bar ("title" extra) over the page for the "type" extra: 51 我浏览的, 52 我收藏的;
 * the other types show a plain page naming what was asked for. The extras are the page's arguments.
 */
public class HomeSecondActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_second;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setCenterText(getIntent().getStringExtra("title"));
        titleBar.getLeftGroup().setOnClickListener(v -> finish());
        if (getSupportFragmentManager().findFragmentById(R.id.fl_content) != null) return;
        int type = getIntent().getIntExtra("type", 0);
        Fragment page = type == 51 ? new MyLookFragment() : type == 52 ? new MyCollectFragment() : new InfoFragment();
        page.setArguments(getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, page).commit();
    }

    /** Plain page for the types without a screen of their own yet. */
    public static class InfoFragment extends Fragment {
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            Bundle a = getArguments() == null ? new Bundle() : getArguments();
            TextView text = new TextView(inflater.getContext());
            text.setGravity(Gravity.CENTER);
            text.setText(a.getString("title", "") + "\n暂无内容");
            return text;
        }
    }
}
