/*
 * Robolectric tests of the accuracy screen, with one student's sheets for two exams written
 * through the fixtures. The tests check the screen's summary figure and its list of scanned exams.
 * They also check the result screen that a row opens and the screen's back and delete buttons.
 * Both tests start from the rows built in setUp. The first test ends by confirming that leaving by
 * back keeps the stored answers, which the second test's delete button removes.
 */
package com.galtarel.answersheet.activity;

import static com.galtarel.answersheet.classes.list.ClassesSyncTest.count;
import static com.galtarel.answersheet.exam.ExamFixtures.classRow;
import static com.galtarel.answersheet.exam.ExamFixtures.exam;
import static com.galtarel.answersheet.exam.ExamFixtures.sheet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galtarel.answersheet.R;
import com.galtarel.answersheet.bean.Student;
import com.galtarel.answersheet.db.StudentDao;
import com.galtarel.answersheet.exam.ExamFixtures;
import com.galtarel.answersheet.exam.activity.ExamineResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccurateRateTest {

    private AccurateRateActivity activity;

    /** Exam "A卷" all right, "B卷" one wrong answer, "C卷" never scanned. */
    @Before
    public void setUp() throws Exception {
        // The database singletons are dropped first so that rows from an earlier test cannot reach
        // these counts.
        ExamFixtures.reset();
        classRow(7, "初二(2)班");
        StudentDao.insertStudent(new Student(1, "T1", "张三", 7));
        // Exam A has answers "AB" worth 2 and 3, so choosing "AB" earns all 5 points. Its two
        // answer rows are two of the four counted at the end of the first test.
        sheet(exam("A卷", "AB", 2, 3), 1, 7, "AB", 5);
        // Exam B has answers "CD", so choosing "CA" misses the second question and the sheet
        // scores 2 of 5.
        sheet(exam("B卷", "CD", 2, 3), 1, 7, "CA", 2);
        // An exam that has questions but no sheet, which the list is expected to leave out.
        exam("C卷", "A", 1);
        activity = Robolectric.buildActivity(AccurateRateActivity.class).setup().get();
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void listsScannedExamsWithAccuracyAndOpensTheirResults() {
        // one of two exams has 1-2 wrong answers: (2 - 1) / 2
        assertEquals("50.0%", text(activity.getWindow().getDecorView(), R.id.accurate_rate_tv));
        // Only exams A and B have sheets, so two rows are expected.
        ListView list = (ListView) activity.findViewById(R.id.main_list_exam_id);
        assertEquals(2, list.getAdapter().getCount());
        // The later-inserted exam B is expected as row 0.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("B卷", text(row, R.id.label));

        row.performClick();
        // The result screen is built from the intent the row click started, as the system would
        // launch it.
        ExamineResultActivity results = Robolectric.buildActivity(ExamineResultActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("B卷", text(results.getWindow().getDecorView(), R.id.title_mid));
        // The average of the single score, 2, over the total 2 + 3 = 5 gives 40%.
        assertEquals("2/5=平均分/总分=40%", text(results.getWindow().getDecorView(), R.id.xueshengfenshu));
        // One row, because only one student's sheet exists for exam B.
        assertEquals(1, ((ListView) results.findViewById(R.id.listViewAnswers)).getAdapter().getCount());

        activity.findViewById(R.id.accurate_rate_title_left_button).performClick();
        assertTrue(activity.isFinishing());
        // Two answer rows per sheet for two sheets make 4, so back must finish the screen without
        // deleting anything.
        assertEquals(4, count("select count(*) from stu_answer_table"));
    }

    @Test
    public void deleteClearsTheStoredAnswersAndCloses() {
        // The delete button is expected to both empty stu_answer_table and close the screen.
        activity.findViewById(R.id.accurate_rate_title_right_button).performClick();
        assertEquals(0, count("select count(*) from stu_answer_table"));
        assertTrue(activity.isFinishing());
    }
}
