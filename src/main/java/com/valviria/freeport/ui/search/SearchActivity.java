/*
 * Builds a search page with a text field, a 搜索 line and a 3-column result grid. Tapping 搜索 and the
 * keyboard action both run search with the trimmed text. Each search sends MineModel.searchUsers
 * through HttpManager; on the answer, a not-found note shows when nothing came back, and a new
 * RecommendUserHorizontalAdapter goes on the grid.
 */
package com.valviria.freeport.ui.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valviria.freeport.bean.HttpResult;
import com.valviria.freeport.bean.UserBean;
import com.valviria.freeport.mvp.model.MineModel;
import com.valviria.freeport.network.HttpManager;
import com.valviria.freeport.network.HttpObserver2;
import com.valviria.freeport.ui.activitys.PageHelper;
import com.valviria.freeport.ui.follow.RecommendUserHorizontalAdapter;
import com.valviria.freeport.util.ToastUtils;

import java.util.List;

/** 搜索 ("type" extra: 0 from the home and video tabs): finds users by name through MineModel.searchUsers. */
public class SearchActivity extends AppCompatActivity {
    private RecyclerView results;
    private TextView status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = PageHelper.setup(this, "搜索用户");
        EditText input = new EditText(this);
        input.setHint("输入用户名");
        input.setSingleLine();
        input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        page.addView(input);
        TextView go = PageHelper.line(page, "搜索");
        go.setOnClickListener(v -> search(input.getText().toString().trim()));
        // Any editor action, not only search, runs a search; returning true consumes it.
        input.setOnEditorActionListener((v, actionId, e) -> {
            search(input.getText().toString().trim());
            return true;
        });
        status = PageHelper.line(page, "");
        results = new RecyclerView(this);
        results.setLayoutManager(new GridLayoutManager(this, 3));
        page.addView(results);
    }

    private void search(String keyword) {
        // Blank or whitespace-only input (after the trim) stops with a toast, and nothing is sent.
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.show(this, "请输入搜索内容");
            return;
        }
        // Sends 0, the keyword and an empty string to searchUsers.
        HttpManager.getInstance().request(new MineModel().searchUsers(0, keyword, ""), new HttpObserver2<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult result) {
                List<UserBean> users = result.isSuccess() ? result.parseList(UserBean.class) : null;
                // A failed result or an empty list shows the not-found note; otherwise the note is
                // cleared.
                status.setText(users == null || users.isEmpty() ? "没有找到相关用户" : "");
                // A new adapter replaces the previous one on each search, including when users is
                // null.
                results.setAdapter(new RecommendUserHorizontalAdapter(users));
            }
        });
    }
}
