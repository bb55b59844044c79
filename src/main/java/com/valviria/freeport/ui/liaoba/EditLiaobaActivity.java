/*
 * Lets the user compose a post from text plus either a grid of images or a single video, and then
 * publish it. Media picks come back through onActivityResult. A video is uploaded at once with the
 * short-video uploader, whose progress and result callbacks drive the video card. Images are
 * uploaded only when submit is pressed. The fields uploadToken, videoUrl, videoKey and mediaUrls
 * carry upload results into publishVideo or publishNews, and updateSubmitState is re-run after
 * each change to decide whether submit is enabled. Image uploads finish through the handler, which
 * calls publishNews.
 */
package com.valviria.freeport.ui.liaoba;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.valviria.freeport.R;
import com.valviria.freeport.bean.DataInfo;
import com.valviria.freeport.bean.HttpResult;
import com.valviria.freeport.network.HttpManager;
import com.valviria.freeport.network.HttpObserver2;
import com.valviria.freeport.util.StatusBarUtils;
import com.valviria.freeport.utils.SingleClickListener;
import com.valviria.freeport.util.CommonUtils;
import com.valviria.freeport.utils.DateUtils2;
import com.valviria.freeport.util.DialogUtils;
import com.valviria.freeport.util.ToastUtils;
import com.valviria.freeport.utils.event.EventDispatcher;
import com.valviria.freeport.util.event.EventMessage;
import com.valviria.freeport.utils.ImageUploadUtil;
import com.valviria.freeport.utils.ImageSizeUtils;
import com.valviria.freeport.mvp.model.InteractionModel;
import com.valviria.freeport.ui.activitys.PlayActivity;
import com.valviria.freeport.ui.adapters.AddImageAdapter;
import com.valviria.freeport.ui.base.BaseActivity;
import com.valviria.freeport.ui.base.BasePresenter;
import com.valviria.freeport.widget.ProgressDialog;
import com.valviria.freeport.wxapi.RoundProgressBar;
import com.valviria.imagevideoselect.utils.BitmapUtils;
import com.valviria.imagevideoselect.entry.Image;
import com.qiniu.pili.droid.shortvideo.PLShortVideoUploader;
import com.qiniu.pili.droid.shortvideo.PLUploadProgressListener;
import com.qiniu.pili.droid.shortvideo.PLUploadResultListener;
import com.qiniu.pili.droid.shortvideo.PLUploadSetting;

import java.io.File;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as both the result listener and the progress listener of videoUploader in initView,
 * so the uploader's callbacks below arrive on this activity.
 */
public class EditLiaobaActivity extends BaseActivity implements PLUploadResultListener, PLUploadProgressListener {
    @BindView(R.id.btn_right)
    TextView btn_right;
    @BindView(R.id.tv_left)
    TextView tv_left;
    @BindView(R.id.edt_content)
    EditText edt_content;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mCardView)
    CardView mCardView;
    @BindView(R.id.iv_video)
    ImageView iv_video;
    @BindView(R.id.iv_play)
    ImageView iv_play;
    @BindView(R.id.tv_length)
    TextView tv_length;
    @BindView(R.id.tv_duration)
    TextView tv_duration;
    @BindView(R.id.mRoundProgressBar)
    RoundProgressBar mRoundProgressBar;//进度条
    @BindView(R.id.tv_title)
    TextView tv_title;
    private PLShortVideoUploader videoUploader;
    /**
     * Picks the rule used by updateSubmitState. It is set when the token request returns, whether
     * it succeeded or failed, and cleared only by the clear button.
     */
    private boolean isVideoMode = false;
    private List<Image> images;
    private AddImageAdapter imageAdapter;
    /**
     * Filled by uploadVideo, used again for the cover upload, and sent once more by publishVideo.
     */
    private String uploadToken = "";//upload_token
    /**
     * Null until a video upload succeeds, and set to an empty string by the clear button; both
     * states count as no video.
     */
    private String videoUrl;//视频地址
    /**
     * In video mode this holds the uploaded cover URL; in image mode it holds the comma-joined
     * image URLs, for example a,b.
     */
    private String mediaUrls = "";//图片地址
    private String videoKey = "";//视频Key
    private String contentText = "";//内容
    private int maxImages = 9;//最大选择图片数
    /**
     * Copied from the picked video; the duration label is shown only when this is above zero.
     */
    private int videoDuration;
    /**
     * Read from the start() extra. It switches the hint and title, and makes both publish calls
     * send type "2" instead of "1".
     */
    private boolean isBaoliao = false;
    private ProgressDialog progressDialog;

    /**
     * Applies the submit button state and also returns it, so onBackPressed uses the result to
     * decide whether there is content to lose. Video mode needs a non-empty videoUrl; otherwise
     * one image or any text is enough, so no images with the text hi gives true.
     */
    private boolean updateSubmitState() {
        if (isVideoMode) {//是视频模式
            if (CommonUtils.isEmpty(videoUrl)) {
                setSubmitEnabled(false);
                return false;
            } else {
                setSubmitEnabled(true);
                return true;
            }
        } else {
            if (imageAdapter.getData().size() < 1 && CommonUtils.isEmpty(edt_content.getText().toString())) {
                setSubmitEnabled(false);
                return false;
            } else {
                setSubmitEnabled(true);
                return true;
            }
        }
    }

    /**
     * Fetches an upload token first, because both the video upload and the cover upload need it.
     * Without a token nothing starts, and the card stops as after a failed upload (videoTokenFailed).
     */
    private void uploadVideo(final Image image) {
        HttpManager.getInstance().execute(new InteractionModel().getToken(), new HttpObserver2<ResponseBody>() {
            @Override
            protected void onSuccess(ResponseBody responseBody) {
                try {
                    JSONObject jsonObject = new JSONObject(responseBody.string());
                    if (jsonObject.getInt("status") == 200) {
                        uploadToken = jsonObject.getString("upload_token");
                        // The video upload starts before the cover upload; its outcome returns
                        // through onUploadProgress and the upload result callbacks below.
                        videoUploader.startUpload(image.getPath(), uploadToken);
                        isVideoMode = true;
                        // Decodes the thumbnail bytes and writes them under the cache directory's
                        // image_select folder; when there is no thumbnail, saveBitmap receives
                        // null.
                        final String filePath = BitmapUtils.saveBitmap(image.getThumbnail() == null ? null : BitmapFactory.decodeByteArray(image.getThumbnail(), 0, image.getThumbnail().length), context.getCacheDir().getPath() + File.separator + "image_select");
                        ImageUploadUtil.uploadCover(EditLiaobaActivity.this, null, uploadToken, filePath, new ImageUploadUtil.UploadCoverCallback() {
                            @Override
                            public void progress(String progress, double percent) {
                            }

                            @Override
                            public void onResult(boolean isOk, String imgUrl) {
                                if (isOk) {
                                    // publishVideo sends this URL and also measures it to choose
                                    // the video mode.
                                    mediaUrls = imgUrl;
                                } else
                                    ToastUtils.show(EditLiaobaActivity.this, "封面上传失败:" + imgUrl);
                            }
                        });
                    } else videoTokenFailed(jsonObject.optString("message"));
                } catch (JSONException e) {
                    videoTokenFailed(e.getMessage());
                } catch (IOException e) {
                    videoTokenFailed(e.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e); // shows the network failure
                // Passing a null message skips the second toast in videoTokenFailed, since
                // super.onError has already reported the failure.
                videoTokenFailed(null);
            }
        });
    }

    /** No upload started: the card stops as after a failed upload, and submit stays off until the video is cleared. */
    private void videoTokenFailed(String message) {
        isVideoMode = true;
        mRoundProgressBar.setVisibility(View.GONE);
        onUploadVideoFailed(-1, message);
        if (message != null) ToastUtils.show(this, "视频上传失败:" + message);
    }

    /**
     * Launcher for this screen; initData reads the flag back, defaulting to false.
     */
    public static void start(Context c, boolean isBaoliao) {
        Intent i = new Intent(c, EditLiaobaActivity.class);
        i.putExtra("isBaoliao", isBaoliao);
        c.startActivity(i);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_editliaoba;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData() {
        images = new ArrayList<>();
        isBaoliao = getIntent().getBooleanExtra("isBaoliao", false);
    }

    @Override
    protected void initView() {
        StatusBarUtils.setColor(this, getResources().getColor(R.color.whiteColor));
        progressDialog = DialogUtils.createProgressDialog(context, "发布中……", false);
        btn_right.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // A visible progress dialog means an image upload or publish is already running,
                // so repeated taps are dropped.
                if (progressDialog.isShowing())
                    return;
                // The video path needs both the card shown and a non-null URL; anything else goes
                // to the image upload.
                if (mCardView.getVisibility() == View.VISIBLE && videoUrl != null) {//有视频
                    // Splits the local path into a file name and its folder: /sdcard/DCIM/a.mp4
                    // gives imgName a.mp4 and savePath /sdcard/DCIM/.
                    String[] strings = images.get(0).getPath().split("/");
                    publishVideo(strings[strings.length - 1], images.get(0).getPath().replace(strings[strings.length - 1], ""));
                } else {
                    uploadImages();//没视频,走传图逻辑
                }
            }
        });


        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Submit starts disabled and the card hidden until something is picked or typed.
        setSubmitEnabled(false);
        mCardView.setVisibility(View.GONE);

        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        // maxImages is handed to the adapter along with the grid.
        imageAdapter = new AddImageAdapter(this, null, maxImages, mRecyclerView);
        mRecyclerView.setAdapter(imageAdapter);
        imageAdapter.setOnImagesChangedListener(new AddImageAdapter.OnImagesChangedListener() {
            @Override
            public void onImagesChanged(Image image) {
                // Keeps images pointing at the adapter's list, so later uploads see images added
                // or removed in the grid.
                images = imageAdapter.getData();
                updateSubmitState();
            }
        });

        if (isBaoliao) {
            edt_content.setHint("分享报料事件");
            tv_title.setText("发布报料");
        } else {
            edt_content.setHint("分享新鲜事");
            tv_title.setText("分享");
        }

        edt_content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.edt_content) {
                    // Stops the parent from taking the gesture while the text box is touched, and
                    // releases it on ACTION_UP so the parent can intercept again.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                // Returning false lets the EditText still handle the touch itself.
                return false;
            }
        });
        edt_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter only reflects the length and does not cut the text: 799 characters
                // show 799/800, and 850 characters show 800/800 in red.
                if (s.length() < 800) {
                    tv_length.setText(s.length() + "/800");
                    tv_length.setTextColor(getResources().getColor(R.color.black86));
                } else {
                    tv_length.setText("800/800");
                    tv_length.setTextColor(getResources().getColor(R.color.redColor));
                }
                // Text alone can enable submit in image mode.
                updateSubmitState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        PLUploadSetting setting = new PLUploadSetting();
        // Uses default upload settings.
        videoUploader = new PLShortVideoUploader(context, setting);
        videoUploader.setUploadResultListener(this);
        videoUploader.setUploadProgressListener(this);

        // Opens the picker straight away when nothing is selected yet.
        if (images.size() == 0)
            imageAdapter.openImagePicker();//直接走选图
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Handles only request code 18 with RESULT_OK, and reads the picked items from the
            // shared DataInfo.SELECTIMAGES list rather than from the Intent.
            if (requestCode == 18) {
                // The first item's duration decides the mode; a value above zero is treated as a
                // video.
                if (DataInfo.SELECTIMAGES.get(0).getDuration() > 0) {//视频
                    // images now refers to the shared list itself, so the clear button and
                    // onDestroy empty that list as well.
                    images = DataInfo.SELECTIMAGES;
                    mRecyclerView.setVisibility(View.GONE);
                    mCardView.setVisibility(View.VISIBLE);
                    iv_play.setVisibility(View.GONE);
                    // The progress ring replaces the play icon until an upload result arrives.
                    mRoundProgressBar.setVisibility(View.VISIBLE);
                    mRoundProgressBar.setProgress(0);
                    videoDuration = (int) images.get(0).getDuration();
                    if (images.get(0).getThumbnail() != null) {
                        Bitmap bitmap = BitmapFactory.decodeByteArray(images.get(0).getThumbnail(), 0, images.get(0).getThumbnail().length);
                        iv_video.setImageBitmap(bitmap);
                    } else {
                        Glide.with(context).load(new File(images.get(0).getPath())).into(iv_video);
                    }
                    uploadVideo(images.get(0));//上传
                } else {
                    // New picks are appended, so repeated picks add to the existing images.
                    images.addAll(DataInfo.SELECTIMAGES);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mCardView.setVisibility(View.GONE);
                    // Below maxImages the adapter gets a copy, and at or above it the adapter gets
                    // images itself; for example, four images produce a four-item copy.
                    if (images.size() < maxImages) {
                        List<Image> list = new ArrayList<>();
                        list.addAll(images);
                        imageAdapter.setNewData(list);
                    } else
                        imageAdapter.setNewData(images);
                }
                updateSubmitState();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A confirm dialog appears only when there is content; only the positive button closes the
        // screen.
        if (updateSubmitState()) {
            DialogUtils.showConfirmDialog(context, "", "点击确定将删除写好的内容", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        finish();
                    }
                }
            });
        } else {
            finish();
        }
    }

    @OnClick({R.id.iv_clear, R.id.mCardView})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                // Cancels any running upload, then resets the card, the grid and both URLs. In
                // video mode images is the shared selection list, so that list is cleared too.
                videoUploader.cancelUpload();
                images.clear();
                isVideoMode = false;
                imageAdapter.setNewData(images);
                mCardView.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);

                tv_duration.setVisibility(View.GONE);

                mediaUrls = "";
                videoUrl = "";

                updateSubmitState();

                break;
            case R.id.mCardView:
                // The play icon stays hidden while uploading, so taps on the card do nothing until
                // a result arrives.
                if (iv_play.getVisibility() == View.GONE)
                    return;
                // Passes the local file path as both the url and img extras.
                startActivity(new Intent(context, PlayActivity.class)
                        .putExtra("url", images.get(0).getPath())
                        .putExtra("img", images.get(0).getPath())
                        .putExtra("complete_state", 1));
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Empties the shared selection list so the next picker result starts from nothing.
        DataInfo.SELECTIMAGES.clear();
    }

    @Override
    public void onUploadProgress(String key, double percent) {
        // Scales the fraction to the ring, so 0.42 gives 42.
        mRoundProgressBar.setProgress((int) (100 * percent));
        // Keeps submit off throughout the upload; a success turns it back on through
        // updateSubmitState.
        setSubmitEnabled(false);
    }

    @Override
    public void onUploadVideoSuccess(JSONObject result) {
        com.orhanobut.logger.Logger.d("上传获取的视频" + result.toString());
        mRoundProgressBar.setVisibility(View.GONE);
        iv_play.setVisibility(View.VISIBLE);
        if (videoDuration > 0) {
            tv_duration.setVisibility(View.VISIBLE);
            // The stored duration is divided by 1000 before formatting, so 65000 becomes 65.
            tv_duration.setText(DateUtils2.formatDuration(videoDuration / 1000));
        }
        try {
            // If url is missing, videoUrl stays unset and submit stays disabled; the exception is
            // only printed.
            videoUrl = result.getString("url");
            videoKey = result.getString("fkey");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        updateSubmitState();
    }

    /**
     * Only shows the play icon, and videoUrl stays unset, so submit stays off. When the uploader
     * calls this, the progress ring is left as it is.
     */
    @Override
    public void onUploadVideoFailed(int code, String error) {
        //失败
        iv_play.setVisibility(View.VISIBLE);
    }


    private void publishNews() {
        // Empty text is replaced by a fixed default caption, which is then sent in both text
        // arguments.
        if (edt_content.getText().length() == 0)
            contentText = "分享图片";
        else
            contentText = edt_content.getText().toString();
        // The progress dialog is handed to the observer here, unlike in publishVideo.
        HttpManager.getInstance().execute(new InteractionModel().addNews("0", mediaUrls, contentText, contentText, isBaoliao ? "2" : "1"), new HttpObserver2<HttpResult>(progressDialog) {
            @Override
            protected void onSuccess(HttpResult data) {
                ToastUtils.show(context, data.getMessage());
                if (data.getStatus() == 200) {
                    // On status 200 the screen posts event 5 and closes; any other status only
                    // shows the server message.
                    EventDispatcher.post(new EventMessage<>(5));
                    finish();
                }
            }
        });
    }

    /**
     * Background, text color and the enabled flag always change together.
     */
    private void setSubmitEnabled(boolean enabled) {
        if (enabled) {
            btn_right.setBackgroundResource(R.drawable.shape_round_redcolor);
            btn_right.setTextColor(Color.WHITE);
        } else {
            btn_right.setBackgroundResource(R.drawable.shape_round_gray);
            btn_right.setTextColor(getResources().getColor(R.color.black15));
        }
        btn_right.setEnabled(enabled);
    }

    private void publishVideo(String imgName, String savePath) {
        if (edt_content.getText().length() == 0)
            contentText = "分享视频";
        else
            contentText = edt_content.getText().toString();
        // The default is "1". It becomes "0" only when the second measured value exceeds the
        // first, for example {720, 1280}. A failure, a null result or a zero value keeps "1".
        String videoMode = "1";//根据封面尺寸判断
        try {
            int[] info = ImageSizeUtils.getImageSize(mediaUrls);
            if (info != null && info.length == 2 && info[0] != 0 && info[1] != 0) {
                if (info[1] > info[0]) {
                    videoMode = "0";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpManager.getInstance().execute(new InteractionModel().addVideo("0", mediaUrls, contentText, videoUrl, imgName, savePath, videoKey, uploadToken, contentText, isBaoliao ? "2" : "1", videoMode), new HttpObserver2<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult data) {
                ToastUtils.show(context, data.getMessage());
                if (data.getStatus() == 200) {
                    EventDispatcher.post(new EventMessage<>(5));
                    finish();
                }
            }
        });
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity.
     * publishNews therefore runs there whatever thread the upload callback used. Only message what
     * 0 is acted on.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                publishNews();
            }
        }
    };

    private void uploadImages() {
        // With no images, the post is published immediately with the current mediaUrls.
        if (images.size() == 0) {
            handler.sendEmptyMessage(0);
            return;
        }
        progressDialog.show();
        progressDialog.setMessage("图片压缩中...");

        ImageUploadUtil.uploadImages(context, images, new ImageUploadUtil.UploadImagesCallback() {
            @Override
            public void onProgress(int index, String path, double percent) {
                final String p = NumberFormat.getPercentInstance().format(percent);
                // index is zero-based, so the first image shows as 第1张 followed by the formatted
                // percentage.
                progressDialog.setMessage("图片" + path + ":第" + (index + 1) + "张" + path + p);
            }

            @Override
            public void onFailure(int index, String error) {
                ToastUtils.show(EditLiaobaActivity.this, "第" + (index + 1) + "张上传失败,失败原因:" + error);
                // Nothing is published after a failure; pressing submit again retries the whole
                // upload.
                progressDialog.dismiss();
            }

            @Override
            public void onSuccess(List<String> imagsUrls) {
                // Rebuilds the list from scratch: [a, b] first becomes a,b, and the trailing comma
                // is then trimmed to give a,b.
                mediaUrls = "";
                for (int i = 0; i < imagsUrls.size(); i++) {
                    com.orhanobut.logger.Logger.d("每个:" + mediaUrls);
                    mediaUrls += imagsUrls.get(i) + ",";
                }
                com.orhanobut.logger.Logger.d("全部" + mediaUrls);
                if (mediaUrls.length() > 0 && mediaUrls.endsWith(",")) {
                    mediaUrls = mediaUrls.substring(0, mediaUrls.length() - 1);
                }
                // Publishing goes through the handler rather than a direct call.
                handler.sendEmptyMessage(0);
            }
        });
    }


}
