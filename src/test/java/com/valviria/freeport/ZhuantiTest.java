/*
 * Robolectric tests for the topic screen, ZhuantiActivity, against the server from
 * TestSupport.server(); setUp does nothing else, and the one test that needs a user calls
 * signIn(2) itself. open builds the activity for a string id and waits until the adapter holds
 * data, or only settles when no page is expected. adapter reads the SuperAdapter from
 * mRecyclerView, and moreDialog clicks the title bar's right group and returns ShadowDialog's
 * latest dialog, which is null when none was shown. The tests cover the header, banner, like count
 * and first page, paging and refresh, liking signed in and signed out, and sharing with no WeChat
 * client present.
 */
package com.valviria.freeport;

import static com.valviria.freeport.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valviria.freeport.ui.adapters.SuperAdapter;
import com.valviria.freeport.ui.user.LoginActivity;
import com.valviria.freeport.ui.zhuanti.ZhuantiActivity;
import com.valviria.freeport.widget.TitleBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ZhuantiTest {
    @Before
    public void setUp() {
        TestSupport.server();
    }

    /** Opens a topic and waits for its first page (unless none comes). */
    private static ZhuantiActivity open(String id, boolean loads) {
        ZhuantiActivity a = Robolectric.buildActivity(ZhuantiActivity.class, new Intent().putExtra("id", id)).setup().get();
        // With loads false there is nothing to wait for, so settle only lets pending work finish;
        // asserting data here would fail for an unknown topic.
        if (loads) assertTrue(waitFor(() -> adapter(a).getData().size() > 0));
        else settle();
        return a;
    }

    private static SuperAdapter adapter(ZhuantiActivity a) {
        return (SuperAdapter) ((RecyclerView) a.findViewById(R.id.mRecyclerView)).getAdapter();
    }

    private static Dialog moreDialog(ZhuantiActivity a) {
        ((TitleBar) a.findViewById(R.id.title_bar)).getRightGroup().performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void opensTopicWithHeaderBannerLikesAndItems() {
        ZhuantiActivity a = open("1", true);
        String shown = visibleText(a.getWindow().getDecorView());
        // shown is passed as the failure message, so a failed check prints the whole screen text.
        assertTrue(shown, shown.contains("聚焦自贸港建设\n自贸港建设系列报道\n"));
        assertEquals("12赞", text(a, R.id.tv_zan));
        // Topic "1" has two banner pages and a single page of 7 items.
        assertEquals(2, ((ViewPager) a.findViewById(R.id.banner)).getAdapter().getCount());
        assertEquals(7, adapter(a).getData().size());
        assertTrue(shown.contains("自贸港封关运作准备"));
    }

    @Test
    public void pagesWithLoadMoreAndRefreshStartsOverWithOneHeader() {
        ZhuantiActivity a = open("3", true);
        RecyclerView rv = a.findViewById(R.id.mRecyclerView);
        View header = (View) a.findViewById(R.id.banner).getParent();
        assertEquals(View.GONE, header.findViewById(R.id.tv_content).getVisibility()); // empty content
        // Topic "3" returns pages of 10; its first page fills the list.
        assertEquals(10, adapter(a).getData().size());
        // Each scroll to the last adapter row binds the rows at the end, where the load-more
        // module asks for the next page; settle lets that page arrive before the next scroll.
        // Three rounds leave 14 items, which is more than one page.
        for (int i = 0; i < 3; i++) {
            rv.scrollToPosition(adapter(a).getItemCount() - 1);
            settle();
        }
        assertEquals(14, adapter(a).getData().size());
        ((SmartRefreshLayout) a.findViewById(R.id.refreshLayout)).autoRefresh();
        // Refresh replaces the data with the first page again, so the count drops from 14 back to
        // 10.
        assertTrue(waitFor(() -> adapter(a).getData().size() == 10));
        // The header view's parent still holds one child, so the refresh did not add the header a
        // second time.
        assertEquals(1, ((ViewGroup) header.getParent()).getChildCount());
    }

    @Test
    public void likeSignedInShowsCountPlusOneAndMarksTheDialog() {
        signIn(2);
        ZhuantiActivity a = open("1", true);
        a.findViewById(R.id.v_zan).performClick();
        // A signed-in like raises the count shown from 12 to 13.
        assertTrue(waitFor(() -> "13赞".equals(text(a, R.id.tv_zan))));
        // The more dialog then marks the topic as liked.
        assertTrue(visibleText(moreDialog(a).getWindow().getDecorView()).contains("已赞"));
    }

    @Test
    public void likeSignedOutOpensLoginAndSendsNothing() {
        ZhuantiActivity a = open("1", true);
        a.findViewById(R.id.v_zan).performClick();
        settle();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertNull(ShadowToast.getTextOfLatestToast()); // a sent like would be refused with a message
        // The count stays at 12, so no like was counted locally either.
        assertEquals("12赞", text(a, R.id.tv_zan));
    }

    @Test
    public void shareWaitsForTheFirstPageAndWithoutWeChatClaimsNoSuccess() {
        ZhuantiActivity none = open("999", false); // no such topic: no first page
        none.findViewById(R.id.v_share).performClick();
        // Share before the first page shows no dialog, and the right group does not open one
        // either, so moreDialog returns null.
        assertNull(moreDialog(none));

        ZhuantiActivity a = open("1", true);
        a.findViewById(R.id.v_share).performClick();
        // Robolectric has no WeChat client installed, so sharing shows this toast.
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        Dialog d = moreDialog(a);
        // The toast is reset so the next check proves the dialog item showed the toast again.
        ShadowToast.reset();
        withText(d.getWindow().getDecorView(), "微信好友").performClick();
        // Tapping the WeChat item dismisses the dialog even though sharing cannot go ahead, and
        // the activity stays open.
        assertFalse(d.isShowing());
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }
}
