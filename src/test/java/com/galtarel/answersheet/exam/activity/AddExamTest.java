/*
 * Robolectric tests of the exam creation screen. A question range is picked through a number
 * picker dialog, and each row gets an answer option and a score from a popup. The tests check the
 * saved exam, its question rows and the range preferences, and the main screen's list refreshing
 * after the result. They also check the input the screen refuses. The static helpers pick and
 * score drive the dialog and popup as a user would. Every test starts from a reset database
 * holding one class row.
 */
package com.galtarel.answersheet.exam.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.galtarel.answersheet.R;
import com.galtarel.answersheet.TestServer;
import com.galtarel.answersheet.activity.MainActivity;
import com.galtarel.answersheet.bean.ExamInfo;
import com.galtarel.answersheet.bean.Question;
import com.galtarel.answersheet.config.PreferenceKeys;
import com.galtarel.answersheet.db.ExamDao;
import com.galtarel.answersheet.db.QuestionDao;
import com.galtarel.answersheet.exam.ExamFixtures;
import com.galtarel.answersheet.util.PreferenceHelper;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddExamTest {

    /**
     * This uses the same pattern as exam names, so expected names are built from it. A run that
     * crosses midnight would compare against the wrong day.
     */
    private final String today = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(new Date());

    @Before
    public void setUp() throws Exception {
        ExamFixtures.reset();
        ExamFixtures.classRow(101, "初二(1)班");
    }

    /** Opens the range picker behind the given text and picks a number. */
    static void pick(AddExamActivity add, int textId, int number) {
        add.findViewById(textId).performClick();
        // Idling lets the dialog fragment tagged "picker" be added and get its view before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = add.getSupportFragmentManager().findFragmentByTag("picker").getView();
        ((NumberPicker) dialog.findViewById(R.id.number_picker)).setValue(number);
        dialog.findViewById(R.id.btn_ok).performClick();
        // Idling again lets the picked value reach the screen before the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lifts a finger off a row's score button, then picks a score in the popup. */
    static void score(LinearLayout rows, int row, int scoreId, int buttonId) {
        // Only an ACTION_UP is dispatched, and the popup is expected to open from that alone.
        rows.getChildAt(row).findViewById(buttonId)
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // The popup is taken as the application's most recent popup window, so it must be the one
        // just opened.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(scoreId).performClick();
    }

    @Test
    public void createExamFromMainScreenSavesRowsAndListsIt() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_add_exam_btn).performClick();
        IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // The first exam created is flagged as the first add, which shows the first-time guide.
        assertTrue(started.intent.getBooleanExtra("is_first_add_exam", false));
        AddExamActivity add = Robolectric.buildActivity(AddExamActivity.class, started.intent).setup().get();

        pick(add, R.id.range_start_text, 2);
        pick(add, R.id.range_end_text, 4);
        LinearLayout rows = (LinearLayout) add.findViewById(R.id.question_container);
        // A range from 2 to 4 gives one row per question, 2, 3 and 4.
        assertEquals(3, rows.getChildCount());
        int[] options = { R.id.option_a, R.id.option_c, R.id.option_d };
        for (int i = 0; i < 3; i++) {
            rows.getChildAt(i).findViewById(options[i]).performClick();
        }
        score(rows, 0, R.id.score_2, R.id.score); // 2 points from the first row on
        score(rows, 1, R.id.score_3, R.id.score); // then 3 from the second on
        // The total is 2 + 3 + 3 = 8, because the first pick sets rows 0 to 2 to 2 points and the
        // second resets rows 1 and 2 to 3.
        assertEquals("总分：8分", ((TextView) add.findViewById(R.id.exam_total_score)).getText().toString());
        add.findViewById(R.id.save_answer).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        ExamInfo exam = (ExamInfo) ExamDao.getAllExams().get(0);
        assertEquals(today + "测验", exam.getName());
        List<?> questions = QuestionDao.getQuestionsByExam(exam.getId());
        // Each expected triple is question index, answer and score, compared as one joined string.
        String[][] expected = { { "2", "A", "2" }, { "3", "C", "3" }, { "4", "D", "3" } };
        for (int i = 0; i < 3; i++) {
            Question q = (Question) questions.get(i);
            assertEquals(expected[i][0] + expected[i][1] + expected[i][2], q.getQuestionIndex() + q.getAnswer() + q.getScore());
        }
        PreferenceHelper prefs = PreferenceHelper.getInstance(main);
        // The picked range is remembered in preferences for the next exam.
        assertEquals(2, prefs.getInt(PreferenceKeys.PREF_LAST_START_VALUE));
        assertEquals(4, prefs.getInt(PreferenceKeys.PREF_LAST_END_VALUE));

        // Returning RESULT_OK to the main screen starts the reload of its exam list.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, null);
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.listview)).getRefreshableView();
        // The adapter wraps the list's header and footer views, so one exam row means a count of
        // headers + footers + 1.
        TestServer.await(() -> list.getAdapter().getCount() == list.getHeaderViewsCount() + list.getFooterViewsCount() + 1);
        // The first exam row sits just after the header views.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals(today + "测验", ((TextView) row.findViewById(R.id.title_text)).getText().toString());

        // The first-time guide (unscored rows) is shown only once
        main.findViewById(R.id.main_add_exam_btn).performClick();
        assertFalse(shadowOf(main).getNextStartedActivityForResult().intent.getBooleanExtra("is_first_add_exam", true));
    }

    @Test
    public void pressOnAScoreButtonCancelledByScrollingOpensNoPopup() {
        AddExamActivity add = Robolectric.buildActivity(AddExamActivity.class).setup().get();
        pick(add, R.id.range_start_text, 2);
        pick(add, R.id.range_end_text, 4);
        View score = ((LinearLayout) add.findViewById(R.id.question_container)).getChildAt(0).findViewById(R.id.score);
        // A DOWN followed by CANCEL is what a press looks like when a scroll takes over the
        // gesture.
        score.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        score.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void movingBothEndsOfTheRangeKeepsOneRowPerQuestion() {
        AddExamActivity add = Robolectric.buildActivity(AddExamActivity.class).setup().get();
        pick(add, R.id.range_start_text, 2);
        pick(add, R.id.range_end_text, 4);
        LinearLayout rows = (LinearLayout) add.findViewById(R.id.question_container);
        // Moving both ends at once, from 2..4 to 3..6, must give exactly 4 rows for questions 3 to
        // 6.
        add.updateQuestionRange(3, 6);
        assertEquals(4, rows.getChildCount());
        add.updateQuestionRange(4, 5);
        assertEquals(2, rows.getChildCount());
        // Each row's label shows its question number followed by a dot and a space.
        assertEquals("4. ", ((TextView) rows.getChildAt(0).findViewById(R.id.question_index)).getText().toString());
        assertEquals("5. ", ((TextView) rows.getChildAt(1).findViewById(R.id.question_index)).getText().toString());
    }

    @Test
    public void examsOfOneDayAreNumberedByCount() {
        AddExamActivity add = Robolectric.buildActivity(AddExamActivity.class).setup().get();
        // With no exam stored for today, the name is the date and 测验 with no number.
        assertEquals(today + "测验", add.buildExamName());
        ExamDao.insertExam(today + "测验", today);
        // The exam dated another day is not counted, so one exam today makes the next name end in
        // 2.
        ExamDao.insertExam("2000.01.01测验", "2000.01.01");
        assertEquals(today + "测验2", add.buildExamName());
    }

    @Test
    public void unansweredQuestionOrTooSmallEndIsRefused() {
        AddExamActivity add = Robolectric.buildActivity(AddExamActivity.class).setup().get();
        pick(add, R.id.range_start_text, 5);
        pick(add, R.id.range_end_text, 5);
        // An end equal to the start is refused with a toast.
        assertTrue(ShadowToast.showedToast("\u4eb2\uff0c\u6570\u5b57\u592a\u5c0f\u5566"));
        // An end of 6 gives rows for questions 5 and 6, both without an answer.
        pick(add, R.id.range_end_text, 6);
        add.findViewById(R.id.save_answer).performClick();
        // Saving is refused and names the first unanswered question, 5, and no exam row is
        // written.
        assertEquals("5. 题未勾选答案", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ExamDao.getAllExams().size());
    }
}
