/*
 * Drives MainActivity's home feed under Robolectric. openFeed waits for a shown RecyclerView
 * backed by SuperAdapter with more than ten items. row scrolls to, and pages in, an item of a
 * given type and id, and tap clicks a row or one of its views and returns the Intent the activity
 * started. Tests check the target class and extras, start target activities to read what they
 * show, and compare counts with what the server returns through server(). The last test drives
 * HomeRecommendPresenter directly with a recording view.
 */
package com.valviria.freeport;

import static com.valviria.freeport.NewsDetailTest.call;
import static com.valviria.freeport.TestSupport.visibleText;
import static com.valviria.freeport.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.github.nukc.stateview.StateView;
import com.valviria.freeport.bean.HomeNewsData;
import com.valviria.freeport.bean.HttpResult;
import com.valviria.freeport.mvp.model.InteractionModel;
import com.valviria.freeport.mvp.model.LogZanModel;
import com.valviria.freeport.mvp.presenter.HomeRecommendPresenter;
import com.valviria.freeport.mvp.view.BaseView;
import com.valviria.freeport.ui.activitys.HomeSecondActivity;
import com.valviria.freeport.ui.activitys.ImagePagerActivity;
import com.valviria.freeport.ui.activitys.user.MoreUserActivity;
import com.valviria.freeport.ui.adapters.SuperAdapter;
import com.valviria.freeport.ui.detail.AtlasActivity;
import com.valviria.freeport.ui.detail.NewsDetailActivity;
import com.valviria.freeport.ui.detail.VideoAdvActivity;
import com.valviria.freeport.ui.detail.VideoPlayActivity;
import com.valviria.freeport.ui.home.rank.RankListActivity;
import com.valviria.freeport.ui.liaoba.LiaobaDetailActivity;
import com.valviria.freeport.ui.live.LivePhoneDetailActivity;
import com.valviria.freeport.ui.live.LiveTvDetailActivity;
import com.valviria.freeport.ui.user.LoginActivity;
import com.valviria.freeport.ui.zhuanti.ZhuantiActivity;
import com.valviria.freeport.widget.pictureviewer.PictureViewerConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/** Taps on the home feed's items (SuperAdapter) and the screens they open, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FeedActionsTest {
    /**
     * These are set by openFeed; row, item and tap rely on them, so a test must call openFeed
     * first.
     */
    private MainActivity main;
    private RecyclerView feed;
    private SuperAdapter adapter;

    @Before
    public void setUp() {
        // Calls TestSupport.server() before every test, since each test reads or writes through
        // the models.
        TestSupport.server();
    }

    private void openFeed() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The assignment inside the lambda stores the found RecyclerView on each poll. Requiring
        // more than ten items gives rows of many types before searching.
        assertTrue(waitFor(() -> (feed = feed(main.getWindow().getDecorView())) != null && feed.getAdapter().getItemCount() > 10));
        adapter = (SuperAdapter) feed.getAdapter();
    }

    /**
     * Searches the view tree depth-first and returns the first shown RecyclerView whose adapter is
     * a SuperAdapter. isShown skips any that are not currently visible.
     */
    private static RecyclerView feed(View v) {
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof SuperAdapter && v.isShown()) return (RecyclerView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView f = feed(((ViewGroup) v).getChildAt(i));
                if (f != null) return f;
            }
        return null;
    }

    /** The bound row of the item with this type and id ("" = any id), scrolling on (and loading pages) until it shows. */
    private View row(String type, String id) {
        // Up to five rounds. Each round searches the loaded data; if the item is absent, it
        // scrolls to the last position so another page can load, then searches again.
        for (int tries = 0; tries < 5; tries++) {
            List<HomeNewsData> data = adapter.getData();
            for (int i = 0; i < data.size(); i++) {
                HomeNewsData d = data.get(i);
                // Because && binds tighter than ||, the id check applies only when id is
                // non-empty. For "adv", only items with file_type 2 match. Example: type "adv"
                // with id "" selects the first adv whose file_type is 2.
                if (!type.equals(d.getType()) || !id.isEmpty() && !id.equals(d.getId()) || "adv".equals(type) && d.getFile_type() != 2) continue;
                // Adapter positions count the header rows before the data list, so the header
                // count is added here and subtracted again in item.
                int pos = i + adapter.getHeaderLayoutCount();
                feed.scrollToPosition(pos);
                // The view holder exists only once the scroll has laid the row out, hence the
                // wait.
                assertTrue(type + " at " + pos, waitFor(() -> feed.findViewHolderForAdapterPosition(pos) != null));
                return feed.findViewHolderForAdapterPosition(pos).itemView;
            }
            int n = data.size();
            feed.scrollToPosition(adapter.getItemCount() - 1);
            // This wait's result is ignored. If no new page arrives, the next round searches the
            // same data, and after five rounds the AssertionError below is thrown.
            waitFor(() -> adapter.getData().size() > n);
        }
        throw new AssertionError("no " + type + " " + id + " in the feed");
    }

    /**
     * Maps a row back to its data item by taking the row's adapter position minus the headers.
     */
    private HomeNewsData item(View row) {
        return adapter.getData().get(feed.getChildAdapterPosition(row) - adapter.getHeaderLayoutCount());
    }

    /**
     * A viewId of 0 clicks the row itself. getNextStartedActivity takes the oldest start request
     * not yet taken, or null if there is none.
     */
    private Intent tap(View row, int viewId) {
        (viewId == 0 ? row : row.findViewById(viewId)).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Packs one case: item type, view id to click (0 means the row), expected activity class,
     * extra key, and a function giving the expected extra from the item.
     */
    private static Object[] c(String type, int viewId, Class<?> screen, String extra, Function<HomeNewsData, Object> value) {
        return new Object[]{type, viewId, screen, extra, value};
    }

    @Test
    @SuppressWarnings("unchecked")
    public void tappingEachKindOfItemOpensItsScreenWithItsExtras() {
        openFeed();
        Object[][] cases = {
                c("news", 0, NewsDetailActivity.class, "id", HomeNewsData::getId),
                c("special", 0, ZhuantiActivity.class, "id", HomeNewsData::getId),
                c("newsimages", 0, AtlasActivity.class, "id", HomeNewsData::getId),
                c("adv", 0, VideoAdvActivity.class, "video_url", HomeNewsData::getVideo_url),
                c("live", 0, LivePhoneDetailActivity.class, "id", HomeNewsData::getId),
                c("liaoba", 0, LiaobaDetailActivity.class, "id", HomeNewsData::getId),
                c("liaoba", R.id.iv_first_frame, ImagePagerActivity.class, "config", d -> d.getImages().get(0)),
                c("liaoba", R.id.iv_user_img, HomeSecondActivity.class, "user_id", HomeNewsData::getUser_id),
                c("label_big", R.id.tv_more, MoreUserActivity.class, "label_id", HomeNewsData::getLabel_id),
                c("rank_list", R.id.tv_rank_more, RankListActivity.class, "id", HomeNewsData::getId),
                c("question", 0, HomeSecondActivity.class, "id", HomeNewsData::getId),
                // last: its shared-element transition holds the feed's layout (the new screen never draws here)
                c("video", 0, VideoPlayActivity.class, "video_url", HomeNewsData::getUrl),
        };
        for (Object[] c : cases) {
            // An empty id takes the first item of that type in the feed.
            View row = row((String) c[0], "");
            HomeNewsData d = item(row);
            Intent opened = tap(row, (Integer) c[1]);
            assertEquals((String) c[0], ((Class<?>) c[2]).getName(), opened.getComponent().getClassName());
            Object want = ((Function<HomeNewsData, Object>) c[4]).apply(d);
            // For the "config" key the extra is a serialized PictureViewerConfig, whose first
            // image is compared. Other keys are read straight from the extras bundle.
            Object got = "config".equals(c[3]) ? ((PictureViewerConfig) opened.getSerializableExtra("config")).images.get(0) : opened.getExtras().get((String) c[3]);
            assertEquals((String) c[0], want, got);
            if ("config".equals(c[3])) assertEquals(0, ((PictureViewerConfig) opened.getSerializableExtra("config")).startPosition); // the single cover
            // Two cases open HomeSecondActivity, and the type extra tells them apart: 13 for a
            // question, 15 for a liaoba avatar tap.
            if (HomeSecondActivity.class == c[2]) assertEquals("question".equals(c[0]) ? 13 : 15, opened.getIntExtra("type", 0));
        }
    }

    @Test
    public void aNewsItemOpensItsArticleWithTheLoadingOverlayGoneOnceThePageIsFetched() {
        openFeed();
        // Takes the first news item, then looks its row up again by id before tapping, so the
        // click lands on that item's row.
        HomeNewsData d = item(row("news", ""));
        // Robolectric only records start requests, so the tapped intent is fed into a freshly
        // built NewsDetailActivity.
        Activity detail = Robolectric.buildActivity(NewsDetailActivity.class, tap(row("news", d.getId()), 0)).setup().get();
        ViewGroup content = detail.findViewById(R.id.mFL_content);
        // The last child of the content frame is expected to be the StateView overlay, which must
        // reach GONE once the page is fetched.
        View overlay = content.getChildAt(content.getChildCount() - 1);
        assertTrue(overlay instanceof StateView);
        assertTrue(waitFor(() -> overlay.getVisibility() == View.GONE));
        assertEquals(d.getTitle(), ((TextView) detail.findViewById(R.id.tvTitle)).getText().toString());
        assertTrue(detail.findViewById(R.id.tvTitle).isShown());
    }

    @Test
    public void anAtlasItemShowsItsTitleAndPicturesAndAFailedLoadSaysSo() {
        openFeed();
        Intent opened = tap(row("newsimages", "4"), 0);
        Activity atlas = Robolectric.buildActivity(AtlasActivity.class, opened).setup().get();
        assertTrue(waitFor(() -> visibleText(atlas.getWindow().getDecorView()).contains("博鳌论坛现场图集")));
        // Walks from fl_content through two first children to the page holding the pictures. The
        // ImageView count there must equal the server's tj_images size, which is two for item 4.
        ViewGroup page = (ViewGroup) ((ViewGroup) ((ViewGroup) atlas.findViewById(R.id.fl_content)).getChildAt(0)).getChildAt(0);
        int pictures = 0;
        for (int i = 0; i < page.getChildCount(); i++) if (page.getChildAt(i) instanceof ImageView) pictures++;
        assertEquals(server("4").getJSONArray("tj_images").size(), pictures);
        assertEquals(2, pictures);

        Activity[] failed = new Activity[1];
        // Replays the same intent inside TestSupport.offline, so the load fails and the failure
        // text must appear.
        TestSupport.offline(() -> failed[0] = Robolectric.buildActivity(AtlasActivity.class, opened).setup().get());
        assertTrue(visibleText(failed[0].getWindow().getDecorView()).contains("图集加载失败"));
    }

    /**
     * Reads an id's current server state through getVideoDetail as raw JSON, so any field can be
     * checked. It is used for atlas, post and report ids alike.
     */
    private static JSONObject server(String id) {
        return call(new InteractionModel().getVideoDetail(id, "video")).parseObject(JSONObject.class);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void signedInLikesOfVideoAndNewsPostsAndACircleFollowShowTheNewState() {
        // User 3 is signed in, so like, reward and follow taps send requests. The next test checks
        // that signed-out taps open login instead.
        TestSupport.signIn(3); // an authenticated medium: may follow up reports
        openFeed();
        View video = row("liaoba_video", "17");
        // Post 17 starts at 11 likes. One like must make it 12 both in the row and on the server.
        assertEquals("11赞", text(video, R.id.tv_zan_count));
        video.findViewById(R.id.ll_zan).performClick();
        // The row is looked up again inside the wait, since a rebind can attach the item to a
        // different view.
        assertTrue(waitFor(() -> "12赞".equals(text(row("liaoba_video", "17"), R.id.tv_zan_count))));
        assertEquals(12, server("17").getIntValue("count_zan"));
        row("liaoba_video", "17").findViewById(R.id.ll_zan).performClick(); // liked already: the server refuses
        assertTrue(waitFor(() -> "您已经赞过了".equals(ShadowToast.getTextOfLatestToast())));
        // The refused second like must leave both the row and the server at 12.
        assertEquals("12赞", text(row("liaoba_video", "17"), R.id.tv_zan_count));
        assertEquals(12, server("17").getIntValue("count_zan"));

        row("liaoba", "10").findViewById(R.id.ll_zan).performClick();
        assertTrue(waitFor(() -> "31赞".equals(text(row("liaoba", "10"), R.id.tv_zan_count))));
        assertEquals(31, server("10").getIntValue("count_zan"));
        View post = row("liaoba", "10");
        post.findViewById(R.id.ll_reward).performClick(); // the reward sheet: a gift of 10 pearls
        Dialog reward = ShadowDialog.getLatestDialog();
        assertTrue(reward != null && reward.isShowing());
        // The wait retries until NewsDetailTest.click reports true for the "鲜花  10" option, after
        // which the sheet must close.
        assertTrue(waitFor(() -> NewsDetailTest.click(reward.getWindow().getDecorView(), "鲜花  10")));
        assertTrue(waitFor(() -> !reward.isShowing()));
        // The server must hold 10 pearls for post 10. The tv_share text is read from the view kept
        // from before the click.
        assertEquals(10, server("10").getIntValue("pearl_num"));
        assertEquals("10", text(post, R.id.tv_share));

        View report = row("report_video", "23");
        // The follow button shows before following. Afterwards it hides, the official text ends
        // with 已关注, and user 3 is the first entry in the server's follow_users.
        assertEquals(View.VISIBLE, report.findViewById(R.id.tv_follow_auth).getVisibility());
        report.findViewById(R.id.tv_follow_auth).performClick();
        assertTrue(waitFor(() -> row("report_video", "23").findViewById(R.id.tv_follow_auth).getVisibility() == View.GONE));
        assertTrue(text(row("report_video", "23"), R.id.tvOfficialContent).endsWith("已关注"));
        assertEquals("3", server("23").getJSONArray("follow_users").getJSONObject(0).getString("id"));
    }

    @Test
    public void signedOutLikeOrFollowOpensLoginAndSendsNothing() {
        // There is no signIn here, so both taps must start LoginActivity. After settle, the row
        // and server must still show 11 likes and no followers.
        openFeed();
        assertEquals(LoginActivity.class.getName(), tap(row("liaoba_video", "17"), R.id.ll_zan).getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), tap(row("report_video", "23"), R.id.tv_follow_auth).getComponent().getClassName());
        TestSupport.settle();
        assertEquals("11赞", text(row("liaoba_video", "17"), R.id.tv_zan_count));
        assertEquals(11, server("17").getIntValue("count_zan"));
        assertTrue(server("23").getJSONArray("follow_users").isEmpty());
    }

    /**
     * Starts whatever activity class the intent names, so a tapped intent can be launched without
     * knowing its type in advance. The unchecked cast relies on the caller's A.
     */
    private <A extends Activity> A start(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<A> cls = (Class<A>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @Test
    public void theOpenedScreensShowWhatTheirPresentersLoad() throws Exception {
        // Writes a comment on item 22 before the feed loads; the video screen is later checked for
        // "三亚旅行：拍得真好".
        call(new InteractionModel().doNewsComment("tk-5", "22", "0", "拍得真好"));
        openFeed();
        call(new LogZanModel().doZanNews("tk-5", "10")); // after the feed loaded: the post shows the count it loads
        Activity post = start(tap(row("liaoba", "10"), 0));
        // Waits for the liked-by line, then checks author, body and the 31-like count against one
        // snapshot of the screen text.
        assertTrue(waitFor(() -> visibleText(post.getWindow().getDecorView()).contains("三亚旅行 赞过")));
        String shown = visibleText(post.getWindow().getDecorView());
        assertTrue(shown, shown.contains("椰林小编") && shown.contains("今天的海边真美") && shown.contains("31赞"));
        Activity videoPost = start(tap(row("liaoba_video", "17"), 0));
        assertTrue(waitFor(() -> visibleText(videoPost.getWindow().getDecorView()).contains("冲浪初体验")));
        Activity video = start(tap(row("video", "22"), 0));
        assertTrue(waitFor(() -> visibleText(video.getWindow().getDecorView()).contains("三亚旅行：拍得真好")));
        // The live TV screen is opened through its static start. The intent it records on main is
        // then launched like the tapped ones.
        LiveTvDetailActivity.start(main, "1", "http://img.portal.example/live/1.jpg");
        Activity live = start(shadowOf(main).getNextStartedActivity());
        assertTrue(waitFor(() -> visibleText(live.getWindow().getDecorView()).contains("免税好物直播")));
        assertTrue(visibleText(live.getWindow().getDecorView()).contains("人观看"));
    }

    @Test
    public void homeRecommendPresenterLoadersEachHandTheirResultToTheView() {
        // The view records each success result and a null for each error, so results.size() counts
        // finished loads in order.
        List<HttpResult> results = new ArrayList<>();
        HomeRecommendPresenter p = new HomeRecommendPresenter(new BaseView() {
            public void onSuccess(HttpResult result) { results.add(result); }
            public void onError() { results.add(null); }
            public void _dialogDismiss() { }
            public void _showDialog() { }
        });
        Runnable[] loaders = {() -> p.getData("video", 0, 0), () -> p.getRecommendLiveList(0), () -> p.getSpecial("1", 0),
                () -> p.getHomeLive(0), () -> p.getHomeNews(0, 0), () -> p.getHomeVideo(0, 0)};
        String[] expect = {"自贸港宣传片", "免税好物直播", "聚焦自贸港建设", "论坛回放", "自贸港封关运作准备", "海口骑楼老街"};
        // Each loader runs only after the previous result has arrived, so results[i] belongs to
        // loaders[i]. Each must succeed, and the string form of its data must contain the expected
        // title.
        for (int i = 0; i < loaders.length; i++) {
            int n = i;
            loaders[i].run();
            assertTrue(waitFor(() -> results.size() == n + 1));
            assertTrue(expect[i], results.get(i) != null && results.get(i).isSuccess() && String.valueOf(results.get(i).getData()).contains(expect[i]));
        }
        // The sixth result, from getHomeVideo, must not contain the fifth loader's news title.
        assertTrue(String.valueOf(results.get(5).getData()), !String.valueOf(results.get(5).getData()).contains("自贸港封关运作准备"));
    }
}
