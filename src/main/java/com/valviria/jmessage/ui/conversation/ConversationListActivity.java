package com.valviria.jmessage.ui.conversation;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.valviria.freeport.ui.activitys.PageHelper;

/** 我的消息: the list of IM conversations. The IM service is a stand-in that holds none, so the empty state shows. */
public class ConversationListActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = PageHelper.setup(this, "我的消息");
        ListView list = new ListView(this);
        page.addView(list);
        list.setEmptyView(PageHelper.line(page, "暂无消息"));
    }
}
