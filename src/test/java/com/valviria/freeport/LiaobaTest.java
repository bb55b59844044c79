/*
 * Robolectric tests for EditLiaobaActivity, the editor for posts and reports: its title and hint
 * per kind, the picture grid of up to nine, when submit is enabled, video upload with progress and
 * cover, publishing to the stub server, failure handling and the back confirmation. The last test
 * follows a published post into MainActivity's 聊吧 tab. edit starts the editor through
 * EditLiaobaActivity.start from a bare activity and captures the picker request the editor fires
 * at once. pick answers that request by filling the static DataInfo.SELECTIMAGES list, which is
 * where the editor reads the selection, and newest reads back what was published through
 * InteractionModel.
 */
package com.valviria.freeport;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valviria.freeport.bean.DataInfo;
import com.valviria.freeport.bean.HomeNewsData;
import com.valviria.freeport.mvp.model.InteractionModel;
import com.valviria.freeport.ui.liaoba.EditLiaobaActivity;
import com.valviria.freeport.util.UserUtils;
import com.valviria.imagevideoselect.entry.Image;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** EditLiaobaActivity (pictures, video, publishing) and the posts tab (LiaobaFragment). */
@RunWith(RobolectricTestRunner.class)
public class LiaobaTest {
    /**
     * The editor under test; edit replaces it, so a test can open a second one.
     */
    private EditLiaobaActivity a;
    /**
     * The picker request the editor last started; pick answers it, so it must be read again after
     * tapping the add cell.
     */
    private ShadowActivity.IntentForResult picker;

    @Before
    public void setUp() {
        TestSupport.server();
        TestSupport.signIn(2);
        // SELECTIMAGES is static and shared, so it is cleared to keep one test's picks out of the
        // next.
        DataInfo.SELECTIMAGES.clear();
    }

    /** Opens the screen as its callers do; it opens the picker at once. */
    private void edit(boolean baoliao) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // start builds the intent; the shadow hands it back so the editor is built with the extras
        // its callers pass.
        EditLiaobaActivity.start(host, baoliao);
        a = Robolectric.buildActivity(EditLiaobaActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        picker = shadowOf(a).getNextStartedActivityForResult();
        // The picker is SelectPhotoActivity with request code 18; receiveResult later needs this
        // request's intent to route the answer.
        assertEquals(".ui.imageselect.SelectPhotoActivity 18", picker.intent.getComponent().getShortClassName() + " " + picker.requestCode);
    }

    /** The picker's answer, as SelectPhotoActivity gives it. */
    private void pick(Image... picks) {
        DataInfo.SELECTIMAGES.clear();
        for (Image i : picks) DataInfo.SELECTIMAGES.add(i);
        // The picks travel through the static list, so the result carries no data intent.
        shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK, null);
    }

    private static Image picture(String name) throws Exception {
        // A 700-byte file with zero duration and no thumbnail.
        return new Image(WebPageTest.file(name, 700), 0, null);
    }

    private RecyclerView grid() {
        RecyclerView rv = a.findViewById(R.id.mRecyclerView);
        // Measuring and laying out at 1080 pixels wide makes the grid create its child views,
        // which getChildAt needs.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv;
    }

    private boolean canSubmit() { return a.findViewById(R.id.btn_right).isEnabled(); }

    private void type(String text) { ((EditText) a.findViewById(R.id.edt_content)).setText(text); }

    private void submit() { a.findViewById(R.id.btn_right).performClick(); }

    private String text(int id) { return String.valueOf(((TextView) a.findViewById(id)).getText()); }

    private String hint() { return String.valueOf(((EditText) a.findViewById(R.id.edt_content)).getHint()); }

    /** The newest post or report on the server (type "1" posts, "2" reports). */
    private static HomeNewsData newest(String type) {
        // Page 0 of the list for the given type; blockingFirst waits for the first answer, and its
        // item 0 is taken as the newest.
        return new InteractionModel().liaobaList("", type, 0, "").blockingFirst().getData().get(0);
    }

    @Test
    public void titleFollowsTheKindAndUpToNinePicturesArePickedAndRemovable() throws Exception {
        edit(true);
        // A report (true) gets the 发布报料 title and its own hint.
        assertEquals("发布报料 分享报料事件", text(R.id.tv_title) + " " + hint());
        pick(picture("p1.jpg"), picture("p2.jpg"));
        // Two picked pictures plus the add cell make three items.
        assertEquals(3, grid().getAdapter().getItemCount()); // two pictures and the add cell
        // Removing the first picture through its × control.
        TestSupport.withText(grid().getChildAt(0), "×").performClick();
        assertEquals(2, grid().getAdapter().getItemCount());
        grid().getChildAt(1).performClick(); // the add cell
        picker = shadowOf(a).getNextStartedActivityForResult();
        // With one picture left, the add cell asks for at most eight more, nine in all.
        assertEquals(8, picker.intent.getIntExtra("limit", 0));
        List<Image> eight = new ArrayList<>();
        for (int i = 0; i < 8; i++) eight.add(picture("q" + i + ".jpg"));
        pick(eight.toArray(new Image[0]));
        // Nine pictures fill the grid, so the add cell is dropped.
        assertEquals(9, grid().getAdapter().getItemCount()); // full: no add cell
        assertNull(TestSupport.withText(grid(), "+"));

        // A second editor, not a report, gets the 分享 title and hint.
        edit(false);
        assertEquals("分享 分享新鲜事", text(R.id.tv_title) + " " + hint());
    }

    @Test
    public void submitNeedsTextOrAPicture() throws Exception {
        edit(false);
        assertFalse(canSubmit());
        type("你好");
        assertTrue(canSubmit());
        type("");
        assertFalse(canSubmit());
        pick(picture("p1.jpg"));
        assertTrue(canSubmit());
        // With the only picture removed and no text, submit turns off again.
        TestSupport.withText(grid().getChildAt(0), "×").performClick();
        assertFalse(canSubmit());
    }

    @Test
    public void videoUploadsAtOnceThenPlaysAndIsPostedWithItsCover() throws Exception {
        edit(false);
        String path = WebPageTest.file("clip.mp4", 300000);
        // A 65000 ms file with a thumbnail uploads at once: the progress ring shows and submit
        // stays off until it is done.
        pick(new Image(path, 65000, WebPageTest.thumb()));
        assertEquals(View.VISIBLE, a.findViewById(R.id.mRoundProgressBar).getVisibility());
        assertFalse(canSubmit());
        assertTrue(TestSupport.waitFor(() -> a.findViewById(R.id.iv_play).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, a.findViewById(R.id.mRoundProgressBar).getVisibility());
        // 65000 ms is 65 seconds, shown as 01:05.
        assertEquals("01:05", text(R.id.tv_duration));
        assertTrue(canSubmit());
        // Tapping the card plays the local file path, not an uploaded address.
        a.findViewById(R.id.mCardView).performClick();
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(".ui.activitys.PlayActivity " + path, play.getComponent().getShortClassName() + " " + play.getStringExtra("url"));

        TestSupport.settle(); // the cover's upload, which runs beside the video's
        type("冲浪");
        submit();
        assertTrue(TestSupport.waitFor(() -> a.isFinishing()));
        HomeNewsData post = newest("1");
        assertEquals("liaoba_video 冲浪", post.getType() + " " + post.getTitle());
        // Both the video url and the cover img must match WebPageTest.UP, so both uploads reached
        // the post.
        assertTrue(post.getUrl() + " " + post.getImg(), (post.getUrl() + " " + post.getImg()).matches(WebPageTest.UP + " " + WebPageTest.UP));
    }

    @Test
    public void picturesAreUploadedThenPostedCommaJoinedAsAReport() throws Exception {
        // A report with two pictures, both uploaded before the post is made.
        edit(true);
        pick(picture("p1.jpg"), picture("p2.jpg"));
        type("路口积水");
        submit();
        assertTrue(TestSupport.waitFor(() -> a.isFinishing()));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        HomeNewsData post = newest("2");
        // A report carries type report and keeps its text in content, whereas the video post above
        // kept it in title.
        assertEquals("report 路口积水", post.getType() + " " + post.getContent());
        // The images list holds two entries, one per picked picture, each matching WebPageTest.UP.
        assertTrue(String.join(",", post.getImages()).matches(WebPageTest.UP + "," + WebPageTest.UP));
    }

    @Test
    public void aVideoThatCannotUploadIsNotPostedAndOneWithoutThumbnailStillUploads() throws Exception {
        edit(false);
        String path = WebPageTest.file("clip.mp4", 300000);
        TestSupport.offline(() -> pick(new Image(path, 65000, WebPageTest.thumb()))); // no upload token
        // Under offline the video still shows with its play icon and no progress ring, but submit
        // stays off even with text.
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_play).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.mRoundProgressBar).getVisibility());
        type("冲浪");
        assertFalse(canSubmit()); // the video is not sent as a picture

        a.findViewById(R.id.iv_clear).performClick();
        pick(new Image(path, 65000, null)); // the picker gave no thumbnail: no cover, the video still uploads
        // The failed cover is reported by toast, and once the video itself has uploaded, submit
        // turns on.
        assertTrue(TestSupport.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("封面上传失败")));
        assertTrue(TestSupport.waitFor(() -> canSubmit()));
    }

    @Test
    public void failuresKeepTheDraftAndBackAsksFirst() throws Exception {
        edit(false);
        // A path that does not exist makes the first upload fail; the toast names picture 1 and
        // gives the reason.
        pick(new Image("/no/such/picture.jpg", 0, null));
        type("草稿");
        submit();
        assertTrue(TestSupport.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("第1张上传失败,失败原因:")));
        assertFalse(a.isFinishing());
        // The last dialog shown has closed, the screen stays open, and the grid still holds the
        // picture and its add cell.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, grid().getAdapter().getItemCount());

        edit(false);
        // Logged out after opening: submitting answers 请先登录 and keeps the typed text.
        UserUtils.logout();
        pick(picture("p1.jpg"));
        type("草稿");
        submit();
        assertTrue(TestSupport.waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(a.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("草稿", text(R.id.edt_content));

        // Back with a draft asks first; the screen closes only after the positive button.
        a.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("点击确定将删除写好的内容", shadowOf(ask).getMessage().toString());
        assertFalse(a.isFinishing());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(TestSupport.waitFor(() -> a.isFinishing()));
    }

    @Test
    public void aPostMadeIsInThePostsTabAndOpensItsDetail() {
        edit(false);
        type("第一次来海口看海");
        submit();
        assertTrue(TestSupport.waitFor(() -> a.isFinishing()));
        // The new post's id, which the detail screen must receive.
        String id = newest("1").getId();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = main.getWindow().getDecorView();
        // The bottom tabs appear only once MainActivity has loaded, so 聊吧 is waited for.
        assertTrue(TestSupport.waitFor(() -> TestSupport.withText(root, "聊吧") != null));
        TestSupport.withText(root, "聊吧").performClick();
        assertTrue(TestSupport.waitFor(() -> TestSupport.withText(root, "[审核中]第一次来海口看海") != null)); // new posts are under review
        View row = TestSupport.withText(root, "[审核中]第一次来海口看海");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        // The detail screen gets the post's id and the type "news".
        assertEquals(".ui.liaoba.LiaobaDetailActivity " + id + " news",
                detail.getComponent().getShortClassName() + " " + detail.getStringExtra("id") + " " + detail.getStringExtra("type"));
        TestSupport.withText(root, "爆料").performClick(); // the tab opens the editor
        Intent editor = shadowOf(main).getNextStartedActivity();
        // Opened from this tab, the editor is started with isBaoliao true.
        assertEquals(".ui.liaoba.EditLiaobaActivity true", editor.getComponent().getShortClassName() + " " + editor.getBooleanExtra("isBaoliao", false));
    }
}
