/*
 * Opens NewsDetailActivity for news 6 under Robolectric against the server from setUp and checks
 * both what the screen shows and what its actions change on the server. open() waits until the
 * title and comment count are filled; news6 reads the article back through CommonModel with a
 * user's token so tests can compare the screen with stored counts. click searches a view tree for
 * a shown label, shareDialog opens the sheet behind iv_help and returns the latest dialog's view,
 * and input digs the EditText out of the comment dialog. Signed-in tests expect counts and lists
 * to change, while the signed-out test expects the login screen and unchanged data.
 */
package com.valviria.freeport;

import static com.valviria.freeport.TestSupport.visibleText;
import static com.valviria.freeport.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.valviria.freeport.bean.HomeNewsData;
import com.valviria.freeport.bean.HttpResult;
import com.valviria.freeport.mvp.model.CommonModel;
import com.valviria.freeport.mvp.model.InteractionModel;
import com.valviria.freeport.mvp.model.MineModel;
import com.valviria.freeport.ui.adapters.CommentAdapter;
import com.valviria.freeport.ui.detail.NewsDetailActivity;
import com.valviria.freeport.ui.user.LoginActivity;
import com.valviria.freeport.widget.FollowView;
import com.valviria.freeport.widget.X5WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/** The news detail screen against the server stand-in (news 6 by user 1, related: 10 news of its category). */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailTest {
    @Before
    public void setUp() {
        TestSupport.server();
    }

    static HttpResult call(Observable<HttpResult> request) {
        // Subscribes on the io scheduler and blocks, so the request runs off the test thread while
        // the test waits for its first reply.
        return request.subscribeOn(Schedulers.io()).blockingFirst();
    }

    /** News 6 as the server now holds it for the user with token tk-n. */
    static JSONObject news6(int n) {
        // The token is tk- followed by the user id, the form other tests here use for their users;
        // returns null when the request fails, as it does after the author deletes the article.
        HttpResult r = call(new CommonModel().getNewsDetail("tk-" + n, "6"));
        return r.isSuccess() ? r.parseObject(JSONObject.class) : null;
    }

    static NewsDetailActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class).putExtra("id", "6");
        NewsDetailActivity a = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        // Waits until both the title and the comment count are non-empty, so every test starts
        // from a loaded screen.
        assertTrue(waitFor(() -> text(a, R.id.tvTitle).length() > 0 && text(a, R.id.tv_comment_num).length() > 0));
        return a;
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks the first shown TextView reading label inside view. */
    static boolean click(View view, String label) {
        // isShown requires the view and all its ancestors to be visible; the result is
        // performClick's, which is true only if a click listener ran, so assertTrue on it proves
        // the label was clickable.
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText()) && view.isShown()) return view.performClick();
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (click(((ViewGroup) view).getChildAt(i), label)) return true;
        return false;
    }

    static View shareDialog(NewsDetailActivity a) {
        a.findViewById(R.id.iv_help).performClick();
        // Relies on the sheet being the latest dialog shown after the click.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void opensTheArticleWithItsPageTheRecordedViewAndRelatedNews() {
        TestSupport.signIn(4);
        NewsDetailActivity a = open();
        String shown = visibleText(a.getWindow().getDecorView());
        for (String s : new String[]{"离岛免税额度调整", "原创", "次浏览", "海口日报", " 发布", "18赞"}) assertTrue(s + " in " + shown, shown.contains(s));
        assertEquals("0", text(a, R.id.tv_comment_num));
        X5WebView web = a.findViewById(R.id.webView);
        // The article body goes through loadDataWithBaseURL, with the share page for id 6 as its
        // base URL.
        assertTrue(waitFor(() -> shadowOf(web.getView()).getLastLoadDataWithBaseURL() != null));
        assertEquals("http://dev.share.portal.example/app.php/share/news?id=6", shadowOf(web.getView()).getLastLoadDataWithBaseURL().baseUrl);
        shadowOf(web.getView()).getWebViewClient().shouldOverrideUrlLoading(web.getView(), "http://other.example/page"); // a link to another site
        // A link to another host is passed on as an ACTION_VIEW intent carrying the same URL.
        Intent outside = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("http://other.example/page", outside.getDataString());
        // Opening the article records a view for user 4; the history query is repeated until news
        // 6 shows up in it.
        assertTrue(waitFor(() -> call(new MineModel().getmyAll("user_view_all", 0, "")).parseList(HomeNewsData.class)
                .stream().anyMatch(n -> "6".equals(n.getId()))));
        RecyclerView more = a.findViewById(R.id.rvNewsMore);
        // The related list shows 8 entries at first, and clicking layoutMore expands it to all 10
        // at once.
        assertTrue(waitFor(() -> more.getAdapter().getItemCount() == 8));
        assertEquals(View.VISIBLE, a.findViewById(R.id.layoutMore).getVisibility());
        a.findViewById(R.id.layoutMore).performClick();
        assertEquals(10, more.getAdapter().getItemCount());
        waitFor(() -> more.findViewHolderForAdapterPosition(0) != null);
        View first = more.findViewHolderForAdapterPosition(0).itemView; // news 24: its picture and time
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_1).getVisibility());
        assertFalse(((TextView) first.findViewById(R.id.tv_createtime)).getText().toString().isEmpty());
        first.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("24", next.getStringExtra("id"));
        // Opening a related entry finishes this screen instead of stacking another one on top of
        // it.
        assertTrue(a.isFinishing());
    }

    @Test
    public void commentsPageOnAndAWrittenCommentUpdatesCountAndList() {
        // Eleven comments from user 5 are stored before opening, one more than the first page of
        // 10, so scrolling to the end must load the eleventh.
        for (int i = 0; i < 11; i++) call(new InteractionModel().doNewsComment("tk-5", "6", "0", "评论" + i));
        TestSupport.signIn(4);
        NewsDetailActivity a = open();
        RecyclerView rv = a.findViewById(R.id.mRecyclerView);
        CommentAdapter comments = (CommentAdapter) rv.getAdapter();
        assertTrue(waitFor(() -> comments.getData().size() == 10));
        rv.scrollToPosition(comments.getItemCount() - 1);
        assertTrue(waitFor(() -> comments.getData().size() == 11));
        a.findViewById(R.id.fl_write).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        input(input).setText("写得真好");
        assertTrue(click(input.getWindow().getDecorView(), "发送"));
        // Sending raises the count from 11 to 12 and reloads the list from the first page, so it
        // holds 10 again with the new comment on top.
        assertTrue(waitFor(() -> "12".equals(text(a, R.id.tv_comment_num))));
        assertTrue(waitFor(() -> comments.getData().size() == 10 && "写得真好".equals(comments.getData().get(0).getContent())));
        assertEquals(12, news6(4).getIntValue("count_comment"));
    }

    static EditText input(Dialog d) {
        // Assumes the dialog's content holds one layout whose first child is the text field.
        return (EditText) ((ViewGroup) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
    }

    @Test
    public void signedOutWritingOrLikingOpensLoginAndSendsNothing() {
        NewsDetailActivity a = open();
        a.findViewById(R.id.fl_write).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // A condition that never holds just lets pending work run until waitFor times out, before
        // the second click.
        waitFor(() -> false);
        a.findViewById(R.id.fl_zan).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        TestSupport.settle();
        // The stored likes stay at 18 and the label is unchanged, so no like request was sent.
        assertEquals(18, news6(4).getIntValue("count_zan"));
        assertEquals("18赞", text(a, R.id.tv_zan));
    }

    @Test
    public void anEmptyCommentIsNotSent() {
        TestSupport.signIn(4);
        NewsDetailActivity a = open();
        a.findViewById(R.id.fl_write).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        // Whitespace-only text counts as empty: the dialog stays open and no comment is stored.
        input(input).setText("   ");
        assertTrue(click(input.getWindow().getDecorView(), "发送"));
        TestSupport.settle();
        assertTrue(input.isShowing());
        assertEquals(0, news6(4).getIntValue("count_comment"));
        assertEquals("0", text(a, R.id.tv_comment_num));
    }

    @Test
    public void likeFollowAndTheShareDialogsCollectAndLike() {
        TestSupport.signIn(4);
        NewsDetailActivity a = open();
        FollowView follow = a.findViewById(R.id.follow_view);
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        assertTrue(waitFor(() -> "已关注".contentEquals(follow.getText())));
        // follow in the detail reply is per user, so it is read back with user 4's token.
        assertEquals(1, news6(4).getIntValue("follow"));
        assertTrue(click(shareDialog(a), "点赞"));
        assertTrue(waitFor(() -> "19赞".equals(text(a, R.id.tv_zan))));
        assertEquals(19, news6(4).getIntValue("count_zan"));
        // Each shareDialog call opens a fresh sheet; this one must show both the like and the
        // collect, and no delete, since user 4 is not the author.
        View sheet = shareDialog(a);
        assertTrue(click(sheet, "收藏"));
        assertTrue(waitFor(() -> visibleText(sheet).contains("已收藏")));
        assertTrue(visibleText(sheet).contains("已赞") && !visibleText(sheet).contains("删除"));
        assertEquals(1, news6(4).getIntValue("collect"));
        assertTrue(call(new MineModel().getmyAll("user_collect_all", 0, "")).parseList(HomeNewsData.class)
                .stream().anyMatch(n -> "6".equals(n.getId())));
    }

    @Test
    public void theAuthorDeletesTheNewsOnlyAfterConfirming() {
        // User 1 wrote news 6, so the sheet offers delete.
        TestSupport.signIn(1);
        NewsDetailActivity a = open();
        assertTrue(click(shareDialog(a), "删除"));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Cancelling must keep both the screen and the stored article.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestSupport.settle();
        assertFalse(a.isFinishing());
        assertTrue(news6(1) != null);
        assertTrue(click(shareDialog(a), "删除"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming finishes the screen, after which the detail lookup fails and news6 returns
        // null.
        assertTrue(waitFor(a::isFinishing));
        assertNull(news6(1));
    }
}
