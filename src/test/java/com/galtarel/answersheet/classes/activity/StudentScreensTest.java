/*
 * Robolectric tests of a class's student list and a student's score chart. Rows are inserted as
 * raw SQL through ClassesSyncTest's database helpers. The activities are built from intents
 * carrying class_id, or stu_id and stu_name. The tests then read the adapter, the intent the list
 * starts and the chart's dataset.
 */
package com.galtarel.answersheet.classes.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galtarel.answersheet.R;
import com.galtarel.answersheet.classes.list.ClassesSyncTest;

import java.util.Arrays;

import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StudentScreensTest {

    @Before
    public void setUp() throws Exception {
        // Fresh database singletons keep rows from earlier tests out of the list and the chart.
        ClassesSyncTest.resetDb();
    }

    @Test
    public void studentsOfClassListedAndRowOpensScores() {
        // Three students are inserted, two of them in class 101, and the 1002 row is inserted
        // before the 1001 row.
        ClassesSyncTest.db().execSQL("insert into stu_table values (1002, '4102', '刘芳', 101),"
                + " (1001, '4101', '王小明', 101), (1004, '4201', '赵丽', 102)");
        Intent intent = new Intent().putExtra("class_id", 101);
        StudentsActivity activity = Robolectric.buildActivity(StudentsActivity.class, intent).setup().get();
        ListView list = activity.listView.getRefreshableView();
        // Only class 101's students are expected, so the class 102 row is left out.
        assertEquals(2, activity.adapter.getCount());
        View row = activity.adapter.getView(0, null, list);
        // Row 0 is student 1001 although that row was inserted after 1002, so the list does not
        // follow insertion order.
        assertEquals("4101", ((TextView) row.findViewById(R.id.id)).getText().toString());
        assertEquals("王小明", ((TextView) row.findViewById(R.id.name)).getText().toString());
        // The scores button inside the row opens the chart screen. It passes the student's stu_id,
        // the first column, and the name.
        row.findViewById(R.id.scores).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StudentScoresActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1001, next.getIntExtra("stu_id", -1));
        assertEquals("王小明", next.getStringExtra("stu_name"));
    }

    @Test
    public void scoresDrawnAsLineChart() {
        // Two exams on different dates are inserted, each with one question worth 100. Student
        // 1001 then scores 60 on the first and 90 on the second.
        ClassesSyncTest.db().execSQL("insert into exam_table values (1, '2015.03.12测验1', '2015-03-12'),"
                + " (2, '2015.04.01测验2', '2015-04-01')");
        ClassesSyncTest.db().execSQL("insert into question_table (exam_id, question_index, answer, score)"
                + " values (1, 1, 'A', 100), (2, 1, 'B', 100)");
        ClassesSyncTest.db().execSQL("insert into stu_score_table (exam_id, stu_id, class_id, stu_score)"
                + " values (1, 1001, 101, 60), (2, 1001, 101, 90)");
        Intent intent = new Intent().putExtra("stu_id", 1001).putExtra("stu_name", "王小明");
        StudentScoresActivity activity = Robolectric.buildActivity(StudentScoresActivity.class, intent).setup().get();
        // Posted work runs before the chart is checked, because the chart is expected to be in
        // place only after that.
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout chart = (LinearLayout) activity.findViewById(R.id.chart);
        assertEquals(1, chart.getChildCount());
        View view = chart.getChildAt(0);
        assertTrue(view instanceof GraphicalView);
        // one series: the student's scores per exam, in exam order
        XYMultipleSeriesDataset dataset = ReflectionHelpers.getField(ReflectionHelpers.getField(view, "chart"), "dataset");
        assertEquals(Arrays.asList(60.0, 90.0), dataset.series.get(0).ys);
    }

    @Test
    public void missingStudentIdShowsNoChart() {
        // With no extras the screen is expected to show an error toast and to add no chart view.
        StudentScoresActivity activity = Robolectric.buildActivity(StudentScoresActivity.class).setup().get();
        assertEquals("数据异常", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.chart)).getChildCount());
    }
}
