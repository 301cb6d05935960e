/*
 * Covers the per-class result screens of an exam: the class score list with its average and the
 * wrong-answer ranking. It also covers the per-question option breakdown, one student's answer
 * pages with photo, correcting a recognised choice and deleting a student's sheet. setUp stores
 * one exam and three scored sheets in class 7. Every test builds its screens from Intents, either
 * made by hand or taken from the one the previous screen started, and reads rows by asking
 * adapters for fresh views. The correction test hands results back up the chain from sheet page to
 * class results to exam list with receiveResult, checking that each level shows the new score.
 */
package com.galtarel.answersheet.exam.activity;

import static com.galtarel.answersheet.classes.list.ClassesSyncTest.count;
import static com.galtarel.answersheet.TestServer.await;
import static com.galtarel.answersheet.exam.ExamFixtures.classRow;
import static com.galtarel.answersheet.exam.ExamFixtures.exam;
import static com.galtarel.answersheet.exam.ExamFixtures.sheet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galtarel.answersheet.R;
import com.galtarel.answersheet.activity.MainActivity;
import com.galtarel.answersheet.activity.WatchPhotoActivity;
import com.galtarel.answersheet.bean.Question;
import com.galtarel.answersheet.bean.Student;
import com.galtarel.answersheet.config.PreferenceKeys;
import com.galtarel.answersheet.db.QuestionDao;
import com.galtarel.answersheet.db.StudentDao;
import com.galtarel.answersheet.exam.ExamFixtures;
import com.galtarel.answersheet.views.ConfirmDialog;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ResultsTest {

    /**
     * Id of the exam setUp creates, sent as the "exam_id" extra to every screen.
     */
    private String examId;

    /** Key ABCD, 5 points each; three sheets of class 7, scanned in this order. */
    @Before
    public void setUp() throws Exception {
        ExamFixtures.reset();
        classRow(7, "初二(2)班");
        // Key ABCD at 5 points each, 20 in total.
        examId = exam("单元测验", "ABCD", 5, 5, 5, 5);
        String[] names = { "张三", "李四", "王五" };
        // Against the key, ABCD is all right for 20; ABDA gets questions 1 and 2 for 10; CBDD gets
        // questions 2 and 4 for 10.
        String[] chosen = { "ABCD", "ABDA", "CBDD" };
        int[] points = { 20, 10, 10 };
        for (int i = 0; i < 3; i++) {
            // Students get ids 1 to 3 and admission numbers T1 to T3, so the stu_id values in the
            // SQL checks and the photo name T2 follow from i + 1.
            StudentDao.insertStudent(new Student(i + 1, "T" + (i + 1), names[i], 7));
            sheet(examId, i + 1, 7, chosen[i], points[i]);
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Searches the whole window, so title-bar ids are found as well as content ids.
     */
    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /**
     * Builds a new row view straight from the adapter, so it works whether or not the list has
     * been laid out; position i counts any header views.
     */
    private static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    /**
     * Opens the class results screen for any class id; the class name extra is always the class-7
     * name.
     */
    private ExamineResultActivity results(String classId) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ExamineResultActivity.class)
                .putExtra("exam_id", examId).putExtra("class_id", classId).putExtra("class_name", "初二(2)班");
        return Robolectric.buildActivity(ExamineResultActivity.class, i).setup().get();
    }

    /** Opens the sheet of class-results row {@code position} (rows run newest scan first). */
    private StudentAnswersActivity sheetAt(ExamineResultActivity results, int position) {
        // The row click starts the sheet screen, which the test then builds from that Intent.
        row(results.answerListView, position).performClick();
        Intent next = shadowOf(results).getNextStartedActivity();
        StudentAnswersActivity s = Robolectric.buildActivity(StudentAnswersActivity.class, next).setup().get();
        // Runs work posted to the main looper during setup before the caller reads the pages.
        shadowOf(Looper.getMainLooper()).idle();
        return s;
    }

    private QuestionStatisticActivity breakdown(int index, String classId) {
        // index is 1-based like the numbers on screen, so index 3 reads list element 2.
        Question q = (Question) QuestionDao.getQuestionsByExam(examId).get(index - 1);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), QuestionStatisticActivity.class)
                .putExtra("question", q).putExtra("exam_id", examId).putExtra("class_id", classId);
        return Robolectric.buildActivity(QuestionStatisticActivity.class, i).setup().get();
    }

    /** 李四 (row 1) chose ABDA: corrects question 3 from D to C in the popup and submits. */
    private PopupWindow correctQuestion3(StudentAnswersActivity s) throws Exception {
        // Page 1 belongs to the student on class-list row 1, matching sheetAt(…, 1).
        s.fragments.get(1).getView().findViewById(R.id.correct_text).performClick();
        final PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        LinearLayout rows = (LinearLayout) popup.getContentView().findViewById(R.id.correct_container);
        // One row per question of the four-question key.
        assertEquals(4, rows.getChildCount());
        // Row 2 is question 3; option child 2 is C, as the later query for selected = 'C'
        // confirms.
        RadioGroup options = (RadioGroup) rows.getChildAt(2).findViewById(R.id.rg_options);
        ((RadioButton) options.getChildAt(2)).setChecked(true);
        popup.getContentView().findViewById(R.id.ib_submit).performClick();
        // The popup closes once the correction is submitted, so waiting for that orders the
        // database checks after it.
        await(() -> !popup.isShowing());
        return popup;
    }

    /** The class row under the exam on the exam list (its count_text shows average/total). */
    private static View examListClassRow(MainActivity main) {
        ListView exams = ((PullToRefreshListView) main.findViewById(R.id.listview)).getRefreshableView();
        // The first exam row past the header holds a nested list with one row per class that has
        // sheets.
        ListView classes = (ListView) row(exams, exams.getHeaderViewsCount()).findViewById(R.id.score_list);
        return row(classes, 0);
    }

    @Test
    public void classRowOfExamListOpensAverageAndEachScore() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        examListClassRow(main).performClick();
        ExamineResultActivity a = Robolectric.buildActivity(ExamineResultActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        // The title is the class name extra.
        assertEquals("初二(2)班", text(a, R.id.title_mid));
        // avg(20, 10, 10) = 13 of 20, truncated to 65%
        assertEquals("13/20=平均分/总分=65%", text(a, R.id.xueshengfenshu));
        // One row per stored sheet.
        assertEquals(3, a.answerListView.getAdapter().getCount());
        View first = row(a.answerListView, 0);
        // Rows run newest scan first, so row 0 is the third sheet, scored 10.
        assertEquals("王五", text(first, R.id.textView_index2));
        assertEquals("10分", text(first, R.id.textView_question));
        first.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(StudentAnswersActivity.class.getName(), next.getComponent().getClassName());
        // The extra is the clicked row's position, here 0.
        assertEquals(0, next.getIntExtra("position", -1));
    }

    @Test
    public void wrongAnswerTabRanksQuestionsByWrongCountWithTruncatedRates() {
        ExamineResultActivity a = results("7");
        // backButton switches from the per-student list to the wrong-answer list, as the two
        // visibility checks show.
        a.backButton.performClick();
        assertEquals(View.VISIBLE, a.statListView.getVisibility());
        assertEquals(View.GONE, a.answerListView.getVisibility());
        // wrong: Q3 twice, Q1 and Q4 once (a tie keeps question order), Q2 never; rates of 3 sheets
        String[] order = { "3号题", "1号题", "4号题", "2号题" };
        // Rates are the right share truncated: Q3 1/3 gives 33%, Q1 and Q4 2/3 give 66%, Q2 3/3
        // gives 100%.
        String[] rates = { "33%", "66%", "66%", "100%" };
        for (int i = 0; i < 4; i++) {
            View r = row(a.statListView, i);
            assertEquals(order[i], text(r, R.id.tv_index_num));
            assertEquals(rates[i], text(r, R.id.tv_correct_rate));
        }
        // Clicking the top row sends its question together with the same exam and class ids.
        row(a.statListView, 0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("3", ((Question) next.getSerializableExtra("question")).getQuestionIndex());
        assertEquals("7", next.getStringExtra("class_id"));
        assertEquals(examId, next.getStringExtra("exam_id"));
    }

    @Test
    public void breakdownDrawsEachChosenOptionAsASlice() {
        QuestionStatisticActivity a = breakdown(3, "7");
        assertEquals("第3题", text(a, R.id.title_mid));
        // One of three sheets chose C for question 3, which is 33% truncated.
        assertEquals("33%", text(a, R.id.right_percent));
        assertEquals("C", text(a, R.id.current_right_results));
        PieChart pie = (PieChart) a.findViewById(R.id.pie_chart);
        assertEquals(View.VISIBLE, pie.getVisibility());
        // the right answer first, then the others that were chosen
        PieData data = ReflectionHelpers.getField(pie, "data");
        // D was chosen by two sheets and is the only other option picked.
        assertEquals(Arrays.asList("C", "D"), data.xVals);
        // Entry 1, the D slice, holds 2 of 3 sheets as a fraction.
        assertEquals(2f / 3, data.dataSet.entries.get(1).getVal(), 1e-6);
    }

    @Test
    public void breakdownWithOneChosenOptionShowsTheLegend() {
        // Every sheet chose B for question 2, so there is a single option: no pie and one legend
        // entry.
        QuestionStatisticActivity a = breakdown(2, "7");
        assertEquals("100%", text(a, R.id.right_percent));
        assertEquals(View.GONE, a.findViewById(R.id.pie_chart).getVisibility());
        assertEquals(1, ((LinearLayout) a.findViewById(R.id.color_legend_container)).getChildCount());
    }

    @Test
    public void breakdownWithNobodyAnsweringShowsZero() {
        // Class 8 has no sheets, so the rate shows 0% and nothing is drawn.
        QuestionStatisticActivity a = breakdown(1, "8");
        assertEquals("0%", text(a, R.id.right_percent));
        assertEquals(View.GONE, a.findViewById(R.id.pie_chart).getVisibility());
        assertEquals(0, ((LinearLayout) a.findViewById(R.id.color_legend_container)).getChildCount());
    }

    @Test
    public void sheetShowsScoreWrongAnswersPhotoAndSwipesToNextStudent() throws Exception {
        // The photo path is the log directory, the exam id, then "." plus the admission number and
        // ".jpg"; T2 is the second student.
        File photo = new File(PreferenceKeys.LOG_DIR_PATH + "/" + examId + "/.T2.jpg");
        photo.getParentFile().mkdirs();
        // An empty file is enough for the photo area to be shown.
        new FileOutputStream(photo).close();
        StudentAnswersActivity s = sheetAt(results("7"), 1);
        assertEquals("李四", text(s, R.id.title_mid));
        View page = s.fragments.get(1).getView();
        // ABDA scored 10.
        assertEquals("10", text(page, R.id.tv_score));
        GridView wrong = (GridView) page.findViewById(R.id.answer_list);
        // ABDA missed questions 3 and 4.
        assertEquals(2, wrong.getAdapter().getCount());
        View cell = wrong.getAdapter().getView(0, null, wrong);
        // Each cell joins the number with a dot, the chosen option and the right option in
        // brackets: question 3, chose D, key C.
        assertEquals("3.D(C)", text(cell, R.id.question_number) + text(cell, R.id.tv_question_content)
                + text(cell, R.id.tv_correct_answer));
        assertEquals(View.VISIBLE, page.findViewById(R.id.photo_container).getVisibility());
        page.findViewById(R.id.photo_view).performClick();
        Intent photoIntent = shadowOf(s).getNextStartedActivity();
        assertEquals(WatchPhotoActivity.class.getName(), photoIntent.getComponent().getClassName());
        assertEquals(photo.getPath(), photoIntent.getStringExtra("imgPath"));

        // Page 2 is the first-scanned sheet, so pages follow the class list order and the title
        // follows the page.
        s.viewPager.setCurrentItem(2);
        assertEquals("张三", text(s, R.id.title_mid));
    }

    @Test
    public void correctionStoresTheChoiceRescoresTheRowAndTheClassListAndExamListReload() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        examListClassRow(main).performClick();
        // The class screen was started for a result, which lets its RESULT_OK reach the exam list
        // later.
        Intent classIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        ExamineResultActivity results = Robolectric.buildActivity(ExamineResultActivity.class, classIntent).setup().get();
        StudentAnswersActivity s = sheetAt(results, 1);
        correctQuestion3(s);
        assertEquals("纠错成功", ShadowToast.getTextOfLatestToast());
        // The new choice is stored for that student and question.
        assertEquals(1, count("select count(*) from stu_answer_table where stu_id = 2 and question_index = 3 and selected = 'C'"));
        GridView wrong = (GridView) s.fragments.get(1).getView().findViewById(R.id.answer_list);
        // Only question 4 is still wrong.
        assertEquals(1, wrong.getAdapter().getCount());
        // 15 points for three right answers, one wrong, in the same score row
        assertEquals(1, count("select count(*) from stu_score_table where stu_id = 2 and stu_score = 15"
                + " and wrong_question_count = 1 and right_question_count = 3 and stu_score_id = 2"));
        // The page score updates without reopening the screen.
        assertEquals("15", text(s.fragments.get(1).getView(), R.id.tv_score));
        // Going back returns RESULT_OK to the class screen.
        s.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
        // Passes the sheet screen's result to the class screen by hand.
        shadowOf(results).receiveResult(s.getIntent(), Activity.RESULT_OK, null);
        // Row 1 now shows 15 points.
        assertEquals("15分", text(row(results.answerListView, 1), R.id.textView_question));
        // The class screen sets its own RESULT_OK in turn, which the exam list needs in order to
        // reload.
        assertEquals(Activity.RESULT_OK, shadowOf(results).getResultCode());
        shadowOf(main).receiveResult(classIntent, Activity.RESULT_OK, null);
        // avg(20, 15, 10) = 15 of 20
        await(() -> "15/20".equals(text(examListClassRow(main), R.id.count_text)));

        // Recreated while the correction was open, the screen gets the result before its first resume
        ActivityController<ExamineResultActivity> recreated = Robolectric.buildActivity(ExamineResultActivity.class, classIntent).create().start();
        // The result arrives between start and resume; the row must still show the new score once
        // the screen resumes.
        recreated.get().onActivityResult(2001, Activity.RESULT_OK, null);
        recreated.resume();
        assertEquals("15分", text(row(recreated.get().answerListView, 1), R.id.textView_question));
    }

    @Test
    public void deleteRemovesTheStudentsAnswersAndScore() {
        StudentAnswersActivity s = sheetAt(results("7"), 1);
        // iv_action opens the confirm dialog tagged "clear" for this student.
        s.findViewById(R.id.iv_action).performClick();
        // Idling commits the dialog fragment so that findFragmentByTag can find it.
        shadowOf(Looper.getMainLooper()).idle();
        ConfirmDialog dialog = (ConfirmDialog) s.getSupportFragmentManager().findFragmentByTag("clear");
        assertTrue(text(dialog.getView(), R.id.txt_title).contains("李四"));
        dialog.getView().findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the second student's rows go.
        assertEquals(0, count("select count(*) from stu_answer_table where stu_id = 2"));
        assertEquals(0, count("select count(*) from stu_score_table where stu_id = 2"));
        // The two other sheets keep their 4 answers each, 8 rows in all, and their 2 score rows.
        assertEquals(8, count("select count(*) from stu_answer_table"));
        assertEquals(2, count("select count(*) from stu_score_table"));
        // Deleting closes the sheet screen with RESULT_OK, the same signal the correction uses.
        assertTrue(s.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
    }
}
