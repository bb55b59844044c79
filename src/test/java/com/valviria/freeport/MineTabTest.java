/*
 * Drives the Mine tab of MainActivity, and the screens it opens, under Robolectric against the
 * server that setUp starts; tests read and edit that server's tables through Store. Static helpers
 * build the activity and switch to the third tab, find views by their text, click them while
 * letting the main looper run, and take the intent the activity started next. page and start
 * rebuild such an intent as a HomeSecondActivity whose integer type extra picks the page. Most
 * tests first sign a user in by id with TestSupport.signIn, then wait for texts, compare intent
 * extras and check the stored rows.
 */
package com.valviria.freeport;

import static com.valviria.freeport.TestSupport.visibleText;
import static com.valviria.freeport.TestSupport.waitFor;
import static com.valviria.freeport.TestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valviria.freeport.bean.DataInfo;
import com.valviria.freeport.ui.activitys.HomeSecondActivity;
import com.valviria.freeport.ui.activitys.MyWalletActivity;
import com.valviria.freeport.ui.mine.MainMineFragment;
import com.valviria.freeport.ui.mine.MineAdapter;
import com.valviria.freeport.ui.wenquan.WenquanActivity;
import com.valviria.freeport.util.UserUtils;
import com.valviria.jmessage.ui.conversation.ConversationListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    /**
     * Kept so user() and the history test can read the server's tables directly.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
    }

    /**
     * Sets the activity up fully, then clicks the third child of the tab bar; mine() later looks
     * up the fragment that click shows under the tag tab2.
     */
    static MainActivity mineTab() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) a.findViewById(R.id.ll_tabs)).getChildAt(2).performClick();
        return a;
    }

    static MainMineFragment mine(MainActivity a) {
        return (MainMineFragment) a.getSupportFragmentManager().findFragmentByTag("tab2");
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** Clicks the list row (or the view itself) showing text. */
    static void click(Activity a, String text) {
        // Starts at the view with the text and climbs parents until one has a click listener or
        // sits directly in a RecyclerView, so a label inside a list row taps the row itself.
        View v = withText(root(a), text);
        while (!(v.getParent() instanceof RecyclerView) && !v.hasOnClickListeners()) v = (View) v.getParent();
        tap(v);
    }

    /** Clicks and lets the main looper run (ButterKnife's click listeners stay off until it does). */
    static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent next(Activity a) {
        // getNextStartedActivity removes the intent it returns, so each call yields the following
        // started activity and the loops below see exactly one intent per click.
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Always builds HomeSecondActivity, whatever component the intent names; only the intent's
     * extras choose what it shows.
     */
    static Activity start(Intent intent) {
        return Robolectric.buildActivity(HomeSecondActivity.class, intent).setup().get();
    }

    static Intent page(int type) {
        return new Intent(RuntimeEnvironment.getApplication(), HomeSecondActivity.class).putExtra("type", type);
    }

    /**
     * Fails with the current visible text as message unless every given text shows up before
     * waitFor gives up; returns the activity so a call can be chained.
     */
    static <A extends Activity> A waitText(A a, String... texts) {
        assertTrue(visibleText(root(a)), waitFor(() -> {
            for (String t : texts) if (!visibleText(root(a)).contains(t)) return false;
            return true;
        }));
        return a;
    }

    /**
     * Finds the users row with this id; get() throws if none exists. One test edits the returned
     * row and expects the next refresh to show the change.
     */
    private JSONObject user(int id) {
        return Store.table(server, "users").stream().filter(u -> u.getIntValue("id") == id).findFirst().get();
    }

    @Test
    public void signedInShowsTheUserKeepsItAndRefreshReloads() {
        TestSupport.signIn(2);
        MainActivity a = mineTab();
        waitText(a, "椰林小编", "认证用户");
        assertEquals("3", ((TextView) a.findViewById(R.id.tv_publish_count)).getText().toString());
        assertEquals("2", ((TextView) a.findViewById(R.id.tv_follow)).getText().toString());
        assertEquals("1", ((TextView) a.findViewById(R.id.tv_fans)).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.iv_vip).getVisibility());
        assertEquals("椰林小编", UserUtils.getUserName());
        // Renames the stored user and starts a pull-to-refresh on the fragment's layout; the new
        // name must reach both the header and UserUtils, so a refresh rereads the profile and
        // stores it again.
        user(2).put("name", "椰林大编");
        ((SmartRefreshLayout) mine(a).getView().findViewById(R.id.refreshLayout)).autoRefresh();
        waitText(a, "椰林大编");
        assertEquals("椰林大编", UserUtils.getUserName());
    }

    @Test
    public void signedOutSendsNoRequest() {
        MainActivity a = mineTab();
        TestSupport.settle();
        // With nobody signed in, no logged freeport line may mention User/myIndex, and the header
        // keeps its signed-out name.
        assertTrue(ShadowLog.getLogsForTag("freeport").stream().noneMatch(l -> l.msg.contains("User/myIndex")));
        assertEquals("未登录", ((TextView) a.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void badgeShows99PlusAboveNinetyNineAndHidesAtZeroAndLongPressTurnsScreensGrey() {
        MainActivity a = mineTab();
        TestSupport.settle();
        MainMineFragment f = mine(a);
        TextView badge = ((MineAdapter) ((RecyclerView) a.findViewById(R.id.rv_mine)).getAdapter()).getMessageBadge();
        // Counts above 99 show as 99+, 99 shows as itself and 0 hides the badge; each step is
        // polled with waitFor.
        f.updateMessageBadge(100);
        assertTrue(waitFor(() -> "99+".equals(badge.getText().toString()) && badge.getVisibility() == View.VISIBLE));
        f.updateMessageBadge(99);
        assertTrue(waitFor(() -> "99".equals(badge.getText().toString())));
        f.updateMessageBadge(0);
        assertTrue(waitFor(() -> badge.getVisibility() == View.GONE));
        assertFalse(DataInfo.isBlackWhite);
        a.findViewById(R.id.iv_settings).performLongClick(); // grey: screens resumed from now on
        assertTrue(DataInfo.isBlackWhite);
        // Any screen set up after the flag is on, here WenquanActivity and a second MainActivity,
        // gets a hardware layer on its content view.
        ActivityController<WenquanActivity> screen = Robolectric.buildActivity(WenquanActivity.class).setup();
        assertEquals(View.LAYER_TYPE_HARDWARE, screen.get().findViewById(android.R.id.content).getLayerType());
        assertEquals(View.LAYER_TYPE_HARDWARE, Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(android.R.id.content).getLayerType());
        // Switching the flag off reaches an open screen only when it resumes, so the test pauses
        // and resumes it; this also leaves the static flag as it was before the test.
        a.findViewById(R.id.iv_settings).performLongClick();
        assertFalse(DataInfo.isBlackWhite);
        screen.pause().resume();
        assertEquals(View.LAYER_TYPE_NONE, screen.get().findViewById(android.R.id.content).getLayerType());
    }

    @Test
    public void gridAndHeaderOpenTheirScreens() {
        TestSupport.signIn(2);
        MainActivity a = mineTab();
        waitText(a, "椰林小编");
        // Each grid label paired with the type extra its click must put into the started intent.
        String[][] grid = {{"我浏览的", "51"}, {"我收藏的", "52"}, {"认证状态", "4"}};
        for (String[] g : grid) {
            click(a, g[0]);
            assertEquals(g[0], Integer.parseInt(g[1]), next(a).getIntExtra("type", 0));
        }
        click(a, "我的消息");
        assertEquals(ConversationListActivity.class.getName(), next(a).getComponent().getClassName());
        click(a, "调查问卷");
        assertEquals(WenquanActivity.class.getName(), next(a).getComponent().getClassName());
        // Header views paired with their expected type; all but settings (type 17) also carry the
        // signed-in id 2, under user_id for type 15 and under id otherwise.
        int[][] header = {{R.id.ll_follow, 8}, {R.id.ll_fans, 9}, {R.id.iv_head, 15}, {R.id.tv_publish, 15}, {R.id.iv_settings, 17}};
        for (int[] h : header) {
            tap(a.findViewById(h[0]));
            Intent i = next(a);
            assertEquals(h[1], i.getIntExtra("type", 0));
            if (h[1] != 17) assertEquals("2", i.getStringExtra(h[1] == 15 ? "user_id" : "id"));
        }
        tap(a.findViewById(R.id.tv_balance));
        Intent wallet = next(a);
        assertEquals(MyWalletActivity.class.getName(), wallet.getComponent().getClassName());
        // The wallet intent carries the balance as the string 10.00, not as a number.
        assertEquals("10.00", wallet.getStringExtra("balance"));
    }

    @Test
    public void followsFansAndRecommendedUsersPages() {
        TestSupport.signIn(2);
        // Types 8, 9 and 22 are opened directly by intent, bypassing the tab; the list of type 22
        // must leave out the signed-in user's own name.
        waitText(start(page(8).putExtra("title", "我关注的").putExtra("id", "2")), "我关注的", "海口日报", "南海观察", "自贸港封关运作准备");
        waitText(start(page(9).putExtra("id", "2")), "三亚旅行");
        Activity users = waitText(start(page(22)), "海口日报", "椰子");
        assertFalse(visibleText(root(users)).contains("椰林小编"));
    }

    @Test
    public void personalPageShowsProfileAndPosts() {
        TestSupport.signIn(2);
        MainActivity a = mineTab();
        waitText(a, "椰林小编");
        tap(a.findViewById(R.id.iv_head));
        // The head tap's intent is started as it is, and the page must show the profile line with
        // counts and one of the user's posts.
        waitText(start(next(a)), "个人主页", "椰林小编", "发布 3　关注 2　粉丝 1", "积水路段提醒");
    }

    @Test
    public void rejectedAuthenticationReappliesThenSubmitsTheForm() {
        // User 4's stored authentication is rejected, so the status page shows the reason;
        // reapplying turns it into the empty form.
        TestSupport.signIn(4);
        MainActivity a = mineTab();
        waitText(a, "椰子");
        click(a, "认证状态");
        Intent i = next(a);
        assertEquals(3, i.getIntExtra("type", 0));
        Activity page = waitText(start(i), "认证状态：未通过", "原因：证件照片不清晰");
        click(page, "重新申请");
        waitText(page, "认证状态：未认证", "提交申请");
        ViewGroup form = (ViewGroup) withText(root(page), "提交申请").getParent();
        // Every EditText beside the submit button gets the same name before submitting.
        for (int k = 0; k < form.getChildCount(); k++)
            if (form.getChildAt(k) instanceof EditText) ((EditText) form.getChildAt(k)).setText("林椰子");
        click(page, "提交申请");
        // A successful submit finishes the page, sets the stored authentication to 2 and shows the
        // success toast.
        assertTrue(waitFor(page::isFinishing));
        assertEquals(2, user(4).getIntValue("authentication"));
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsSavesConfigAndOpensFeedback() {
        TestSupport.signIn(2);
        MainActivity a = mineTab();
        tap(a.findViewById(R.id.iv_settings));
        Activity settings = waitText(start(next(a)), "设置", "修改昵称", "意见反馈");
        ((CheckBox) withText(root(settings), "接收相关通知")).performClick();
        assertTrue(waitFor(() -> user(2).getJSONObject("config") != null));
        assertEquals("0", user(2).getJSONObject("config").getString("about_notice"));
        assertEquals("1", user(2).getJSONObject("config").getString("user_notice"));
        click(settings, "意见反馈");
        Activity feedback = start(next(settings));
        assertTrue(feedback.findViewById(R.id.edt_content) instanceof EditText);
    }

    @Test
    public void historyListsViewsAndClearsOnlyOnConfirm() {
        TestSupport.signIn(2);
        MainActivity a = waitText(mineTab(), "我收藏的");
        click(a, "我收藏的");
        waitText(start(next(a)), "自贸港政策解读：零关税清单发布");
        click(a, "我浏览的");
        Activity history = waitText(start(next(a)), "一季度外贸数据出炉");
        click(history, "清空");
        // The negative button must leave both the views table and the shown list untouched.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestSupport.settle();
        assertFalse(Store.table(server, "views").isEmpty());
        assertTrue(visibleText(root(history)).contains("一季度外贸数据出炉"));
        click(history, "清空");
        // Only the positive button removes user 2's view rows and empties the list, followed by
        // the success toast.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> !visibleText(root(history)).contains("一季度外贸数据出炉")));
        assertTrue(Store.table(server, "views").stream().noneMatch(v -> v.getIntValue("user_id") == 2));
        assertEquals("清空成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void walletShowsBalanceTopUpsAndGifts() {
        TestSupport.signIn(2);
        MainActivity a = mineTab();
        waitText(a, "椰林小编");
        tap(a.findViewById(R.id.tv_balance));
        Activity wallet = Robolectric.buildActivity(MyWalletActivity.class, next(a)).setup().get();
        // The wallet must show the balance, the top-up rate, a top-up record and gift records in
        // both directions.
        waitText(wallet, "10.00", "6.00元 = 60珍珠", "充值　12.00元", "三亚旅行 送出 椰子", "送给 海口日报 鲜花");
    }
}
