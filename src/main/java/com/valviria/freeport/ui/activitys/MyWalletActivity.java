/*
 * Lays out the wallet page with PageHelper: a balance headline from the extra ("0" when it is
 * missing or empty), then four sections. Each section is a Section handed to its own presenter as
 * the view. A Section adds its heading and box when it is constructed and fills that box only when
 * its onSuccess runs, so the page order follows construction order whatever order the results come
 * back in. The charge, profit and consumption lists are requested for the current user id with 0
 * as the second argument.
 */
package com.valviria.freeport.ui.activitys;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;
import com.valviria.freeport.bean.HttpResult;
import com.valviria.freeport.mvp.presenter.ChargePresenter;
import com.valviria.freeport.mvp.presenter.ConsumptionPresenter;
import com.valviria.freeport.mvp.presenter.PayInfoPresenter;
import com.valviria.freeport.mvp.presenter.ProfitPresenter;
import com.valviria.freeport.mvp.view.BaseView;
import com.valviria.freeport.util.UserUtils;

import java.util.List;
import java.util.function.Function;

/** 我的钱包: the balance passed in the "balance" extra, the top-up choices, top-ups, gifts received and gifts sent. */
public class MyWalletActivity extends AppCompatActivity {
    private LinearLayout page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page = PageHelper.setup(this, "我的钱包");
        String balance = getIntent().getStringExtra("balance");
        PageHelper.line(page, "余额").setTextSize(13);
        PageHelper.line(page, balance == null || balance.isEmpty() ? "0" : balance).setTextSize(32);
        String uid = UserUtils.getUserId();
        new PayInfoPresenter(new Section("充值", o -> o.getString("money") + "元 = " + o.getString("pearl") + "珍珠")).getData();
        new ChargePresenter(new Section("充值记录", o -> o.getString("title") + "　" + o.getString("money") + "元")).getData(uid, 0);
        new ProfitPresenter(new Section("收到的礼物", o -> name(o, "user") + " 送出 " + o.getString("gift_name"))).getData(uid, 0);
        new ConsumptionPresenter(new Section("送出的礼物", o -> "送给 " + name(o, "to_user") + " " + o.getString("gift_name"))).getData(uid, 0);
    }

    /**
     * Returns the "name" of the nested user object under key, or an empty string when that object
     * is absent.
     */
    private static String name(JSONObject o, String key) {
        JSONObject user = o.getJSONObject(key);
        return user == null ? "" : user.getString("name");
    }

    /** One titled part of the page, filled with a line per row of what its presenter returns. */
    private class Section implements BaseView {
        private final LinearLayout box = new LinearLayout(MyWalletActivity.this);
        private final Function<JSONObject, String> row;

        /**
         * Adds the heading to the page and then the empty box right below it, so rows appended
         * later stay under their own heading.
         */
        Section(String title, Function<JSONObject, String> row) {
            this.row = row;
            box.setOrientation(LinearLayout.VERTICAL);
            TextView head = PageHelper.line(page, title);
            head.setTextSize(13);
            page.addView(box);
        }

        @Override
        public void onSuccess(HttpResult result) {
            // A failed result, a null list and an empty list all show the single placeholder line;
            // otherwise each row is formatted by the section's function.
            List<JSONObject> rows = result.isSuccess() ? result.parseList(JSONObject.class) : null;
            if (rows == null || rows.isEmpty()) PageHelper.line(box, "暂无记录");
            else for (JSONObject o : rows) PageHelper.line(box, row.apply(o));
        }

        @Override
        public void onError() {
        }

        @Override
        public void _dialogDismiss() {
        }

        @Override
        public void _showDialog() {
        }
    }
}
