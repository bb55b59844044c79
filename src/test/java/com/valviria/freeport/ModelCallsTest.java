/*
 * Calls the app's models and presenters directly, outside their screens, against the server
 * started in setUp, and checks their results and the request URLs they log. Model calls return
 * Observables of HttpResult that the helpers block on: ok asserts success with the server's
 * message, and obj and list parse the reply's data. lastUrl scans the freeport log backwards for
 * the latest request line, so branch checks read it right after each call. The activities test
 * walks MainActivity's view tree, and the presenter test records view callbacks through a dynamic
 * proxy into a shared map.
 */
package com.valviria.freeport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valviria.freeport.bean.AskList;
import com.valviria.freeport.bean.HomeNewsData;
import com.valviria.freeport.bean.HttpResult;
import com.valviria.freeport.mvp.model.InteractionModel;
import com.valviria.freeport.mvp.model.MineModel;
import com.valviria.freeport.mvp.model.ShopModel;
import com.valviria.freeport.mvp.presenter.AskAnswerPresenter;
import com.valviria.freeport.mvp.presenter.AskDetailPresenter;
import com.valviria.freeport.mvp.presenter.LiaobaDetailPresenter;
import com.valviria.freeport.mvp.view.AskAnswerView;
import com.valviria.freeport.mvp.view.AskDetailView;
import com.valviria.freeport.mvp.view.LiaobaDetailView;
import com.valviria.freeport.ui.fragments.HuodongFragment;
import com.valviria.freeport.ui.web.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;

/** The presenters and models as calls: each reaches the server stand-in and hands back its result. */
@RunWith(RobolectricTestRunner.class)
public class ModelCallsTest {
    /**
     * JUnit creates a new test instance for each test method, so each test gets its own ShopModel.
     */
    private final ShopModel shop = new ShopModel();

    @Before
    public void setUp() {
        TestSupport.server();
    }

    private static HttpResult ok(Observable<HttpResult> call) {
        // blockingFirst waits on the calling thread for the first item and rethrows any error, so
        // a failed request fails the test here.
        HttpResult r = call.blockingFirst();
        assertTrue(r.getMessage(), r.isSuccess());
        return r;
    }

    private static JSONObject obj(Observable<HttpResult> call) {
        return ok(call).parseObject(JSONObject.class);
    }

    private static List<JSONObject> list(Observable<HttpResult> call) {
        return ok(call).parseList(JSONObject.class);
    }

    private static boolean has(List<JSONObject> rows, Object id) {
        // Compares ids as strings, so an int argument matches a row whose id is stored either as a
        // number or as text; for example 7 matches both 7 and "7".
        return rows.stream().anyMatch(x -> String.valueOf(id).equals(x.getString("id")));
    }

    /** The URL of the request the app logged last. */
    private static String lastUrl() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("freeport");
        // Only lines starting with --> count as request lines; returns an empty string when no
        // request was logged.
        for (int i = logs.size() - 1; i >= 0; i--) if (logs.get(i).msg.startsWith("--> ")) return logs.get(i).msg;
        return "";
    }

    /** send_gift_Liaoba and userDel sign the map they send, t included: the stand-in checks it and acts. */
    @Test
    public void mineModelSignedCallsAreAcceptedAndAct() throws Exception {
        TestSupport.signIn(2);
        MineModel mine = new MineModel();
        // The pearl balance is read by parsing the raw reply string, before and after the gift, so
        // the difference is the gift's cost.
        int before = JSON.parseObject(mine.userBalancePearl().blockingFirst().string()).getJSONObject("data").getIntValue("pearl");
        ok(mine.send_gift_Liaoba("1", "2", "24", "news", "", "")); // gift 2 costs 10 pearls
        assertEquals(before - 10, JSON.parseObject(mine.userBalancePearl().blockingFirst().string()).getJSONObject("data").getIntValue("pearl"));
        ok(mine.userDel("tk-2", "news", "10", "delete"));
        // Once userDel has deleted news 10, looking up its detail must fail.
        assertFalse(new InteractionModel().newsDetail("10", "liaoba").blockingFirst().isSuccess());
    }

    /** Goods, addresses, orders and lives made, changed and removed through ShopModel are seen by later reads. */
    @Test
    public void shopModelChangesAreSeenByLaterReads() {
        TestSupport.signIn(3);
        Map<String, Object> m = new HashMap<>();
        m.put("name", "椰子水");
        m.put("price", "12");
        m.put("stock", "5");
        int g = obj(shop.goods_add(m)).getIntValue("id");
        // A new good stays out of the shop list until goods_onsale; -1 keeps the category filter
        // off, as shopModelBranchRules checks.
        assertFalse(has(list(shop.shop_good_list(0, 1, 1, -1)), g));
        ok(shop.goods_onsale(g));
        assertTrue(has(list(shop.shop_good_list(0, 1, 1, -1)), g));
        m.clear();
        m.put("name", "椰子汁");
        ok(shop.goods_edit(g, m));
        assertEquals("椰子汁", obj(shop.good_info(g)).getString("name"));

        // m still holds the edited name, since it isn't cleared here, so the address is created
        // with name, phone and address.
        m.put("phone", "13800000003");
        m.put("address", "海口市美兰区1号");
        int a = obj(shop.user_address_create(m)).getIntValue("id");
        assertTrue(has(list(shop.user_address(0)), a));
        m.clear();
        m.put("goods_id", g);
        m.put("address_id", a);
        // The order uses the new good and address; cancel sets status -1, and after delete the
        // order is missing even from the unfiltered list (type -1).
        int o = obj(shop.order_create(m)).getIntValue("id");
        assertTrue(has(list(shop.user_orders(1, 0)), o));
        ok(shop.order_cancel(o));
        assertEquals(-1, obj(shop.order_info(o)).getIntValue("status"));
        ok(shop.order_delete(o));
        assertFalse(has(list(shop.user_orders(1, -1)), o));
        ok(shop.user_address_delete(a));
        assertFalse(has(list(shop.user_address(0)), a));
        ok(shop.shoper_del(g));
        // After shoper_del the good can no longer be read.
        assertFalse(shop.good_info(g).blockingFirst().isSuccess());

        // The live gets goods by an id array; after live_end it appears in the user's own live
        // list with status 2.
        int live = obj(shop.shop_start_live("http://img.portal.example/live/c.jpg", "新直播")).getIntValue("id");
        ok(shop.live_add_goods(live, new Integer[]{1}));
        assertTrue(has(list(shop.live_goods_list(live)), 1));
        ok(shop.live_end(live));
        assertTrue(list(shop.live_self_list(1)).stream().anyMatch(x -> x.getIntValue("id") == live && x.getIntValue("status") == 2));
    }

    /** -1 leaves order_by / category_id out; a negative type sends none, 3 the refund filter; zero coordinates the default place. */
    @Test
    public void shopModelBranchRules() {
        TestSupport.signIn(2);
        ok(shop.index_goods_by_cate(1, 0, 1, -1));
        assertFalse(lastUrl(), lastUrl().contains("order_by"));
        ok(shop.index_goods_by_cate(1, 0, 1, -2));
        assertTrue(lastUrl(), lastUrl().contains("order_by=-2"));
        ok(shop.index_international(0, 1, -1));
        assertFalse(lastUrl(), lastUrl().contains("order_by"));
        ok(shop.shop_good_list(0, 1, 1, -1));
        assertFalse(lastUrl(), lastUrl().contains("category_id"));
        ok(shop.shop_good_list(0, 1, 1, 0));
        assertTrue(lastUrl(), lastUrl().contains("category_id=0"));
        ok(shop.user_orders(1, -1));
        assertFalse(lastUrl(), lastUrl().contains("type") || lastUrl().contains("is_refund"));
        // Type 3 sends is_refund=1 in place of the type parameter, never both.
        ok(shop.user_orders(1, 3));
        assertTrue(lastUrl(), lastUrl().contains("is_refund=1") && !lastUrl().contains("type"));
        ok(shop.user_orders(1, 0));
        assertTrue(lastUrl(), lastUrl().contains("type=0"));
        assertEquals("海口", list(shop.index_city_list(0, 18.2)).get(0).getString("name"));
        assertEquals("三亚", list(shop.index_city_list(109.5, 18.2)).get(0).getString("name"));
    }

    /** The 活动 home tab lists the activities (ActivityPresenter); a tap loads the detail (HuodongDetailPresenter) and opens it. */
    @Test
    public void activitiesTabListsThemAndATapOpensTheDetail() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // Waits for a shown view with the tab label, since it may not exist yet when setup
        // returns.
        assertTrue(TestSupport.waitFor(() -> find(root, "活动") != null));
        find(root, "活动").performClick();
        // A one-element array lets the waitFor lambda keep the list it found, since lambdas can
        // only capture effectively final locals.
        RecyclerView[] list = new RecyclerView[1];
        // The row is first found in the adapter's data, then scrolled to so its view is bound, and
        // only then looked up in the view tree.
        assertTrue(TestSupport.waitFor(() -> (list[0] = activities(root)) != null && position(list[0], "热带水果节") >= 0));
        list[0].scrollToPosition(position(list[0], "热带水果节"));
        assertTrue(TestSupport.waitFor(() -> find(list[0], "热带水果节") != null));
        View row = find(list[0], "热带水果节");
        while (row.getParent() != list[0]) row = (View) row.getParent();
        row.performClick();
        // peekNextStartedActivity polls without consuming the intent, and getNextStartedActivity
        // then takes it, because the detail is loaded before the screen starts.
        assertTrue(TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://dev.share.portal.example/app.php/share/adv?id=3", next.getStringExtra("url"));
    }

    /** The presenters of the other view interfaces hand the stand-in's reply to their view's success calls. */
    @Test
    public void presentersHandTheirResultToTheirViews() {
        // A ConcurrentHashMap, because the callbacks and the polling in waitFor may run on
        // different threads.
        Map<String, Object> got = new ConcurrentHashMap<>();
        new AskDetailPresenter(view(AskDetailView.class, got)).getData("1");
        new AskAnswerPresenter(view(AskAnswerView.class, got)).getData("", "", 0, "");
        LiaobaDetailPresenter liaoba = new LiaobaDetailPresenter(view(LiaobaDetailView.class, got));
        liaoba.getNewsData("10", "liaoba");
        liaoba.getVideoData("17", "liaoba_video");
        // Four keys are expected: the AskAnswer result is stored under onSuccess(AskList), so it
        // cannot overwrite AskDetail's onSuccess.
        assertTrue(got.keySet().toString(), TestSupport.waitFor(() -> got.size() == 4));
        assertEquals("离岛免税怎么提货？", ((HttpResult) got.get("onSuccess")).parseObject(JSONObject.class).getString("name"));
        assertFalse(((AskList) got.get("onSuccess(AskList)")).getData().isEmpty());
        assertEquals("10", ((HttpResult) got.get("onNewsSuccess")).parseObject(JSONObject.class).getString("id"));
        assertEquals("17", ((HttpResult) got.get("onVideoSuccess")).parseObject(JSONObject.class).getString("id"));
    }

    /** A view that records each call with an argument under its name (AskList results under "onSuccess(AskList)"). */
    private static <T> T view(Class<T> type, Map<String, Object> got) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, args) -> {
            // Calls without arguments are not recorded and only the first argument is kept; a
            // later call with the same key replaces the earlier value.
            if (args != null) got.put(m.getName() + (args[0] instanceof AskList ? "(AskList)" : ""), args[0]);
            return null;
        }));
    }

    /** The shown activities list (HuodongFragment's). */
    private static RecyclerView activities(View v) {
        // Hidden subtrees are skipped, so only the showing tab's list is found; that list is
        // recognized by an adapter class nested in HuodongFragment.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null
                && ((RecyclerView) v).getAdapter().getClass().getEnclosingClass() == HuodongFragment.class) return (RecyclerView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView f = activities(((ViewGroup) v).getChildAt(i));
                if (f != null) return f;
            }
        return null;
    }

    private static int position(RecyclerView list, String title) {
        List<?> data = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        // Treats every adapter item as HomeNewsData; returns -1 while the title isn't in the
        // loaded data, which keeps waitFor polling.
        for (int i = 0; i < data.size(); i++) if (title.equals(((HomeNewsData) data.get(i)).getTitle())) return i;
        return -1;
    }

    private static View find(View v, String text) {
        // Matches the whole text exactly and returns the first visible match in depth-first order,
        // skipping hidden subtrees.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }
}
