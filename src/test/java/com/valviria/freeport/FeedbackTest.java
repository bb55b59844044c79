/*
 * Robolectric tests for the feedback form in its two hosts: FeedBackActivity, and FeedbackFragment
 * placed in a bare FragmentActivity. The tests check when the send control is enabled or visible,
 * what reaches the stub server and which toast follows. Each test starts from setUp, which takes
 * the server from TestSupport and signs in user 2. The helpers screen and host build the UI and
 * prefill its fields, and stored reads the server's feedback rows by reflection, so every test can
 * prove whether a submit reached the server.
 */
package com.valviria.freeport;

import static com.valviria.freeport.TestSupport.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.*;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.valviria.freeport.ui.activitys.FeedBackActivity;
import com.valviria.freeport.ui.fragments.FeedbackFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    /**
     * Kept from setUp so stored can read this test's feedback table from it.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
        // User 2 is the id every stored row must carry; the first test expects user_id "2".
        signIn(2);
    }

    /** The feedback rows the stand-in holds. */
    @SuppressWarnings("unchecked")
    private List<JSONObject> stored() throws Exception {
        // rows is not public on StubServer, so it is looked up by name and opened with
        // setAccessible before being invoked with the table name.
        Method rows = StubServer.class.getDeclaredMethod("rows", String.class);
        rows.setAccessible(true);
        return (List<JSONObject>) rows.invoke(server, "feedback");
    }

    private static FeedBackActivity screen(String content, String phone) {
        // setup() drives the activity to resumed, so its views and text watchers exist before the
        // fields are filled.
        FeedBackActivity a = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.edt_content)).setText(content);
        ((EditText) a.findViewById(R.id.edt_phone)).setText(phone);
        return a;
    }

    /** FeedbackFragment in a plain host (the settings page hosts it in the app). */
    private static FragmentActivity host(String content) {
        // commitNow adds the fragment at once, so edt_content can be found right after instead of
        // after a later main-loop pass.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FeedbackFragment()).commitNow();
        ((EditText) host.findViewById(R.id.edt_content)).setText(content);
        return host;
    }

    @Test
    public void screenSendsContentAndFormattedPhoneKeptWithTheUserAndKeepsInputOnError() throws Exception {
        // The number is typed as plain digits; the next assertions check the counter and the
        // screen's own formatting.
        FeedBackActivity a = screen("闪退", "13800000002");
        // tv_tishi shows the content length over 800: two characters give "2/800".
        assertEquals("2/800", text(a, R.id.tv_tishi));
        // The digits are regrouped 3-4-4 with spaces, and that spaced form is what ends up stored
        // as contact.
        assertEquals("138 0000 0002", text(a, R.id.edt_phone));
        // A send that fails must leave the screen open, keep the typed text and store nothing.
        offline(() -> a.findViewById(R.id.btn_right).performClick());
        assertFalse(a.isFinishing());
        assertEquals("闪退", text(a, R.id.edt_content));
        assertTrue(stored().isEmpty());

        // The same click without offline succeeds; waitFor is needed because the screen finishes
        // only after the asynchronous answer.
        a.findViewById(R.id.btn_right).performClick();
        assertTrue(waitFor(a::isFinishing));
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        JSONObject row = stored().get(0);
        assertEquals("2", row.getString("user_id"));
        assertEquals("闪退", row.getString("content"));
        assertEquals("138 0000 0002", row.getString("contact"));
    }

    @Test
    public void sendIsColouredAndClickableOnlyWhenBothFieldsHaveText() {
        FeedBackActivity a = screen("", "");
        TextView send = a.findViewById(R.id.btn_right);
        EditText content = a.findViewById(R.id.edt_content), phone = a.findViewById(R.id.edt_phone);
        // Both fields are empty here; below, phone alone and then content alone (phone cleared)
        // must both keep send disabled.
        assertFalse(send.isClickable());
        phone.setText("139");
        assertFalse(send.isClickable());
        content.setText("卡顿");
        assertTrue(send.isClickable());
        // Colour switches together with clickability: the enabled colour only while both fields
        // have text.
        assertEquals(a.getColor(R.color.color_btn_enabled), send.getCurrentTextColor());
        phone.setText("");
        assertFalse(send.isClickable());
        assertEquals(a.getColor(R.color.text_btn_disabled), send.getCurrentTextColor());
    }

    @Test
    public void contentOfBlanksGetsTheStandInsRefusalAndMessage() throws Exception {
        // Two spaces count as text, so the screen sends them instead of refusing locally; the
        // toast then carries the server's refusal and nothing is stored.
        screen("  ", "13800000002").findViewById(R.id.btn_right).performClick();
        // The toast arrives only after the server replies, so it is waited for before its text is
        // read.
        assertTrue(waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals("缺少参数content", ShadowToast.getTextOfLatestToast());
        assertTrue(stored().isEmpty());
    }

    @Test
    public void fragmentShowsSendOnlyWithContentAndSendingClosesTheHost() throws Exception {
        FragmentActivity host = host("");
        // The fragment uses btn_comment instead of btn_right, and hides it rather than disabling
        // it.
        View send = host.findViewById(R.id.btn_comment);
        EditText content = host.findViewById(R.id.edt_content);
        assertEquals(View.GONE, send.getVisibility());
        // Visibility depends on content alone; the phone field is still empty at this point.
        content.setText("建议加夜间模式");
        assertEquals(View.VISIBLE, send.getVisibility());
        content.setText("");
        assertEquals(View.GONE, send.getVisibility());
        content.setText("建议加夜间模式");
        ((EditText) host.findViewById(R.id.edt_phone)).setText("a@b.cn");
        send.performClick();
        // A successful send from the fragment finishes its host activity.
        assertTrue(waitFor(host::isFinishing));
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertEquals("a@b.cn", stored().get(0).getString("contact"));
    }

    @Test
    public void fragmentWithEmptyContactAsksForItAndSendsNothing() throws Exception {
        FragmentActivity host = host("建议加夜间模式");
        // This check is local: the toast is there right after the click, with no wait.
        host.findViewById(R.id.btn_comment).performClick();
        assertEquals("请输入联系方式", ShadowToast.getTextOfLatestToast());
        // settle lets any pending work run first, so a send that slipped through would show up in
        // the checks below.
        settle();
        assertFalse(host.isFinishing());
        assertTrue(stored().isEmpty());
    }
}
