package com.valviria.freeport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.valviria.freeport.bean.HomeNewsData;
import com.valviria.freeport.bean.HttpResult;
import com.valviria.freeport.bean.comment.CommentData;
import com.valviria.freeport.mvp.model.CommonModel;
import com.valviria.freeport.mvp.model.InteractionModel;
import com.valviria.freeport.mvp.model.MineModel;
import com.valviria.freeport.network.HttpManager;
import com.valviria.freeport.network.HttpObserver2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/** The models reach the server stand-in through the app's own ApiClient and get its replies parsed. */
@RunWith(RobolectricTestRunner.class)
public class ApiServerTest {
    @Before
    public void setUp() {
        TestSupport.server();
    }

    /** A paged list: page 0 brings the pid cursor, the next page sent with it continues below it without repeats. */
    @Test
    public void pagedListComesParsedWithItsPid() {
        CommonModel model = new CommonModel();
        HttpResult first = model.getlistCategorydata("", 0, 0, "1", "0", 0).blockingFirst();
        List<HomeNewsData> page0 = first.parseList(HomeNewsData.class);
        assertTrue(first.isSuccess() && !page0.isEmpty());
        assertEquals(page0.get(0).getId(), first.getPid());
        assertTrue(page0.get(0).getUser().getName().length() > 0);
        int lowest = Integer.parseInt(page0.get(page0.size() - 1).getId());
        List<HomeNewsData> page1 = model.getlistCategorydata("", 1, first.getIntPid(), "1", "0", 0).blockingFirst().parseList(HomeNewsData.class);
        assertFalse(page1.isEmpty());
        for (HomeNewsData n : page1) assertTrue(n.getId(), Integer.parseInt(n.getId()) < lowest);
    }

    /** With no network, a list read before comes from the HTTP cache. */
    @Test
    public void offlineAListReadBeforeComesFromTheCache() {
        CommonModel model = new CommonModel();
        HttpResult online = model.getlistCategorydata("", 0, 0, "2", "0", 0).blockingFirst();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        HttpResult[] offline = new HttpResult[1];
        TestSupport.offline(() -> offline[0] = model.getlistCategorydata("", 0, 0, "2", "0", 0).blockingFirst());
        assertEquals(online.getPid(), offline[0].getPid());
        assertEquals(online.parseList(HomeNewsData.class).size(), offline[0].parseList(HomeNewsData.class).size());
    }

    /** Reads made at once, each through a new client, all arrive: the clients share one HTTP cache. */
    @Test
    public void readsAtOnceAllArrive() throws Exception {
        ExecutorService pool = Executors.newFixedThreadPool(8);
        List<Future<HttpResult>> replies = new ArrayList<>();
        for (int i = 0; i < 40; i++)
            replies.add(pool.submit(() -> new CommonModel().getlistCategorydata("", 0, 0, "2", "0", 0).blockingFirst()));
        for (Future<HttpResult> reply : replies) assertTrue(reply.get().isSuccess());
        pool.shutdown();
    }

    /** A comment written through the model is in the comment list read next, and the count follows. */
    @Test
    public void writeIsSeenByTheNextRead() {
        InteractionModel model = new InteractionModel();
        HttpResult sent = model.doNewsComment("tk-2", "3", "0", "写评论测试").blockingFirst();
        assertTrue(sent.getMessage(), sent.isSuccess());
        List<CommentData> list = model.newsCommentList("3", "tk-2", 0).blockingFirst().parseList(CommentData.class);
        assertEquals("写评论测试", list.get(0).getContent());
        assertEquals(sent.getCount_comment(), model.newsDetail("3", "news").blockingFirst().parseObject(HomeNewsData.class).getCount_comment());
    }

    /** A request without a required field gets a non-200 status whose message the app's observer shows. */
    @Test
    public void missingFieldComesBackAsAnErrorTheAppShows() {
        HttpResult result = new MineModel().feedBack("标题", "", "").blockingFirst();
        assertEquals(400, result.getStatus());
        HttpManager.getInstance().request(new MineModel().feedBack("标题", "", ""), new HttpObserver2<>());
        assertTrue(TestSupport.waitFor(() -> result.getMessage().equals(ShadowToast.getTextOfLatestToast())));
    }
}
