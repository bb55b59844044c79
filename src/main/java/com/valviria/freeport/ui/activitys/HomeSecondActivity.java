package com.valviria.freeport.ui.activitys;

import android.content.Intent;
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
import com.valviria.freeport.ui.fragments.AskDetailFragment;
import com.valviria.freeport.ui.fragments.MinePageFragment;
import com.valviria.freeport.ui.fragments.MyCollectFragment;
import com.valviria.freeport.ui.fragments.MyLookFragment;
import com.valviria.freeport.util.RxBusHelper;
import com.valviria.freeport.widget.TitleBar;
import com.valviria.imagevideoselect.widget.crop.CropView;

/**
 * Second-level page: a title bar ("title" extra) over the page for the "type" extra: 51 我浏览的 (清空 posts RxBus
 * "right"), 52 我收藏的, MinePageFragment's types; the other types show a plain page naming what was asked for.
 * The extras are the page's arguments.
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
        int type = getIntent().getIntExtra("type", 0);
        if (type == 51) rightButton(titleBar, "清空", v -> RxBusHelper.getInstance().post("right", "right"));
        if (type == 173) rightButton(titleBar, "确定", v -> crop());
        if (getSupportFragmentManager().findFragmentById(R.id.fl_content) != null) return;
        Fragment page = type == 51 ? new MyLookFragment() : type == 52 ? new MyCollectFragment() : MinePageFragment.forType(type);
        if (page == null) page = type == 13 ? new AskDetailFragment() : new InfoFragment();
        page.setArguments(getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, page).commit();
    }

    private void rightButton(TitleBar bar, String text, View.OnClickListener click) {
        TextView button = new TextView(this);
        button.setText(text);
        button.setOnClickListener(click);
        ((ViewGroup) bar.getRightGroup()).addView(button);
    }

    /** 173: writes the cropped picture and returns its path ("path") to the screen that opened this one. */
    private void crop() {
        String path = ((CropView) findViewById(R.id.iv_img)).crop(getCacheDir());
        if (path == null) return;
        setResult(RESULT_OK, new Intent().putExtra("path", path));
        finish();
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
