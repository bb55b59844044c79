/*
 * Takes a phone number and sends it to UserApi.login through HttpManager. On a result that parses
 * as a user, it saves the user, posts EventMessage 16 through EventDispatcher, opens
 * NewUserActivity when the response's is_new is 1, and closes itself. A failed or unparsable
 * result leaves the page open with nothing saved.
 */
package com.valviria.freeport.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;
import com.valviria.freeport.api.UserApi;
import com.valviria.freeport.bean.HttpResult;
import com.valviria.freeport.bean.UserBean;
import com.valviria.freeport.network.ApiClient;
import com.valviria.freeport.network.HttpManager;
import com.valviria.freeport.network.HttpObserver2;
import com.valviria.freeport.ui.activitys.PageHelper;
import com.valviria.freeport.util.ToastUtils;
import com.valviria.freeport.util.UserUtils;
import com.valviria.freeport.util.event.EventMessage;
import com.valviria.freeport.utils.event.EventDispatcher;
import com.valviria.freeport.widget.PhoneTextWatcher;

/**
 * Stand-in for the sign-in service's screen: signs the typed phone number in (UserApi.login), keeps the user,
 * announces the sign-in (event 16), then asks a first-time user for a nickname (NewUserActivity).
 */
public class LoginActivity extends AppCompatActivity {
    private EditText phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = PageHelper.setup(this, "手机号登录");
        phone = new EditText(this);
        phone.setHint("请输入手机号");
        phone.setInputType(InputType.TYPE_CLASS_PHONE);
        phone.addTextChangedListener(new PhoneTextWatcher(phone));
        page.addView(phone);
        PageHelper.line(page, "登录").setOnClickListener(v -> login());
    }

    private void login() {
        // Every space is removed before the empty check, so input of only spaces counts as empty;
        // e.g. 123 4567 is sent as 1234567.
        String number = phone.getText().toString().replace(" ", "");
        if (TextUtils.isEmpty(number)) {
            ToastUtils.show(this, "请输入手机号");
            return;
        }
        HttpManager.getInstance().request(ApiClient.getInstance().createApi(UserApi.class).login(number),
                new HttpObserver2<HttpResult>(true) {
                    @Override
                    protected void onSuccess(HttpResult result) {
                        UserBean user = result.isSuccess() ? result.parseObject(UserBean.class) : null;
                        // With no user parsed, the page stays open and nothing is saved or posted.
                        if (user == null) return;
                        // The user is saved before the event is posted, so any listener of event
                        // 16 that reads the saved user finds it.
                        UserUtils.saveUser(user);
                        EventDispatcher.post(new EventMessage<>(16));
                        // The same body is parsed again as raw JSON only to read is_new;
                        // getIntValue gives 0 when the field is missing, so only an explicit 1
                        // opens NewUserActivity.
                        JSONObject raw = result.parseObject(JSONObject.class);
                        if (raw != null && raw.getIntValue("is_new") == 1) {
                            startActivity(new Intent(LoginActivity.this, NewUserActivity.class));
                        }
                        // The page closes in both cases; NewUserActivity is started first, so it
                        // takes this page's place.
                        finish();
                    }
                });
    }
}
