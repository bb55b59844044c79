/*
 * Lets the user type an answer, serializes it to JSON and posts it for the item whose id came in
 * the launching Intent. A TextWatcher keeps a running character count and makes the submit button
 * clickable only while there is text. submitAnswer checks again for empty text and sends the
 * request with the current user id. On success it broadcasts a CommentSuccess event, shows the
 * server's message and closes. No presenter is used: createPresenter returns null and the request
 * goes straight through InteractionModel.
 */
package com.valviria.freeport.ui.activitys;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.valviria.freeport.R;
import com.valviria.freeport.bean.Answer;
import com.valviria.freeport.bean.TestBean;
import com.valviria.freeport.network.HttpManager;
import com.valviria.freeport.network.HttpObserver;
import com.valviria.freeport.util.RxBusHelper;
import com.valviria.freeport.util.CommonUtils;
import com.valviria.freeport.util.ToastUtils;
import com.valviria.freeport.util.UserUtils;
import com.valviria.freeport.mvp.model.InteractionModel;
import com.valviria.freeport.ui.base.BaseActivity;
import com.valviria.freeport.ui.base.BasePresenter;

import io.reactivex.disposables.Disposable;

public class AnswerActivity extends BaseActivity {

    @BindView(R.id.btn_right)
    TextView btn_right;
    @BindView(R.id.edt_content)
    EditText edt_content;
    @BindView(R.id.tv_number)
    TextView tv_number;
    @BindView(R.id.tv_title)
    TextView tv_title;


    /**
     * Both buttons share this handler, which dispatches on view id: btn_right submits and btn_back
     * closes the screen.
     */
    @OnClick({R.id.btn_right, R.id.btn_back})
    void OnClick(View v){
        switch (v.getId()){
            case R.id.btn_right:
                submitAnswer();
                break;
            case R.id.btn_back:
                finish();
                break;
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_answer;
    }

    @Override
    protected void initView() {
        // The launching Intent is read for title here and for id later in submitAnswer.
        tv_title.setText(getIntent().getStringExtra("title"));
        // Android's setOnClickListener sets clickable back to true, so this false holds only if it
        // runs after the click listener is attached; the watcher turns it on once text appears.
        btn_right.setClickable(false);
        addTextWatcher();
    }



    @Override
    protected BasePresenter createPresenter() {
        return null;
    }


    private void submitAnswer(){
        // Guards the request itself: with empty text a toast is shown and nothing is sent.
        if (CommonUtils.isEmpty(edt_content.getText().toString())){
            ToastUtils.show(context,"请输入内容");
            return;
        }
        Answer answer = new Answer();
        answer.setText(edt_content.getText().toString());
        // The answer is sent as the Gson JSON form of an Answer object, not as plain text.
        String text = new Gson().toJson(answer);
        // The current user id and the id extra go along with the JSON; with false passed and empty
        // hooks, only a successful response has any visible effect here.
        HttpManager.getInstance().subscribe(new InteractionModel().answer(UserUtils.getUserId(), getIntent().getStringExtra("id"), text), new HttpObserver<TestBean>(false) {
            @Override
            protected void _onNext(TestBean result) {


                // Subscribers to CommentSuccess are notified with value 1 before the toast is
                // shown and the screen closes.
                RxBusHelper.getInstance().post("CommentSuccess","1");

                ToastUtils.show(context, result.getMessage());
                finish();
            }

            @Override
            protected void _dialogDismiss() {

            }

            @Override
            protected void _onError() {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            protected void _showDialog() {

            }
        });
    }

    private void addTextWatcher(){
        edt_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The counter shows current length over 2000; for example, 12 typed characters
                // read 12/2000. Only the count is shown, and the length is not capped in this
                // method.
                tv_number.setText(editable.length() + "/2000");
                // Empty text grays the button and blocks clicks; any text restores the enabled
                // color and clickability.
                if (editable.length()>0){
                    btn_right.setTextColor(getResources().getColor(R.color.color_btn_enabled));
                    btn_right.setClickable(true);
                }else {
                    btn_right.setTextColor(getResources().getColor(R.color.gray_btn_disabled));
                    btn_right.setClickable(false);
                }

            }
        });
    }
}
