/*
 * Lets the user edit one text value and send it to the server. initData reads the key and the
 * length limit from the arguments, and initView depends on max already being set when it builds
 * the input filter and the counter. initView also caps the input, keeps a count label in step with
 * the text and wires the OK button to save. save trims the text and refuses an empty result.
 * Otherwise it posts the user id, key and text, and the screen closes only when the server reports
 * success.
 */
package com.valviria.freeport.ui.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valviria.freeport.R;
import com.valviria.freeport.bean.HttpResult;
import com.valviria.freeport.mvp.model.MineModel;
import com.valviria.freeport.network.HttpManager;
import com.valviria.freeport.network.HttpObserver2;
import com.valviria.freeport.ui.base.BaseFragment;
import com.valviria.freeport.ui.base.BasePresenter;
import com.valviria.freeport.util.ToastUtils;
import com.valviria.freeport.util.UserUtils;

/**
 * Edits one field of the user's profile: arguments "key" (the field, e.g. name), "value" (current text) and
 * "max" (length, default 20). 保存 sends it with MineModel.editUserItem and closes the screen.
 */
public class EditMyFragment extends BaseFragment {
    EditText edt_text;
    TextView tv_tishi;
    private String key;
    private int max;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_edit_my;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData() {
        // With no arguments an empty bundle is used, so key falls back to "name" and max to 20.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        key = args.getString("key", "name");
        max = args.getInt("max", 20);
    }

    @Override
    protected void initView(View view) {
        // LengthFilter blocks typing or pasting past max characters. It also applies to the
        // setText below, so a preset value longer than max is cut to max. A max of 0 would block
        // all input.
        edt_text.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
        edt_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including the setText below, so the counter reads e.g.
                // "5/20" for five characters with the default limit.
                tv_tishi.setText(s.length() + "/" + max);
            }
        });
        String value = getArguments() == null ? null : getArguments().getString("value");
        edt_text.setText(value == null ? "" : value);
        tv_tishi.setText(edt_text.length() + "/" + max);
        view.findViewById(R.id.btn_ok).setOnClickListener(v -> save());
    }

    /**
     * Clearing the field fires the watcher, which resets the counter to "0/max".
     */
    void OnClick(View view) {
        edt_text.setText("");
    }

    private void save() {
        // Trimming makes whitespace-only input count as empty, so it is rejected with a toast and
        // no request is made.
        String text = edt_text.getText().toString().trim();
        if (text.isEmpty()) {
            ToastUtils.show(mContext, "内容不能为空");
            return;
        }
        HttpManager.getInstance().request(new MineModel().editUserItem(UserUtils.getUserId(), key, text),
                new HttpObserver2<HttpResult>() {
                    @Override
                    protected void onSuccess(HttpResult result) {
                        // A failed result leaves the screen open and shows no message from this
                        // callback.
                        if (!result.isSuccess()) return;
                        ToastUtils.show(mContext, "保存成功");
                        mContext.finish();
                    }
                });
    }
}
