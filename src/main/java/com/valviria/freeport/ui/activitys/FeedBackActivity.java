/*
 * Collects feedback text and a phone number and sends them, with the current user id, through
 * MineModel.feedBack; after showing the server's message it closes the screen. Two TextWatchers
 * keep the submit button enabled only while both fields hold text. Each checks its own Editable
 * and reads the other field directly, and the content watcher also shows the running length over
 * 800. A third watcher, PhoneTextWatcher, is attached to the phone field after the enabling
 * watcher. The activity has no presenter and makes the request itself.
 */
package com.valviria.freeport.ui.activitys;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valviria.freeport.R;
import com.valviria.freeport.bean.HttpResult;
import com.valviria.freeport.network.HttpManager;
import com.valviria.freeport.network.HttpObserver;
import com.valviria.freeport.util.ToastUtils;
import com.valviria.freeport.util.UserUtils;
import com.valviria.freeport.mvp.model.MineModel;
import com.valviria.freeport.ui.base.BaseActivity;
import com.valviria.freeport.ui.base.BasePresenter;
import com.valviria.freeport.widget.MyLinearLayout;
import com.valviria.freeport.widget.PhoneTextWatcher;

import io.reactivex.disposables.Disposable;

public class FeedBackActivity extends BaseActivity {

    @BindView(R.id.edt_phone)
    EditText edt_phone;
    @BindView(R.id.edt_content)
    EditText edt_content;
    @BindView(R.id.tv_tishi)
    TextView tv_tishi;
    @BindView(R.id.btn_right)
    TextView btn_right;
    @BindView(R.id.se)
    MyLinearLayout se;
    @BindView(R.id.scrollView)
    ScrollView scrollView;


    /**
     * btn_right submits and btn_back finishes; these are the only ids bound to this handler.
     */
    @OnClick({R.id.btn_right, R.id.btn_back})
    void OnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_right:
                submitFeedback();
                break;
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // se is given the content editor and the surrounding scroll view before any watcher is
        // attached.
        se.setEditText(edt_content);
        se.setParentScrollView(scrollView);
        addTextWatchers();
    }


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    private void submitFeedback() {
        // Sends both fields exactly as typed, with no check here; only the watchers keep the
        // button off while either field is empty.
        HttpManager.getInstance().subscribe(new MineModel().feedBack(UserUtils.getUserId(), edt_content.getText().toString(), edt_phone.getText().toString()), new HttpObserver<HttpResult>(false) {
            @Override
            protected void _onNext(HttpResult result) {
                // Only success has an effect: the message is shown and the screen closes. The
                // other hooks are empty.
                ToastUtils.show(context,result.getMessage());
                finish();
            }

            @Override
            protected void _dialogDismiss() {

            }

            @Override
            protected void _onError() {

            }

            @Override
            protected void _showDialog() {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }

    private void addTextWatchers() {
        // Starts off because both fields begin empty; Android's setOnClickListener sets clickable
        // again, so this holds only if the listener was attached first.
        btn_right.setClickable(false);
        edt_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void afterTextChanged(Editable editable) {
                // For example, 25 characters show 25/800. Only the count is displayed; the length
                // is not capped here.
                tv_tishi.setText(editable.length() + "/800");
                // Worked case: content abc with an empty phone leaves the button gray. Typing one
                // digit into the phone field makes the phone watcher see both lengths above zero
                // and enable the button.
                if (editable.length() > 0 && edt_phone.getText().toString().length()>0){
                    btn_right.setTextColor(getResources().getColor(R.color.color_btn_enabled));
                    btn_right.setClickable(true);
                }else {
                    btn_right.setTextColor(getResources().getColor(R.color.text_btn_disabled));
                    btn_right.setClickable(false);
                }
            }
        });
        edt_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Mirrors the content check, so the button state is right whichever field changed
                // last.
                if (editable.length() > 0 && edt_content.getText().toString().length()>0){
                    btn_right.setTextColor(getResources().getColor(R.color.color_btn_enabled));
                    btn_right.setClickable(true);
                }else {
                    btn_right.setTextColor(getResources().getColor(R.color.text_btn_disabled));
                    btn_right.setClickable(false);
                }
            }
        });
        // Android calls watchers in the order they were added, so on each phone edit the enable
        // check above runs before PhoneTextWatcher.
        edt_phone.addTextChangedListener(new PhoneTextWatcher(edt_phone));
    }



}
