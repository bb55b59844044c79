/*
 * Lets a just-signed-in user choose an avatar and a nickname. The avatar comes from
 * SelectPhotoActivity under request code 18 and is kept in avatar. btn_ok checks the nickname,
 * uploads the avatar through ImageUploadUtil when one was picked, then saves each field with
 * MineModel.editUserItem. Only a successful save of the name closes the page; btn_skip closes it
 * without saving.
 */
package com.valviria.freeport.ui.user;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valviria.freeport.R;
import com.valviria.freeport.bean.DataInfo;
import com.valviria.freeport.bean.HttpResult;
import com.valviria.freeport.mvp.model.MineModel;
import com.valviria.freeport.network.HttpManager;
import com.valviria.freeport.network.HttpObserver2;
import com.valviria.freeport.ui.base.BaseActivity;
import com.valviria.freeport.ui.base.BasePresenter;
import com.valviria.freeport.ui.imageselect.SelectPhotoActivity;
import com.valviria.freeport.util.UserUtils;
import com.valviria.freeport.utils.ImageUploadUtil;
import com.valviria.imagevideoselect.entry.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** After a first sign-in: pick an avatar and a nickname (saved with MineModel.editUserItem), or skip. */
public class NewUserActivity extends BaseActivity {
    ImageView imv_head;
    TextView btn_ok;
    TextView tv_info;
    View btn_shadow;
    EditText edt_nickname;
    /**
     * The picture returned by the picker, or null when none was picked; with null, only the name
     * is saved.
     */
    private Image avatar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_user;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        tv_info.setText("设置头像和昵称，让大家认识你");
        // btn_shadow starts visible and stays visible while the trimmed nickname is empty; it
        // hides once there is text, and typing only spaces keeps it shown.
        btn_shadow.setVisibility(View.VISIBLE);
        edt_nickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                btn_shadow.setVisibility(s.toString().trim().isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.imv_head:
                // Request code 18 pairs with onActivityResult; showGif 1 limits the picker to
                // pictures, and limit 1 allows one pick.
                SelectPhotoActivity.start(this, 18, 1, 1);
                break;
            case R.id.btn_ok:
                String name = edt_nickname.getText().toString().trim();
                // An empty or all-space nickname shows a prompt in tv_info and sends nothing.
                if (TextUtils.isEmpty(name)) {
                    tv_info.setText("请输入昵称");
                    return;
                }
                // The dialog stays up through the upload and the saves; an upload failure
                // dismisses it in onFailure.
                getLoadingDialog().show();
                if (avatar == null) {
                    // With no avatar, only the name is saved, marked last so that its success
                    // closes the page.
                    save("name", name, true);
                    return;
                }
                List<Image> list = new ArrayList<>();
                list.add(avatar);
                ImageUploadUtil.uploadImages(this, list, new ImageUploadUtil.UploadImagesCallback() {
                    @Override
                    public void onProgress(int index, String path, double percent) {
                    }

                    @Override
                    public void onFailure(int index, String error) {
                        getLoadingDialog().dismiss();
                        showToast("头像上传失败");
                    }

                    @Override
                    public void onSuccess(List<String> urls) {
                        // The first uploaded URL becomes the icon and is saved with last false, so
                        // it never closes the page; the name save marked last is sent right after
                        // it without waiting, and that one decides whether the page finishes.
                        save("icon", urls.get(0), false);
                        save("name", name, true);
                    }
                });
                break;
            case R.id.btn_skip:
                finish();
                break;
        }
    }

    /**
     * Sends one user field as a key and value for the current user id, with the loading dialog
     * given to the observer; the page closes only when last is true and the result succeeds.
     */
    private void save(String key, String value, boolean last) {
        HttpManager.getInstance().request(new MineModel().editUserItem(UserUtils.getUserId(), key, value),
                new HttpObserver2<HttpResult>(getLoadingDialog()) {
                    @Override
                    protected void onSuccess(HttpResult result) {
                        if (last && result.isSuccess()) finish();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick under code 18 with a non-empty shared list is taken; its first
        // entry becomes the avatar and is previewed from its file path.
        if (requestCode == 18 && resultCode == RESULT_OK && !DataInfo.SELECTIMAGES.isEmpty()) {
            avatar = DataInfo.SELECTIMAGES.get(0);
            Glide.with(this).load(new File(avatar.getPath())).into(imv_head);
        }
    }
}
