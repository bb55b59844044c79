/*
 * Robolectric tests for MainActivity's video tab: the category pager and its title strip, the list
 * on each category page (which loads only when first shown), paging and refresh, and the empty
 * view. Each test resets the store and can add rows to the news or video_tabs tables before the
 * tab starts, which shapes what the server returns. The list helpers come from HomeTabTest, and
 * taps on videos or the search bar are checked through the next started intent.
 */
package com.valviria.freeport;

import static com.valviria.freeport.HomeTabTest.items;
import static com.valviria.freeport.HomeTabTest.page;
import static com.valviria.freeport.HomeTabTest.tap;
import static com.valviria.freeport.HomeTabTest.titles;
import static com.valviria.freeport.TestSupport.visibleText;
import static com.valviria.freeport.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valviria.freeport.ui.detail.VideoPlayActivity;
import com.valviria.freeport.ui.search.SearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.ArrayList;

import stubserver.Store;
import stubserver.StubServer;

/** The video tab's categories and their paged lists. */
@RunWith(RobolectricTestRunner.class)
public class VideoTabTest {
    /**
     * Kept so that tests can add rows to store tables.
     */
    private StubServer server;
    /**
     * Set by pager(), so tests can read the intents this activity starts.
     */
    private MainActivity activity;

    @Before
    public void setUp() {
        server = TestSupport.server();
    }

    /** Starts MainActivity, shows the video tab and waits until its pager has an adapter. */
    private ViewPager pager() {
        // Each call builds a new MainActivity and replaces the field.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.selectTab(1);
        // The video tab's fragment is found by the tag tab1.
        ViewPager vp = activity.getSupportFragmentManager().findFragmentByTag("tab1").getView().findViewById(R.id.view_pager);
        // The adapter only appears once the category request has ended.
        assertTrue(waitFor(() -> vp.getAdapter() != null));
        return vp;
    }

    private void addVideos(int from, int n) {
        // Adds n videos with ids from to from+n-1, in category 12 and by user 1; addVideos(100,
        // 11) adds ids 100 to 110.
        for (int i = from; i < from + n; i++)
            Store.table(server, "news").add(new JSONObject().fluentPut("id", i).fluentPut("type", "video").fluentPut("title", "视频" + i)
                    .fluentPut("user_id", 1).fluentPut("cate_id", "12"));
    }

    @Test
    public void videoTabShowsOnePageAndTitlePerCategoryAndTheSearchBarOpensSearch() {
        ViewPager vp = pager();
        View tab = (View) vp.getParent();
        // The titles string is also the failure message, so a mismatch shows the whole list.
        assertTrue(titles(vp), titles(vp).startsWith("推荐,美食,文化"));
        View strip = tab.findViewById(R.id.magic_indicator);
        // The strip lists the same titles in the same order as the pager.
        assertTrue(visibleText(strip).startsWith("推荐\n美食\n文化"));
        ArrayList<View> title = new ArrayList<>();
        strip.findViewsWithText(title, "美食", View.FIND_VIEWS_WITH_TEXT);
        tap(title.get(0));
        // Tapping the second title moves the pager to index 1.
        assertEquals(1, vp.getCurrentItem());
        tap(tab.findViewById(R.id.rl_search));
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
    }

    @Test
    public void aFailedCategoryRequestLeavesThePagerEmptyWithoutACrash() {
        TestSupport.offline(() -> {
            ViewPager vp = pager();
            // When the category request fails, an adapter is still set, but it has no pages.
            assertEquals(0, vp.getAdapter().getCount());
            // The strip then shows no titles.
            assertEquals("", visibleText(((View) vp.getParent()).findViewById(R.id.magic_indicator)));
        });
    }

    @Test
    public void categoryPageLoadsOnFirstShowAndTappingAVideoOpensThePlayer() {
        ViewPager vp = pager();
        RecyclerView rv = page(vp, 0).getView().findViewById(R.id.rv);
        assertTrue(waitFor(() -> items(rv).contains("航拍三亚湾")));
        // A video from another category must not be on the first page.
        assertFalse(items(rv).contains("椰子鸡的做法"));
        // Page 1's list is read before the pager has shown that page.
        RecyclerView next = ((FragmentPagerAdapter) vp.getAdapter()).getItem(1).getView().findViewById(R.id.rv);
        assertTrue("lazy until shown", items(next).isEmpty());
        page(vp, 1);
        assertTrue(waitFor(() -> items(next).contains("椰子鸡的做法")));

        tap(HomeTabTest.row(rv, 0));
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("15", play.getStringExtra("id"));
        assertEquals("http://img.portal.example/video/15.mp4", play.getStringExtra("video_url"));
        assertEquals("航拍三亚湾", play.getStringExtra("title"));
    }

    @Test
    public void categoryPagesWithTheReturnedPageAndPidAndRefreshesFromPageZero() {
        // These go into category 12, which the assertions below expect on the second page.
        addVideos(100, 11);
        ViewPager vp = pager();
        RecyclerView rv = page(vp, 1).getView().findViewById(R.id.rv);
        // 视频110 is on the first page returned, and 视频100 is not.
        assertTrue(waitFor(() -> items(rv).contains("视频110")));
        assertFalse(items(rv).contains("视频100"));
        // Added after the first page has loaded; the next page continues from the page and pid the
        // first response returned, so this video must not show up there.
        addVideos(200, 1);
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        // Scrolling to the last item loads the next page, which reaches the seeded video.
        assertTrue(waitFor(() -> items(rv).contains("椰子鸡的做法")));
        // Across the two pages, no video appears twice.
        assertEquals(1, Collections.frequency(items(rv), "视频101"));
        assertFalse(items(rv).contains("视频200"));

        ((SmartRefreshLayout) rv.getParent()).autoRefresh();
        assertTrue(waitFor(() -> items(rv).contains("视频200")));
        assertFalse(items(rv).contains("椰子鸡的做法"));
    }

    @Test
    public void aCategoryWithNoVideosShowsTheEmptyView() {
        // A new category with no videos is added, and it comes last in the pager.
        Store.table(server, "video_tabs").add(new JSONObject().fluentPut("id", "19").fluentPut("name", "空类").fluentPut("type", "1"));
        ViewPager vp = pager();
        int last = vp.getAdapter().getCount() - 1;
        assertEquals("空类", vp.getAdapter().getPageTitle(last));
        Fragment f = page(vp, last);
        // The page shows the empty view text instead of list rows.
        assertTrue(waitFor(() -> visibleText(f.getView()).contains("暂无数据")));
        assertTrue(items(f.getView().findViewById(R.id.rv)).isEmpty());
    }
}
