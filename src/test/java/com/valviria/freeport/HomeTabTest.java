/*
 * Robolectric tests for the home tab of MainActivity: the top tab pager and its picker dialog, the
 * search bar, tab caching across starts, the 推荐 feed with banners, pinned items and paging, the
 * category, events and web tabs, and the layout each feed item type gets. Each test starts its own
 * MainActivity through homePager, which waits until the pager in fragment tab0 has an adapter.
 * From there, page reaches a tab's fragment, row binds one list row and items reads the titles in
 * a list. Tests that change data edit the server's tables through Store.table before the screen
 * loads them, so an edit must come before the start or request it should affect.
 */
package com.valviria.freeport;

import static com.valviria.freeport.TestSupport.offline;
import static com.valviria.freeport.TestSupport.settle;
import static com.valviria.freeport.TestSupport.visibleText;
import static com.valviria.freeport.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valviria.freeport.bean.HomeNewsData;
import com.valviria.freeport.ui.dashiji.DashiJiFragment;
import com.valviria.freeport.ui.fragments.HomeCategoryFragment;
import com.valviria.freeport.ui.search.SearchActivity;
import com.valviria.freeport.ui.web.WebFragment;
import com.valviria.freeport.widget.MyUltraViewPager;
import com.valviria.freeport.widget.dialog.ChooseTopTabDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import stubserver.Store;
import stubserver.StubServer;

/** The home tab's top tabs, the 推荐 feed, the server tabs' pages and the feed's item layouts. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    /**
     * Kept so tests can change the tabs, ads and news tables before the screen asks for them.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
    }

    /** Starts MainActivity and waits until the home pager has its tabs. */
    static ViewPager homePager() {
        // Each call builds a new MainActivity, so calling it again is how the tests simulate the
        // next app start.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager vp = a.getSupportFragmentManager().findFragmentByTag("tab0").getView().findViewById(R.id.view_pager);
        // The tab list arrives asynchronously and the adapter is set only then, so the pager is
        // returned only after that has happened.
        assertTrue(waitFor(() -> vp.getAdapter() != null));
        return vp;
    }

    static String titles(ViewPager vp) {
        List<String> t = new ArrayList<>();
        // Joins every page title with commas, such as "推荐,要闻,财经,…", so prefix, suffix and count
        // checks run on one string.
        for (int i = 0; i < vp.getAdapter().getCount(); i++) t.add(String.valueOf(vp.getAdapter().getPageTitle(i)));
        return String.join(",", t);
    }

    static Fragment page(ViewPager vp, int i) {
        // The page is made current and settled first, because the tests read its view right after
        // and some pages load only once shown.
        vp.setCurrentItem(i);
        settle();
        return ((FragmentPagerAdapter) vp.getAdapter()).getItem(i);
    }

    @SuppressWarnings("unchecked")
    static List<String> items(RecyclerView rv) {
        List<String> t = new ArrayList<>();
        // Reads titles from the adapter's data rather than from views, so rows that are off screen
        // count too.
        for (HomeNewsData d : ((BaseQuickAdapter<HomeNewsData, ?>) rv.getAdapter()).getData()) t.add(d.getTitle());
        return t;
    }

    static void tap(View v) {
        v.performClick();
        settle();
    }

    static View row(RecyclerView rv, int position) {
        // Scrolling first makes the row bound; findViewHolderForAdapterPosition gives null for a
        // position that is not laid out.
        rv.scrollToPosition(position);
        settle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static void assertBanners(MyUltraViewPager banner) {
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The default server data is expected to yield exactly two banner pages.
        assertEquals(2, banner.getAdapter().getCount());
    }

    @Test
    public void topTabsFollowRecommendAndThePickerAndSearchBarWork() {
        ViewPager vp = homePager();
        View home = (View) vp.getParent();
        // 推荐 comes first, then the server's tabs; the full title list is the failure message.
        assertTrue(titles(vp), titles(vp).startsWith("推荐,要闻,财经,大事记,商城"));
        // The indicator strip must show the same order as the pager's titles.
        assertTrue(visibleText(home.findViewById(R.id.magic_indicator)).startsWith("推荐\n要闻\n财经\n大事记\n商城"));

        // iv_search_tab opens the tab picker; its sheet lists the tabs that follow 推荐.
        tap(home.findViewById(R.id.iv_search_tab));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ChooseTopTabDialog && dialog.isShowing());
        View sheet = dialog.findViewById(android.R.id.content);
        assertTrue(visibleText(sheet).contains("要闻\n财经\n大事记\n商城"));
        ArrayList<View> shop = new ArrayList<>();
        sheet.findViewsWithText(shop, "商城", View.FIND_VIEWS_WITH_TEXT);
        // 商城 is pager index 4, so tapping its row must switch the pager there and close the
        // picker.
        tap((View) shop.get(0).getParent()); // the row around the name
        assertEquals(4, vp.getCurrentItem());
        assertFalse(dialog.isShowing());

        tap(home.findViewById(R.id.rl_search));
        // rl_search opens SearchActivity with type 0.
        Intent search = shadowOf((MainActivity) vp.getContext()).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(0, search.getIntExtra("type", -1));
    }

    @Test
    public void tabsAreCachedShownFromTheCacheNextStartAndBuiltOnce() {
        homePager();
        settle();
        // A tab added on the server after the cache was written.
        Store.table(server, "tabs").add(new JSONObject().fluentPut("id", "90").fluentPut("name", "新频道").fluentPut("type", "5"));
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager vp = a.getSupportFragmentManager().findFragmentByTag("tab0").getView().findViewById(R.id.view_pager);
        // Checked before any settle: the second start shows the cached titles at once.
        assertTrue("cached tabs at once", titles(vp).startsWith("推荐,要闻,财经,大事记,商城"));
        settle();
        // Counts 商城 by splitting: with limit -1 trailing empty parts are kept, so "a,商城,b" splits
        // into 2 parts, a count of 1. Exactly one means the fresh list did not add a second set of
        // tabs.
        assertEquals("the newer list waits for the next start", 1, titles(vp).split("商城", -1).length - 1);
        assertFalse(titles(vp).contains("新频道"));
        // The third start shows the list fetched during the second, with the new tab last.
        assertTrue(titles(vp = homePager()), titles(vp).endsWith(",新频道"));
    }

    @Test
    public void withNoListAndNoCacheTheHomeConfigTabsShow() {
        // With no tab list from the server and no cache in this fresh test, the titles come from
        // the home config, which has no 商城.
        offline(() -> {
            ViewPager vp = homePager();
            assertTrue(titles(vp).startsWith("推荐,要闻,财经,大事记"));
            assertFalse(titles(vp).contains("商城"));
        });
    }

    @Test
    public void recommendFeedLoadsOnFirstShowWithBannersAndPinnedItems() {
        // Page 0 starts loading when first shown.
        Fragment one = page(homePager(), 0);
        RecyclerView rv = one.getView().findViewById(R.id.mRecyclerView);
        assertTrue(waitFor(() -> items(rv).contains("自贸港封关运作准备")));
        RecyclerView top = one.getView().findViewById(R.id.zhiding_mine_recycler);
        // Pinned items get their own list in server order, are labelled 置顶 and are left out of the
        // main feed.
        assertEquals("[海口湾夜景图集, 自贸港政策解读：零关税清单发布]", items(top).toString());
        assertTrue(visibleText(top).contains("置顶"));
        assertFalse(items(rv).contains("海口湾夜景图集"));
        assertBanners(one.getView().findViewById(R.id.home_banner_viewpager));
    }

    @Test
    public void bannersAreHiddenWhenThereAreNone() {
        // Removes every ad whose place is banner before the page loads.
        Store.table(server, "ads").removeIf(a -> "banner".equals(a.getString("place")));
        Fragment one = page(homePager(), 0);
        RecyclerView rv = one.getView().findViewById(R.id.mRecyclerView);
        assertTrue(waitFor(() -> !items(rv).isEmpty()));
        // Items are already in; settle lets the rest of the load finish before the banner's
        // visibility is checked.
        settle();
        assertEquals(View.GONE, one.getView().findViewById(R.id.home_banner_viewpager).getVisibility());
    }

    @Test
    public void loadMoreSendsBackPageAndPidAndPullToRefreshStartsOver() {
        Fragment one = page(homePager(), 0);
        RecyclerView rv = one.getView().findViewById(R.id.mRecyclerView);
        assertTrue(waitFor(() -> items(rv).contains("航拍三亚湾")));
        // Added after page 0 loaded, so load-more must not return it while it keeps the page
        // number and pid from the first load.
        Store.table(server, "news").add(new JSONObject().fluentPut("id", 99).fluentPut("type", "news").fluentPut("title", "新到快讯"));
        // Scrolling to the last row triggers load-more.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        assertTrue(waitFor(() -> items(rv).contains("海南热带雨林国家公园")));
        // 航拍三亚湾 appears once, so page 1 did not repeat page 0's items.
        assertEquals("page 1 under the first pid", 1, Collections.frequency(items(rv), "航拍三亚湾"));
        assertFalse(items(rv).contains("新到快讯"));

        rv.scrollToPosition(0); // back at the top, so the refreshed first page does not reach the load-more row at once
        settle();
        ((SmartRefreshLayout) one.getView().findViewById(R.id.refreshLayout)).autoRefresh();
        // The refresh starts over at page 0 under a new pid: the new item shows and the page-1
        // item is gone until paging again.
        assertTrue(waitFor(() -> items(rv).contains("新到快讯")));
        assertFalse(items(rv).contains("海南热带雨林国家公园"));

        offline(() -> rv.scrollToPosition(rv.getAdapter().getItemCount() - 1)); // a failed load-more offers a retry
        // The footer is the last adapter row; after the failed load it shows the retry text, and
        // tapping it loads page 1 again.
        TextView footer = (TextView) row(rv, rv.getAdapter().getItemCount() - 1);
        assertEquals("加载失败，点击重试", footer.getText().toString());
        footer.performClick();
        assertTrue(waitFor(() -> items(rv).contains("海南热带雨林国家公园")));
    }

    @Test
    public void categoryTabShowsItsTagsReloadsForATappedTagAndPages() {
        ViewPager vp = homePager();
        // Page 1 is taken before it is shown, to prove it loads nothing until it is selected.
        Fragment f = ((FragmentPagerAdapter) vp.getAdapter()).getItem(1);
        assertTrue(f instanceof HomeCategoryFragment);
        settle();
        assertTrue("lazy until shown", items(f.getView().findViewById(R.id.rv)).isEmpty());
        page(vp, 1);
        RecyclerView list = f.getView().findViewById(R.id.rv), tags = f.getView().findViewById(R.id.rv_tag);
        assertTrue(waitFor(() -> items(list).contains("海南热带雨林国家公园")));
        // One tag per row with a trailing newline each; the first tag, 全部, starts out checked.
        assertEquals("全部\n政策\n民生\n", visibleText(tags));
        assertTrue(((CompoundButton) tags.getChildAt(0)).isChecked());
        assertBanners(f.getView().findViewById(R.id.banner_view_pager));
        // Scrolling to the end pages in the next page of the category.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        assertTrue("page 1", waitFor(() -> items(list).contains("自贸港政策解读：零关税清单发布")));

        // Tapping the second tag reloads the list for that tag, dropping items that are not under
        // it, and moves the check mark.
        tap(tags.getChildAt(1));
        assertTrue(waitFor(() -> !items(list).contains("海南热带雨林国家公园")));
        assertTrue(items(list).contains("自贸港封关运作准备"));
        assertTrue(((CompoundButton) tags.getChildAt(1)).isChecked());
        assertFalse(((CompoundButton) tags.getChildAt(0)).isChecked());
    }

    @Test
    public void eventsTabLabelsTheFirstItemOfEachYear() {
        // The year labels depend on the default time zone, so it is pinned to GMT+8 and restored
        // in finally for later tests.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
        try {
            ViewPager vp = homePager();
            Fragment f = page(vp, 3);
            assertTrue(f instanceof DashiJiFragment);
            RecyclerView rv = f.getView().findViewById(R.id.rv);
            // More than six rows are needed because positions 1 to 6 are checked; position 0 is
            // not part of the check.
            assertTrue(waitFor(() -> rv.getAdapter().getItemCount() > 6));
            // Expected year label per row, or null when it is hidden: the third row is another
            // 2020 item, so only the first of each year is labelled.
            String[] years = {"2021", "2020", null, "2019", "2018", null};
            for (int i = 0; i < years.length; i++) {
                TextView year = row(rv, i + 1).findViewById(R.id.tv_time);
                // A hidden label compares as null, matching the null entries above.
                assertEquals("row " + i, years[i], year.getVisibility() == View.VISIBLE ? year.getText().toString() : null);
            }
            assertEquals("6.10", ((TextView) row(rv, 1).findViewById(R.id.tv_time2)).getText().toString());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void webTabLoadsItsFirstSubTabAndATappedOne() {
        ViewPager vp = homePager();
        // Page 4 is the web tab, whose sub-tabs come from the server.
        Fragment f = page(vp, 4);
        assertTrue(f instanceof WebFragment);
        RecyclerView tags = f.getView().findViewById(R.id.rv_tag);
        assertEquals("精选\n订单\n", visibleText(tags));
        assertTrue(((CompoundButton) tags.getChildAt(0)).isChecked());
        // The SDK WebView wraps a platform WebView; getView returns that one, whose shadow records
        // loadDataWithBaseURL calls.
        android.webkit.WebView web = ((com.tencent.smtt.sdk.WebView) f.getView().findViewById(R.id.mWebView)).getView();
        // The base URL tells which sub-tab was loaded: the first one, 精选, loads without any tap.
        assertTrue(waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null
                && "http://dev.api.portal.example/api.php/Web/shoppingmall".equals(shadowOf(web).getLastLoadDataWithBaseURL().baseUrl)));
        // Tapping the second sub-tab loads the page for 订单.
        tap(tags.getChildAt(1));
        assertTrue(waitFor(() -> "http://dev.api.portal.example/api.php/Web/order".equals(shadowOf(web).getLastLoadDataWithBaseURL().baseUrl)));
    }

    @Test
    public void feedShowsEachItemTypeWithItsLayout() {
        // A newsimages item placed first on page 0, so the type 400 layout appears; the expected
        // "3图" matches its three tj_images.
        Store.table(server, "news").add(new JSONObject().fluentPut("id", 98).fluentPut("type", "newsimages").fluentPut("title", "新图集").fluentPut("user_id", 1)
                .fluentPut("img", "http://img.portal.example/n.jpg").fluentPut("tj_images", new String[]{"a", "b", "c"}));
        RecyclerView rv = page(homePager(), 0).getView().findViewById(R.id.mRecyclerView);
        assertTrue(waitFor(() -> items(rv).contains("新图集")));
        // item type, a view its layout has (shown; negative: hidden) and a text it shows
        Object[][] expected = {{100, R.id.cv_cover, "自贸港封关运作准备"}, {100, -R.id.cv_cover, "人才引进政策升级"}, {200, R.id.ll_three_images, "琼剧进校园"},
                {300, R.id.cv_video, "海口骑楼老街"}, {400, R.id.iv_first_frame, "3图"}, {500, R.id.cv_video, "免税好物直播"}, {600, R.id.tv_name, "积水路段提醒"},
                {700, R.id.recycler_view_hot, "聚焦自贸港建设"}, {702, R.id.recycle_new1, "海南旅游季"}, {800, R.id.tv_limit_time_goto, "热带水果节"},
                {900, R.id.rv_list, "椰林小编"}, {901, R.id.rv_list, "推荐媒体"}, {1000, R.id.recycle_new1, "热门作者"},
                {1003, R.id.recycler_view0, "跨境电商新规解读"}, {1004, R.id.rv_rank_list, "金融开放试点启动"},
                {1100, R.id.tv_comment_count, "2回答"}, {1200, R.id.tv_summary, "可以选择机场或码头提货。"}};
        // seen starts and ends with a comma, so looking for ",1," cannot match inside ",11,".
        StringBuilder seen = new StringBuilder(",");
        // Walks positions 1 through the number of data items, binding each row by scrolling to it.
        for (int i = 1, n = items(rv).size(); i <= n; i++) { // the first page
            rv.scrollToPosition(i);
            // Idling the main looper lets the scrolled-to row be laid out before it is looked up.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            View v = rv.findViewHolderForAdapterPosition(i).itemView;
            for (int k = 0; k < expected.length; k++) {
                Object[] e = expected[k];
                // abs turns a negative entry back into the real view id; the sign only says
                // whether that view must be visible or hidden.
                View part = v.findViewById(Math.abs((int) e[1]));
                // An entry counts only when the row's view type, that view's visibility and the
                // row's text all match together.
                if (rv.getChildViewHolder(v).getItemViewType() == (int) e[0] && part != null && (part.getVisibility() == View.VISIBLE) == ((int) e[1] > 0)
                        && visibleText(v).contains((String) e[2])) seen.append(k).append(',');
            }
        }
        // Every expected entry must match at least one row; the message lists the indexes that
        // did.
        for (int k = 0; k < expected.length; k++) assertTrue("type " + expected[k][0] + " in " + seen, seen.toString().contains("," + k + ","));
    }
}
