/*
 * Collects a contact entry and feedback text, and shows the submit button only while the feedback
 * text is non-empty. On submit it sends both, with the current user id, through MineModel.feedBack
 * and HttpManager. A successful reply's message is shown as a toast and the hosting activity is
 * finished. There is no presenter, so the fragment calls the model directly.
 */
package com.valviria.freeport.ui.fragments;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.valviria.freeport.R;
import com.valviria.freeport.bean.HttpResult;
import com.valviria.freeport.network.HttpManager;
import com.valviria.freeport.network.HttpObserver;
import com.valviria.freeport.util.ToastUtils;
import com.valviria.freeport.util.UserUtils;
import com.valviria.freeport.mvp.model.MineModel;
import com.valviria.freeport.ui.base.BaseFragment;
import com.valviria.freeport.ui.base.BasePresenter;

import io.reactivex.disposables.Disposable;

public class FeedbackFragment extends BaseFragment{

    @BindView(R.id.btn_comment)
    Button btn_comment;

    @BindView(R.id.edt_phone)
    EditText edt_phone;

    @BindView(R.id.edt_content)
    EditText edt_content;

    @OnClick(R.id.btn_comment)
    void OnClick(View view){
        switch (view.getId()){
            case R.id.btn_comment:
                // An empty contact field stops the submit before any request is made and shows a
                // prompt toast. Only the contact field is checked here; the feedback text is gated
                // by the button's visibility instead.
                if (edt_phone.getText().toString().length()==0){
                    ToastUtils.show(mContext,"请输入联系方式");
                    return;
                }

                HttpManager.getInstance().request(new MineModel().feedBack(UserUtils.getUserId(),edt_content.getText().toString(),
                        edt_phone.getText().toString()),new HttpObserver<HttpResult>(false) {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    protected void _onNext(HttpResult httpResult) {
                        // On success the server's message is shown and the activity closes,
                        // returning the user to the previous screen. The dialog and error hooks
                        // below are left empty.
                        ToastUtils.show(mContext,httpResult.getMessage());
                        mContext.finish();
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
                });

                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_feedback;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView(View view) {

        edt_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field itself rather than s. Typing the first character shows the
                // button, and deleting the last one hides it with GONE, so it also gives up its
                // layout space.
                if (edt_content.getText().toString().length()>0){
                    btn_comment.setVisibility(View.VISIBLE);
                }else {
                    btn_comment.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void startRefresh() {

    }
}
