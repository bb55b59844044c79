/*
 * Robolectric tests for WebActivity and its WebFragment: how the intent extras choose the loaded
 * page, signed URLs, the APP JavaScript bridge, how picked pictures and videos are uploaded and
 * handed to the page, and the pay flow. setUp resets the store, signs user 2 in and clears the
 * shared picks. open() replaces the controller in ctl, and web(), sw(), js() and app() all read
 * through it, so they always refer to the most recently opened screen. Results are checked through
 * ShadowWebView records (the last loadDataWithBaseURL, the last evaluated script, the last loaded
 * URL), plus toasts, dialogs and started intents.
 */
package com.valviria.freeport;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.valviria.freeport.bean.DataInfo;
import com.valviria.freeport.bean.home.HomeIndexInfo;
import com.valviria.freeport.network.ApiUrls;
import com.valviria.freeport.ui.imageselect.CameraActivity;
import com.valviria.freeport.ui.web.WebActivity;
import com.valviria.freeport.ui.web.WebFragment;
import com.valviria.freeport.util.CommonUtils;
import com.valviria.freeport.util.SignUtil;
import com.valviria.freeport.util.event.EventMessage;
import com.valviria.freeport.utils.event.EventDispatcher;
import com.valviria.freeport.widget.X5WebView;
import com.valviria.imagevideoselect.entry.Image;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

/** WebActivity/WebFragment, the APP bridge, picture/video uploads to the page, WeChat pay. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    /**
     * UP is a regex for an uploaded file URL, with its dots escaped; PAGE is a plain URL that
     * tests pass as the url extra and then wait for.
     */
    static final String UP = "http://img\\.portal\\.example/uploads/\\w+", PAGE = "http://dev.share.portal.example/app.php/share/news?id=1";
    /**
     * Replaced by every open(), so the helpers below refer to the latest screen.
     */
    private ActivityController<WebActivity> ctl;

    @Before
    public void setUp() {
        TestSupport.server();
        TestSupport.signIn(2);
        DataInfo.SELECTIMAGES.clear();
    }

    private WebActivity open(String key, java.io.Serializable value) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra(key, value);
        // The controller is stored and the activity returned in one step.
        return (ctl = Robolectric.buildActivity(WebActivity.class, i).setup()).get();
    }

    /**
     * The platform WebView inside the page's web widget; its shadow records loads and scripts.
     */
    private WebView web() { return ((X5WebView) ctl.get().findViewById(R.id.mWebView)).getView(); }

    private ShadowWebView sw() { return shadowOf(web()); }

    /** The page the browser-engine stand-in fetched and handed on, once it starts with prefix (its onPageFinished has run). */
    private String loaded(String prefix) {
        // Waits up to 10 seconds for a base URL that starts with prefix, and fails with prefix as
        // the message.
        assertTrue(prefix, TestSupport.waitFor(() -> sw().getLastLoadDataWithBaseURL() != null && sw().getLastLoadDataWithBaseURL().baseUrl.startsWith(prefix)));
        return sw().getLastLoadDataWithBaseURL().baseUrl;
    }

    /**
     * valueOf turns a missing script into the text null, so matches() on it never throws.
     */
    private String js() { return String.valueOf(sw().getLastEvaluatedJavascript()); }

    /**
     * The object the fragment registered for the page under the name APP.
     */
    private WebFragment.AppJsInterface app() { return (WebFragment.AppJsInterface) sw().getJavascriptInterface("APP"); }

    /** Runs a bridge call as the page's script does, on the bridge's own thread, then lets the main thread catch up. */
    private static void fromPage(Runnable call) {
        // The call runs on a separate thread named JavaBridge; joining it and then settling runs
        // whatever it posted to the main thread.
        Thread bridge = new Thread(call, "JavaBridge");
        bridge.start();
        try {
            bridge.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        TestSupport.settle();
    }

    /** Taps a choice of the picture source sheet; the picker it starts for result 18, its picks not yet made. */
    private IntentForResult choose(int choice, String component) {
        // The source sheet must already be open before a choice is tapped.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        IntentForResult r = shadowOf(ctl.get()).getNextStartedActivityForResult();
        // Every picker in these tests is started for request code 18.
        assertEquals(18, r.requestCode);
        assertEquals(component, r.intent.getComponent().getShortClassName());
        // Cleared so that each test adds exactly the picks it wants before it delivers the result.
        DataInfo.SELECTIMAGES.clear();
        return r;
    }

    private IntentForResult goodsFile() {
        // Asks for up to 9 pictures without clipping, then picks the photo library in the sheet.
        fromPage(() -> app().get_goods_file("{\"type\":0,\"number\":9,\"if_clipping\":0}"));
        return choose(R.id.tv_img, ".ui.imageselect.SelectPhotoActivity");
    }

    static String file(String name, int size) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // Writes size zero bytes; only the file's length matters to the upload.
        Files.write(f.toPath(), new byte[size]);
        return f.getPath();
    }

    static byte[] thumb() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A 32 by 18 JPEG, used as a video's thumbnail bytes.
        Bitmap.createBitmap(32, 18, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }

    @Test
    public void extrasChooseThePageAndBackWalksItsHistory() {
        WebActivity a = open("url", PAGE);
        assertEquals(PAGE, loaded(PAGE));
        assertTrue(web().getSettings().getJavaScriptEnabled());
        // Two history entries let the first back press go back within the page.
        sw().pushEntryToHistory("p1");
        sw().pushEntryToHistory("p2");
        a.onBackPressed();
        // The first back goes back in the page and leaves the screen open.
        assertEquals(1, sw().getGoBackInvocations());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        // With no history left, back finishes the screen.
        assertTrue(a.isFinishing());
        open("url", PAGE);
        ctl.recreate(); // rotated: the restored page is the only one
        // After recreation, fl_content holds a single page, not a second one.
        assertEquals(1, ((android.view.ViewGroup) ctl.get().findViewById(R.id.fl_content)).getChildCount());

        // A title extra shows the title bar with that text.
        a = open("title", "商城");
        assertEquals(View.VISIBLE, a.findViewById(R.id.fl_title).getVisibility());
        assertEquals("商城", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        open("content", "<p>海<img src=\"http://img.portal.example/a.jpg\"></p>");
        // A content extra is loaded as HTML, with each img given full width and auto height.
        assertTrue(sw().getLastLoadDataWithBaseURL().data.contains("<img style='width:100% !important;height:auto'  src="));

        // indexInfo builds a tag row from sub_index and loads the first tag's url.
        a = open("indexInfo", JSON.parseObject("{\"sub_index\":[{\"name\":\"精选\",\"url\":\"" + ApiUrls.shoppingMallUrl
                + "\"},{\"name\":\"订单\",\"url\":\"" + ApiUrls.orderUrl + "\"}]}", HomeIndexInfo.class));
        assertEquals(ApiUrls.shoppingMallUrl, loaded(ApiUrls.shoppingMallUrl));
        View tags = a.findViewById(R.id.rv_tag);
        // Measuring and laying out at 1080 by 132 lets the tag list bind its rows so they can be
        // found.
        tags.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(132, View.MeasureSpec.EXACTLY));
        tags.layout(0, 0, 1080, 132);
        // Tapping the second tag loads that tag's url.
        TestSupport.withText(tags, "订单").performClick();
        assertEquals(ApiUrls.orderUrl, loaded(ApiUrls.orderUrl));
    }

    @Test
    public void signedPagesSignExactlyTheParametersTheySend() {
        // Each extra maps to a base URL with its own parameters, followed by sign.
        signed("url", "type_order", ApiUrls.orderUrl + "?user_id=2&sign=");
        signed("title", "商城", ApiUrls.shoppingMallUrl + "?user_id=2&sign=");
        signed("goods_id", "7", ApiUrls.shoppingMallUrl + "?user_id=2&goods_id=7&sign=");
        signed("live_id", "3", ApiUrls.liveGoodsSendUrl + "?user_id=2&live_id=3&sign=");
    }

    private void signed(String key, String value, String sent) {
        open(key, value);
        Uri url = Uri.parse(loaded(sent));
        assertTrue(url.toString(), url.toString().startsWith(sent)); // these parameters, then the sign
        Map<String, String> params = new TreeMap<>();
        // Every parameter except sign goes into a sorted map; for user_id=2 and goods_id=7 the map
        // is {goods_id=7, user_id=2}.
        for (String k : url.getQueryParameterNames()) if (!k.equals("sign")) params.put(k, url.getQueryParameter(k));
        assertEquals(SignUtil.sign(params), url.getQueryParameter("sign"));
    }

    @Test
    public void bridgeSetsTheHeaderAnswersAndNavigates() {
        WebActivity a = open("url", PAGE);
        loaded(PAGE);
        // Sets the title, its colour, the bar height, a back button on the left and a right text
        // button that runs share().
        app().header("{\"title\":\"我的店\",\"titlecolor\":\"FF0000\",\"androidbgheight\":\"44\",\"leftview\":{\"func\":{\"type\":\"back\"},\"show\":{}},"
                + "\"rightview\":{\"func\":{\"type\":\"js\",\"jscode\":\"share()\"},\"show\":{\"type\":\"text\",\"text\":\"分享\",\"textcolor\":\"333333\"}}}");
        TextView title = a.findViewById(R.id.tv_title);
        assertEquals("我的店", title.getText().toString());
        // The six-digit colour FF0000 is read as opaque red.
        assertEquals(Color.RED, title.getCurrentTextColor());
        assertEquals(View.VISIBLE, a.findViewById(R.id.fl_title).getVisibility());
        a.findViewById(R.id.btn_right).performClick();
        // A js func on the right button is loaded as a javascript: URL.
        assertEquals("javascript:share()", js());

        // The value is wrapped between codestart and codeend, giving h(height).
        app().get_statusbar_height("{\"codestart\":\"h(\",\"codeend\":\")\"}");
        assertEquals("javascript:h(" + CommonUtils.getStatusBarHeight(a) + ")", js());
        app().get_phonemodel("{\"codestart\":\"m('\",\"codeend\":\"')\"}");
        assertEquals("javascript:m('" + CommonUtils.getPhoneModel() + "')", js());
        // Height 30 and the colour a=255, r=0, g=0, b=255 give opaque blue.
        app().set_statusbar("{\"androidbgheight\":30,\"androidbgcolor\":{\"a\":255,\"r\":0,\"g\":0,\"b\":255}}");
        View status = a.findViewById(R.id.mFL_status);
        assertEquals(30, status.getLayoutParams().height);
        assertEquals(Color.BLUE, ((ColorDrawable) status.getBackground()).getColor());
        app().set_webview_height(100);
        // The page's 100 becomes 110 dp in pixels; at density 2, that is 220.
        assertEquals((int) (110 * a.getResources().getDisplayMetrics().density), a.findViewById(R.id.mWebView).getLayoutParams().height);

        // Event 16 makes the page log in with user 2's id and the sign of user_id alone.
        EventDispatcher.post(new EventMessage<>(16));
        assertEquals("javascript:login('2','" + SignUtil.sign(Collections.singletonMap("user_id", "2")) + "')", sw().getLastLoadedUrl());
        // goto_myorder loads the signed order URL.
        app().goto_myorder();
        loaded(ApiUrls.orderUrl + "?user_id=2&sign=");
        // stream_type 0 opens the phone live screen, and 1 opens the TV one.
        app().goto_live("{\"stream_type\":\"0\",\"id\":\"1\"}");
        assertEquals(".ui.live.LivePhoneDetailActivity", shadowOf(a).getNextStartedActivity().getComponent().getShortClassName());
        app().goto_live("{\"stream_type\":\"1\",\"id\":\"2\"}");
        assertEquals(".ui.live.LiveTvDetailActivity", shadowOf(a).getNextStartedActivity().getComponent().getShortClassName());
        app().goto_startlive();
        assertEquals(".ui.live.PushReadyActivity", shadowOf(a).getNextStartedActivity().getComponent().getShortClassName());
        // go_back finishes the screen.
        app().go_back();
        assertTrue(a.isFinishing());
    }

    @Test
    public void pickedPictureAndVideoAreUploadedAndHandedToThePage() throws Exception {
        open("url", PAGE);
        // getimg opens the source sheet; its result goes to the page as img('url').
        fromPage(() -> app().getimg("{\"codestart\":\"img('\",\"codeend\":\"')\"}"));
        IntentForResult pick = choose(R.id.tv_photo, ".ui.imageselect.CameraActivity");
        Activity camera = Robolectric.buildActivity(CameraActivity.class, pick.intent).setup().get();
        // Takes a picture in the camera screen; its result is then delivered as RESULT_OK.
        TestSupport.withText(camera.getWindow().getDecorView(), "拍照").performClick();
        shadowOf(ctl.get()).receiveResult(pick.intent, Activity.RESULT_OK, null);
        assertTrue(TestSupport.waitFor(() -> js().matches("javascript:img\\('" + UP + "'\\)")));
        // After the upload, the sheet is closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        pick = goodsFile();
        // A 300000-byte video of 5000 ms with a thumbnail, so the page gets 5 seconds.
        DataInfo.SELECTIMAGES.add(new Image(file("clip.mp4", 300000), 5000, thumb()));
        shadowOf(ctl.get()).receiveResult(pick.intent, Activity.RESULT_OK, null);
        // The upload progress dialog of the screen's first fragment.
        android.app.Dialog progress = ((WebFragment) ctl.get().getSupportFragmentManager().getFragments().get(0)).progressDialog;
        assertTrue(progress.isShowing());
        // cover URL (its upload runs beside the video's), video URL, seconds
        assertTrue(TestSupport.waitFor(() -> js().matches("javascript:APP_add_video\\('(" + UP + ")?','" + UP + "','5'\\)")));
        assertFalse(progress.isShowing());

        IntentForResult offline = goodsFile(); // no upload token: the upload ends, its dialog closes
        DataInfo.SELECTIMAGES.add(new Image(file("clip2.mp4", 1000), 5000, thumb()));
        // The upload fails while offline, and the dialog must still close.
        TestSupport.offline(() -> shadowOf(ctl.get()).receiveResult(offline.intent, Activity.RESULT_OK, null));
        assertFalse(progress.isShowing());
    }

    @Test
    public void severalPicturesReachThePageCommaJoinedAndAFailedUploadIsShown() throws Exception {
        open("url", PAGE);
        IntentForResult pick = goodsFile();
        // Two files that exist, of different sizes.
        DataInfo.SELECTIMAGES.addAll(Arrays.asList(new Image(file("a.jpg", 900), 0, null), new Image(file("b.jpg", 800), 0, null)));
        shadowOf(ctl.get()).receiveResult(pick.intent, Activity.RESULT_OK, null);
        // Both URLs reach the page in a single call, joined by a comma.
        assertTrue(TestSupport.waitFor(() -> js().matches("javascript:APP_add_images\\('" + UP + "," + UP + "'\\)")));

        pick = goodsFile();
        // A path that does not exist makes that picture's upload fail.
        DataInfo.SELECTIMAGES.add(new Image("/no/such/picture.jpg", 0, null));
        shadowOf(ctl.get()).receiveResult(pick.intent, Activity.RESULT_OK, null);
        // The failure toast numbers pictures from 1.
        assertTrue(TestSupport.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("第1张上传失败,失败原因:")));
    }

    @Test
    public void payChecksTheOrderAndTheResultIsAskedOnceOnResume() {
        open("url", PAGE);
        loaded(PAGE);
        // Remembered so a later resume can be shown to load nothing new.
        String shown = sw().getLastLoadedUrl();
        String order = "{\"appid\":\"wx1\",\"partnerid\":\"p1\",\"prepayid\":\"%s\",\"noncestr\":\"n\",\"timestamp\":\"1\",\"sign\":\"s\",\"out_trade_no\":\"%s\"}";
        // An empty prepayid is refused before any payment starts.
        app().weChatPay(String.format(order, "", "T0"));
        assertEquals("数据有误，不能支付！！", ShadowToast.getTextOfLatestToast());
        ctl.pause().resume();
        // A refused order leaves no pay result to ask for on resume.
        assertEquals(shown, sw().getLastLoadedUrl());

        app().weChatPay(String.format(order, "wx2", "T1"));
        assertEquals("正在支付。。。。。", ShadowToast.getTextOfLatestToast());
        ctl.pause().resume();
        // The first resume after a started payment asks the page for the result of out_trade_no
        // T1.
        assertEquals("javascript:pay_result('T1')", sw().getLastLoadedUrl());
        web().loadUrl("about:blank");
        ctl.pause().resume();
        // A second resume does not ask again, so the blank page stays the last load.
        assertEquals("about:blank", sw().getLastLoadedUrl());
        assertNull(shadowOf(ctl.get()).getNextStartedActivity()); // WeChat is absent: nothing is opened, nothing is paid

        // A proxy request whose getUrl returns a pay link; every other method returns null.
        android.webkit.WebResourceRequest link = (android.webkit.WebResourceRequest) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{android.webkit.WebResourceRequest.class}, (p, m, args) -> "getUrl".equals(m.getName()) ? Uri.parse("weixin://wap/pay?prepayid=wx3") : null);
        assertTrue(sw().getWebViewClient().shouldOverrideUrlLoading(web(), link)); // a pay link in the page goes to WeChat
        // The started intent carries the pay link unchanged as its data.
        assertEquals("weixin://wap/pay?prepayid=wx3", shadowOf(ctl.get()).getNextStartedActivity().getDataString());
    }
}
