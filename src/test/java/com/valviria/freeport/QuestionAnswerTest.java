/*
 * Robolectric tests for the question-and-answer flow: the question page opened through
 * HomeSecondActivity, and AnswerActivity, where a signed-in user writes an answer. Before each
 * test the stub server's store is reset, so the seeded questions and their answer counts always
 * start the same. The helpers either build the question page for a question id or open the answer
 * screen already signed in as user 2, with text typed in. The tests run the main looper with
 * waitFor or settle until requests land, then check the visible text, the started intents and the
 * toasts.
 */
package com.valviria.freeport;

import static com.valviria.freeport.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.valviria.freeport.ui.activitys.AnswerActivity;
import com.valviria.freeport.ui.activitys.HomeSecondActivity;
import com.valviria.freeport.ui.user.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuestionAnswerTest {
    @Before
    public void setUp() {
        // Resetting here keeps an answer sent in one test from raising the answer count another
        // test expects.
        TestSupport.server();
    }

    /** The Q&A page as a Q&A feed item opens it. */
    private static HomeSecondActivity qa(String id) {
        // The extras are the ones a feed item passes; type 13 selects the Q&A page, and id selects
        // which seeded question is shown with its answers and related questions.
        Intent i = new Intent().putExtra("type", 13).putExtra("id", id).putExtra("title", "问答");
        return Robolectric.buildActivity(HomeSecondActivity.class, i).setup().get();
    }

    private static AnswerActivity answer(String text) {
        // Any test that uses this helper is signed in as user 2 from this point on; the title
        // passed is seeded question 2's title.
        signIn(2);
        Intent i = new Intent().putExtra("id", "2").putExtra("title", "海口哪里适合看日落？");
        AnswerActivity a = Robolectric.buildActivity(AnswerActivity.class, i).setup().get();
        ((EditText) a.findViewById(R.id.edt_content)).setText(text);
        return a;
    }

    @Test
    public void qaPageShowsQuestionAnswersMoreQuestionsAndOpensAnswerSignedIn() {
        HomeSecondActivity a = qa("1");
        View root = a.getWindow().getDecorView();
        RecyclerView rv = a.findViewById(R.id.mRecyclerView);
        // More than one item means the header row and at least one more-questions row have both
        // arrived.
        assertTrue(waitFor(() -> rv.getAdapter().getItemCount() > 1)); // the header and more questions
        String shown = visibleText(root);
        // visibleText puts each shown TextView's trimmed text on its own line, so this checks that
        // title, body and answer count appear in that exact order.
        assertTrue(shown, shown.contains("离岛免税怎么提货？\n第一次去免税店，想问问提货流程。\n2回答\n"));
        assertTrue(shown, shown.contains("海口日报：可以选择机场或码头提货。") && shown.contains("南海观察：邮寄送达也可以。"));
        // Scrolling binds the more-questions rows so their text can be read from the list.
        rv.scrollToPosition(1);
        settle();
        assertTrue(visibleText(rv).contains("人才落户需要哪些材料？")); // same category
        // Question 2 belongs to another category, so it must not appear among the related
        // questions.
        assertFalse(visibleText(rv).contains("海口哪里适合看日落？"));

        // While signed out, the first click starts LoginActivity instead of the answer screen.
        a.findViewById(R.id.tv_write_answer).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        signIn(2);
        a.findViewById(R.id.tv_write_answer).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(AnswerActivity.class.getName(), next.getComponent().getClassName());
        // The answer screen receives the id and title of the question that is shown.
        assertEquals("1", next.getStringExtra("id"));
        assertEquals("离岛免税怎么提货？", next.getStringExtra("title"));
    }

    @Test
    public void sentAnswerClosesTheScreenAndTheQuestionPageShowsIt() {
        signIn(2);
        View page = qa("2").getWindow().getDecorView();
        // Seeded question 2 starts with one answer; this page stays open so it can show the new
        // answer after AnswerActivity closes.
        assertTrue(waitFor(() -> visibleText(page).contains("1回答")));
        AnswerActivity a = answer("日月湾");
        assertEquals("海口哪里适合看日落？", text(a, R.id.tv_title));
        // The counter shows typed characters against the limit: the three characters of 日月湾 give
        // 3/2000.
        assertEquals("3/2000", text(a, R.id.tv_number));
        a.findViewById(R.id.btn_right).performClick();
        assertTrue(waitFor(a::isFinishing));
        assertEquals("回答成功", ShadowToast.getTextOfLatestToast());
        // The count goes from 1 to 2, and the new answer appears under user 2's name.
        assertTrue(waitFor(() -> visibleText(page).contains("2回答\n椰林小编：日月湾")));
    }

    @Test
    public void sendIsColouredAndClickableOnlyWithTextAndEmptyTextIsNotSent() {
        AnswerActivity a = answer("");
        TextView send = a.findViewById(R.id.btn_right);
        assertFalse(send.isClickable());
        ((EditText) a.findViewById(R.id.edt_content)).setText("好");
        assertTrue(send.isClickable());
        assertEquals(a.getColor(R.color.color_btn_enabled), send.getCurrentTextColor());
        ((EditText) a.findViewById(R.id.edt_content)).setText("");
        assertFalse(send.isClickable());
        assertEquals(a.getColor(R.color.gray_btn_disabled), send.getCurrentTextColor());
        assertEquals("0/2000", text(a, R.id.tv_number));
        // performClick calls the listener even on a view that is not clickable, so this reaches
        // the screen's own empty-text check.
        send.performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        settle();
        // settle first gave any request that might have been sent time to finish.
        assertFalse(a.isFinishing()); // a sent request would have closed it
    }

    @Test
    public void failedRequestKeepsTheScreenAndTheText() {
        AnswerActivity a = answer("日月湾");
        // offline makes the request fail and lets it end before the checks below run.
        offline(() -> a.findViewById(R.id.btn_right).performClick());
        assertFalse(a.isFinishing());
        assertEquals("日月湾", text(a, R.id.edt_content));
        // The failure shows no toast at all in this test.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
