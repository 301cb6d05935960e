/*
 * Checks that editing an exam's key and points rescores the sheets already stored for it. The test
 * seeds a two-question exam with two scored sheets and opens the editor from the first exam row
 * using the Intent that row started. It then changes question 2's key and every question's points,
 * submits, and waits for the editor to finish before reading the question and score tables.
 * ExamFixtures.reset runs first so that this exam and its two score rows are the only ones.
 */
package com.galtarel.answersheet.exam.activity;

import static com.galtarel.answersheet.exam.ExamFixtures.exam;
import static com.galtarel.answersheet.exam.ExamFixtures.sheet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;

import com.galtarel.answersheet.R;
import com.galtarel.answersheet.TestServer;
import com.galtarel.answersheet.activity.MainActivity;
import com.galtarel.answersheet.bean.Question;
import com.galtarel.answersheet.bean.ScoreBreakdown;
import com.galtarel.answersheet.db.QuestionDao;
import com.galtarel.answersheet.db.StuScoreDao;
import com.galtarel.answersheet.exam.ExamFixtures;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChangeExamTest {

    @Test
    public void changedKeyAndScoresRescoreEveryStoredSheet() throws Exception {
        ExamFixtures.reset();
        // Key AB worth 2 and 3 points, so the stored total starts at 5.
        String id = exam("期中测验", "AB", 2, 3);
        // Student 1001 chose AC, which matches only question 1 of the old key; student 1002 chose
        // BB, which matches only question 2.
        sheet(id, 1001, 101, "AC", 2);
        sheet(id, 1002, 101, "BB", 3);
        // opened from the exam row's edit icon
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView lv = ((PullToRefreshListView) main.findViewById(R.id.listview)).getRefreshableView();
        // Position getHeaderViewsCount() is the first exam row past the pull-to-refresh header.
        lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv).findViewById(R.id.change_exam_icon).performClick();
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        ChangeExamActivity change = Robolectric.buildActivity(ChangeExamActivity.class, intent).setup().get();
        LinearLayout rows = (LinearLayout) change.findViewById(R.id.question_container);
        // Row 1 is question 2, preloaded with its stored key B.
        assertTrue(((RadioButton) rows.getChildAt(1).findViewById(R.id.option_b)).isChecked());

        // The key becomes AC, so sheet AC is now fully right and sheet BB fully wrong.
        rows.getChildAt(1).findViewById(R.id.option_c).performClick();
        AddExamTest.score(rows, 0, R.id.d, R.id.txtTotalScore); // 4 points from question 1 on
        change.findViewById(R.id.submit).performClick();
        TestServer.await(change::isFinishing);

        List<?> questions = QuestionDao.getQuestionsByExam(id);
        assertEquals("C", ((Question) questions.get(1)).getAnswer());
        // Two questions at 4 points each give 8.
        assertEquals(8, QuestionDao.getTotalScore(id));
        // score row fields: missCount = points, totalScore = wrong count, rank = right count
        List<?> scores = StuScoreDao.getScoresByExam(Integer.parseInt(id));
        ScoreBreakdown first = (ScoreBreakdown) scores.get(0);
        ScoreBreakdown second = (ScoreBreakdown) scores.get(1);
        // The first score row carries student id 1001 in getPartialCount.
        assertEquals(1001, first.getPartialCount());
        // Sheet AC now scores 2 × 4 = 8, with 0 wrong and 2 right.
        assertEquals("8 0 2", first.getMissCount() + " " + first.getTotalScore() + " " + first.getRank());
        // Sheet BB misses both questions: 0 points, 2 wrong, 0 right.
        assertEquals("0 2 0", second.getMissCount() + " " + second.getTotalScore() + " " + second.getRank());
    }
}
