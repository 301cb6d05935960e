/*
 * Tests the main exam list: each exam row shows its name and one line per class with that class's
 * average, and clicking a class line opens that class's results. It also checks that
 * pull-to-refresh picks up new exams, that deleting an exam clears its rows from five tables, and
 * that sharing sends a text built from the exam's scan statistics. setUp resets the fixtures and
 * adds class 101. Each test stores its data before calling open, and row and rows skip header and
 * footer views so that positions count exams only, newest first.
 */
package com.galtarel.answersheet.exam.list;

import static com.galtarel.answersheet.exam.ExamFixtures.classRow;
import static com.galtarel.answersheet.exam.ExamFixtures.count;
import static com.galtarel.answersheet.exam.ExamFixtures.exam;
import static com.galtarel.answersheet.exam.ExamFixtures.sheet;
import static com.galtarel.answersheet.exam.ExamFixtures.statistics;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.galtarel.answersheet.R;
import com.galtarel.answersheet.classes.list.ClassesSyncTest;
import com.galtarel.answersheet.TestServer;
import com.galtarel.answersheet.activity.MainActivity;
import com.galtarel.answersheet.exam.ExamFixtures;
import com.galtarel.answersheet.views.ConfirmDialog;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import cn.sharesdk.framework.Platform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExamListTest {

    private MainActivity main;
    /**
     * Set by open; the tests reach the inner ListView through getRefreshableView.
     */
    private PullToRefreshListView list;

    @Before
    public void setUp() throws Exception {
        ExamFixtures.reset();
        classRow(101, "初二(1)班");
    }

    private void open() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = (PullToRefreshListView) main.findViewById(R.id.listview);
    }

    /**
     * The header count is added so that position 0 is the newest exam.
     */
    private View row(int position) {
        ListView lv = list.getRefreshableView();
        return lv.getAdapter().getView(lv.getHeaderViewsCount() + position, null, lv);
    }

    private int rows() {
        ListView lv = list.getRefreshableView();
        // The adapter count minus header and footer views leaves only exam rows.
        return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    @Test
    public void rowShowsNameAndEachClassAverageThenPullReloads() throws Exception {
        classRow(102, "初二(2)班");
        // Key AB worth 2 and 3, 5 in total.
        String id = exam("期中测验", "AB", 2, 3);
        sheet(id, 1001, 101, "AB", 5);
        sheet(id, 1002, 101, "AD", 2);
        // Class 101 has sheets scoring 5 and 2; class 102 has one scoring 0.
        sheet(id, 2001, 102, "CD", 0);
        open();
        ListView lv = list.getRefreshableView();
        // getChildAt reads laid-out rows, which setup has already drawn.
        View row = lv.getChildAt(lv.getHeaderViewsCount());
        assertEquals("期中测验", ((TextView) row.findViewById(R.id.title_text)).getText().toString());
        ListView scores = (ListView) row.findViewById(R.id.score_list);
        // Two classes have sheets, so there are two class lines.
        assertEquals(2, scores.getChildCount());
        View classRow = scores.getChildAt(0);
        assertEquals("初二(1)班", ((TextView) classRow.findViewById(R.id.score_text)).getText().toString());
        // Class 101 averages (5 + 2) / 2 = 3.5, shown truncated as 3 of the 5 total.
        assertEquals("3/5", ((TextView) classRow.findViewById(R.id.count_text)).getText().toString());
        assertEquals("初二(2)班", ((TextView) scores.getChildAt(1).findViewById(R.id.score_text)).getText().toString());
        scores.getChildAt(1).performClick();
        // The class line starts the results screen for a result, carrying that class's id.
        assertEquals("102", shadowOf(main).getNextStartedActivityForResult().intent.getStringExtra("class_id"));

        exam("期末测验", "C", 1);
        // The wait ends when the reload has put both exams on the list and the refresh has
        // stopped.
        ClassesSyncTest.pull(list);
        TestServer.await(() -> rows() == 2 && !list.isRefreshing());
        // The newest exam is listed first.
        assertEquals("期末测验", ((TextView) row(0).findViewById(R.id.title_text)).getText().toString());
    }

    @Test
    public void deleteRemovesTheExamFromEveryTable() throws Exception {
        String gone = exam("期中测验", "AB", 2, 3);
        sheet(gone, 1001, 101, "AB", 5);
        // The two statistics values appear in the share text as the scan time in milliseconds and
        // the scan count.
        statistics(gone, 95000, 1);
        String kept = exam("期末测验", "C", 1);
        sheet(kept, 1001, 101, "C", 1);
        statistics(kept, 30000, 1);
        open();
        // The exam stored first is row 1, since newer exams come first.
        row(1).findViewById(R.id.delete_icon).performClick();
        // The confirm dialog appears after the click, so the test waits for its fragment before
        // using it.
        TestServer.await(() -> main.getSupportFragmentManager().findFragmentByTag("delete") != null);
        ConfirmDialog confirm = (ConfirmDialog) main.getSupportFragmentManager().findFragmentByTag("delete");
        confirm.getView().findViewById(R.id.btn_ok).performClick();
        // The success toast and the list dropping to one row together mark the delete as done.
        TestServer.await(() -> ShadowToast.showedToast("删除测验成功") && rows() == 1);
        for (String table : new String[] { "exam_table", "question_table", "stu_answer_table", "stu_score_table",
                "exam_statistics_table" }) {
            // The kept exam has one row in each table: a one-question key, one sheet and one
            // statistics row.
            assertEquals(table, 0, count(table, gone));
            assertEquals(table, 1, count(table, kept));
        }
        assertEquals(1, rows());
    }

    @Test
    public void shareSendsTheScanAchievementToTheChosenPlatform() throws Exception {
        String id = exam("期中测验", "AB", 2, 3);
        // 95000 ms is 95 s, shown in the share text as 01’35, next to the count 40.
        statistics(id, 95000, 40);
        open();
        row(0).findViewById(R.id.share_icon).performClick();
        TestServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The platform choices sit inside the dialog's custom view; the first view tagged with a
        // Platform is the first choice offered.
        View platform = withPlatformTag(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView());
        // Child 1 of the platform view is its label.
        assertEquals("微信好友", ((TextView) ((ViewGroup) platform).getChildAt(1)).getText().toString());
        platform.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs pending main-looper work before the started Intent is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("Wechat", sent.getStringExtra("platform"));
        assertEquals("阅卷助手-示例网", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("我在使用阅卷助手，01’35秒完成40次打分！太神奇了！ http://share.example/weixin_share",
                sent.getStringExtra(Intent.EXTRA_TEXT));
        // The stream extra is an image whose URI ends with app.png.
        assertTrue(sent.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("app.png"));
    }

    /**
     * Depth-first search for the first view whose tag is a Platform; returns null when no view in
     * the tree has one.
     */
    private static View withPlatformTag(View view) {
        if (view.getTag() instanceof Platform) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withPlatformTag(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
