/*
 * Robolectric tests for the questionnaire list screen and the questionnaire detail screen, run
 * against the server started by TestSupport.server(), with signIn(2) called before every test. The
 * helpers open a detail activity for a string id and wait for its title, then reach answer
 * controls by position inside ll_content. Each test then checks one part of the screen: list row
 * colours and the sign-in gate, the layout and button state by questionnaire, a successful submit,
 * a missing answer, a refused submit with retry, and back handling. Tests that change the user
 * call signIn or UserUtils.logout themselves, before opening the screen they check.
 */
package com.valviria.freeport;

import static com.valviria.freeport.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valviria.freeport.ui.user.LoginActivity;
import com.valviria.freeport.ui.wenquan.WenquanActivity;
import com.valviria.freeport.ui.wenquan.WenquanDetailActivity;
import com.valviria.freeport.util.UserUtils;
import com.valviria.freeport.widget.TitleBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WenquanTest {
    @Before
    public void setUp() {
        TestSupport.server();
        signIn(2);
    }

    /**
     * Builds and fully sets up the detail activity with the id as a string extra. It asserts that
     * tv_title gets text, so callers may read questions and buttons at once; ids that never load a
     * title (such as "99") must not go through here.
     */
    private static WenquanDetailActivity open(String id) {
        WenquanDetailActivity a = Robolectric.buildActivity(WenquanDetailActivity.class, new Intent().putExtra("id", id)).setup().get();
        assertTrue(waitFor(() -> text(a, R.id.tv_title).length() > 0));
        return a;
    }

    /** The answer area of question i: what the screen reads back on submit. */
    private static View question(WenquanDetailActivity a, int i) {
        // ll_content has one child per question, and child 1 of each is the answer area. For a
        // choice question that area is a group of CompoundButtons; for question 2 of questionnaire
        // "1" it is the EditText itself, so only choice questions may go through option's cast.
        return ((ViewGroup) ((ViewGroup) a.findViewById(R.id.ll_content)).getChildAt(i)).getChildAt(1);
    }

    private static CompoundButton option(WenquanDetailActivity a, int i, int j) {
        return (CompoundButton) ((ViewGroup) question(a, i)).getChildAt(j);
    }

    /**
     * For questionnaire "1", question 0 is the RadioButton group and question 1 the CheckBox
     * group. This checks option 0 of the first and option multi of the second, leaves the text
     * question as it is, and clicks submit; multi must be below question 1's option count.
     */
    private static void fillAndSubmit(WenquanDetailActivity a, int multi) {
        option(a, 0, 0).setChecked(true);
        option(a, 1, multi).setChecked(true);
        a.findViewById(R.id.btn_ok).performClick();
    }

    /**
     * The form counts as shown only while scroll_view is VISIBLE; every result panel in these
     * tests comes with it hidden.
     */
    private static boolean form(WenquanDetailActivity a) {
        return a.findViewById(R.id.scroll_view).getVisibility() == View.VISIBLE;
    }

    private static boolean panel(WenquanDetailActivity a, String info) {
        // Within waitFor, true only once ll_jieguo is VISIBLE and tv_info_1 equals info exactly,
        // so a panel with another message fails.
        return waitFor(() -> a.findViewById(R.id.ll_jieguo).getVisibility() == View.VISIBLE && info.equals(text(a, R.id.tv_info_1)));
    }

    /**
     * The title bar's left group acts as the back control; clicking it goes through the screen's
     * own back handling, not the system back key.
     */
    private static void back(WenquanDetailActivity a) {
        ((TitleBar) a.findViewById(R.id.title_bar)).getLeftGroup().performClick();
    }

    @Test
    public void listColoursStatusRefreshesAndOpensDetailOnlySignedIn() {
        // Logged out first, so the first click on a row is expected to start LoginActivity instead
        // of the detail screen.
        UserUtils.logout();
        WenquanActivity a = Robolectric.buildActivity(WenquanActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv);
        // Needs at least two rows before the colour loop, so the loop checks more than one status.
        assertTrue(waitFor(() -> rv.getChildCount() > 1));
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView status = rv.getChildAt(i).findViewById(R.id.tv_status);
            // Each row's status colour must match its text: gray_66 when the status reads "已结束",
            // red for any other status.
            assertEquals(a.getColor("已结束".contentEquals(status.getText()) ? R.color.gray_66 : R.color.red), status.getCurrentTextColor());
        }
        // visibleText must show "已结束" followed by a line break, so at least one row has that
        // status as a full line.
        assertTrue(visibleText(rv).contains("已结束\n"));
        SmartRefreshLayout swl = a.findViewById(R.id.swl);
        // Only checks that a pull-to-refresh finishes; the row view held below is taken after it.
        swl.autoRefresh();
        assertTrue(waitFor(() -> !swl.isRefreshing()));

        View row = rv.getChildAt(0); // newest first: questionnaire 3
        row.performClick();
        // getNextStartedActivity removes the intent it returns, so the read after the second click
        // sees only the intent that click started.
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The same row view is clicked again after signing in; no reload is needed for the click
        // to pass the sign-in gate.
        signIn(2);
        row.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(WenquanDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("id"));
    }

    @Test
    public void detailShowsDatesQuestionsInOrderAndTheButtonByStatus() {
        WenquanDetailActivity a = open("1");
        assertEquals("自贸港政策知晓度调查", text(a, R.id.tv_title));
        // The pattern accepts 2020.01.04 or .05 as the start and 2099.12.30 or .31 as the end, so
        // a date shifted by one day at either end still passes.
        assertTrue(text(a, R.id.tv_time).matches("2020\\.01\\.0[45] - 2099\\.12\\.3[01]"));
        assertEquals(3, ((ViewGroup) a.findViewById(R.id.ll_content)).getChildCount());
        // Question order is fixed: single choice, then multiple choice, then free text.
        assertTrue(option(a, 0, 0) instanceof RadioButton && option(a, 1, 0) instanceof CheckBox && question(a, 2) instanceof EditText);
        assertEquals("提交", text(a, R.id.btn_ok));
        assertTrue(a.findViewById(R.id.btn_ok).isEnabled());

        // Questionnaire "2" gives the not-yet-started state and "3" the ended state; in both the
        // button shows the state and is disabled.
        WenquanDetailActivity soon = open("2"), ended = open("3");
        assertEquals("即将开始", text(soon, R.id.btn_ok));
        assertFalse(soon.findViewById(R.id.btn_ok).isEnabled());
        assertEquals("已结束", text(ended, R.id.btn_ok));
        assertFalse(ended.findViewById(R.id.btn_ok).isEnabled());
        assertTrue(visibleText(ended.findViewById(R.id.title_bar)).contains("已过期"));
        assertTrue(panel(ended, "已过期"));
        assertFalse(form(ended));

        // Built directly rather than through open, because an unknown id never fills the title and
        // open's assertion would fail.
        WenquanDetailActivity gone = Robolectric.buildActivity(WenquanDetailActivity.class, new Intent().putExtra("id", "99")).setup().get();
        assertTrue(waitFor(() -> "内容不存在".equals(ShadowToast.getTextOfLatestToast()))); // no such questionnaire: nothing to submit
        // After the toast, settle lets pending work finish, so the disabled button is the final
        // state and not a moment before loading ends.
        settle();
        assertFalse(gone.findViewById(R.id.btn_ok).isEnabled());
    }

    @Test
    public void submitShowsSuccessAndTheStandInKeepsTheAnswersPerUser() {
        // The text answer is set first because fillAndSubmit only touches the two choice
        // questions; option 4 needs question 1 to have at least five options.
        WenquanDetailActivity a = open("1");
        ((EditText) question(a, 2)).setText("多宣传");
        fillAndSubmit(a, 4);
        assertTrue(panel(a, "提交成功"));
        assertFalse(form(a));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        // A second screen for the same questionnaire and user goes straight to the already-filled
        // panel instead of the form.
        WenquanDetailActivity again = open("1");
        assertTrue(panel(again, "感谢您的参与，你已填写过该问卷"));
        assertFalse(form(again));
        // With another user (signIn(3)) the same questionnaire shows its form again, so stored
        // answers are kept per user.
        signIn(3);
        assertTrue(form(open("1")));
    }

    @Test
    public void choiceLeftEmptyShowsToastAndSendsNothing() {
        WenquanDetailActivity a = open("1");
        option(a, 0, 0).setChecked(true); // the multiple choice stays empty
        a.findViewById(R.id.btn_ok).performClick();
        // Only the multiple choice is empty, and submit is refused on the spot with this toast.
        assertEquals("请完整填写问卷", ShadowToast.getTextOfLatestToast());
        settle();
        // The form stays visible after settle, so no result panel appeared later.
        assertTrue(form(a));
        assertTrue(form(open("1"))); // not filled in
    }

    @Test
    public void refusedSubmitShowsTheMessageAndRetryBringsTheFormBack() {
        // Both screens are opened before any submit, so the second still shows the form when the
        // first one's answers are stored.
        WenquanDetailActivity first = open("1"), second = open("1");
        fillAndSubmit(first, 2);
        assertTrue(panel(first, "提交成功"));
        fillAndSubmit(second, 2); // the stand-in already holds this user's answers
        assertTrue(panel(second, "提交失败"));
        // The server's refusal reason appears in tv_info_2 below the failure heading.
        assertEquals("您已填写过该问卷", text(second, R.id.tv_info_2));
        // btn_replay leaves the failure panel; the form returns with option 2 of question 1 still
        // checked, so the answers given before are kept.
        second.findViewById(R.id.btn_replay).performClick();
        assertTrue(form(second));
        assertTrue(option(second, 1, 2).isChecked());
    }

    @Test
    public void backAsksWhileTheFormShowsAndJustClosesFromAResultPanel() {
        WenquanDetailActivity a = open("1");
        // While the form shows, back does not finish the activity; it asks through a dialog first.
        back(a);
        assertFalse(a.isFinishing());
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("确定不参与调查问卷了么?", text(d.getWindow().getDecorView(), android.R.id.message));
        // button1 is the dialog's positive button; confirming finishes the activity.
        d.findViewById(android.R.id.button1).performClick();
        assertTrue(waitFor(a::isFinishing));

        WenquanDetailActivity done = open("1");
        // From the success panel back closes at once, with no confirm dialog.
        fillAndSubmit(done, 0);
        assertTrue(panel(done, "提交成功"));
        back(done);
        assertTrue(done.isFinishing());
    }
}
