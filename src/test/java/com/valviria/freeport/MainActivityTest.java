/*
 * Launches MainActivity under Robolectric against the server started in setUp, waits for the home
 * feed, then checks that the visible text shows the three bottom tab labels in order and the
 * recommendation channel.
 */
package com.valviria.freeport;

import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void setUp() {
        TestSupport.server();
    }

    @Test
    public void launcherShowsThreeTabsAndTheHomeFeed() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // The feed arrives asynchronously, so the test waits for one known headline before taking
        // the full text snapshot that the later checks read.
        assertTrue(TestSupport.waitFor(() -> TestSupport.visibleText(root).contains("自贸港政策解读：零关税清单发布")));
        String text = TestSupport.visibleText(root);
        assertTrue(text, text.contains("首页\n视频\n我的"));
        assertTrue(text, text.contains("推荐"));
    }
}
