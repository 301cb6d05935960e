/*
 * Robolectric tests of the classes list's pull-to-refresh sync against TestServer, plus static
 * database helpers that other test classes import. Each test resets the database singletons and
 * starts TestServer. It hosts a ClassesFragment in a bare FragmentActivity whose listener sets
 * synced, pulls the list with synthetic touches and waits through TestServer.await before reading
 * the tables. The cases are a first sync into an empty database, changes and removals applied over
 * stored rows with their scores and answers, a student changing class, and failures with a lost
 * session or no network.
 */
package com.galtarel.answersheet.classes.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galtarel.answersheet.AnswerSheetApplication;
import com.galtarel.answersheet.TestServer;
import com.galtarel.answersheet.bean.ClassInfo;
import com.galtarel.answersheet.bean.Student;
import com.galtarel.answersheet.classes.activity.StudentsActivity;
import com.galtarel.answersheet.db.ClassDao;
import com.galtarel.answersheet.db.ScanInfoDao;
import com.galtarel.answersheet.db.StudentDao;
import com.galtarel.answersheet.db2.DatabaseHelper;
import com.galtarel.answersheet.db2.DatabaseManager;

import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ClassesSyncTest {

    private ClassesFragment fragment;
    private boolean synced;

    /** A fresh database for this test: the DAOs keep one connection in static singletons. */
    public static void resetDb() throws Exception {
        // The current connection is released before the singletons are dropped.
        DatabaseManager.release();
        // Nulling each class's static instance field makes the next getInstance call build a new
        // manager and helper.
        for (Class<?> c : new Class<?>[] { DatabaseManager.class, DatabaseHelper.class }) {
            java.lang.reflect.Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    public static SQLiteDatabase db() {
        // This is the same writable database the DAOs use, so raw inserts here are visible to
        // them.
        return DatabaseManager.getInstance().getWritableDb();
    }

    public static int count(String sql) {
        // Returns the first column of the first row, so the query must yield at least one row. The
        // cursor is closed before the value is returned.
        Cursor c = db().rawQuery(sql, null);
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        return n;
    }

    @Before
    public void setUp() throws Exception {
        resetDb();
        // Each test gets a running TestServer, because the fragment's sync calls it.
        TestServer.start();
    }

    private void showFragment() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = new ClassesFragment();
        // The listener only sets synced, and the tests wait on that flag to know the sync reached
        // its end.
        fragment.setSyncListener(() -> synced = true);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        // A commit runs later on the main looper, so idling it attaches the fragment and its views
        // before a test touches them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pulls a list down and lets go, as a finger does. */
    public static void pull(View v) {
        long t = SystemClock.uptimeMillis();
        // The finger goes down near the top and moves 595 pixels down in three steps 20 ms apart.
        // That is far enough for the list to take the gesture as a pull.
        float[] ys = { 5, 40, 120, 600 };
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, ys[0], 0));
        for (int i = 1; i < ys.length; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 50, ys[i], 0));
        }
        // The finger lifts at the last position, 100 ms after going down, which releases the pull.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 600, 0));
    }

    @Test
    public void pullSyncsClassesStudentsAndScanInfo() throws Exception {
        TestServer.signIn("zhanglaoshi", "123456");
        showFragment();
        pull(fragment.listView);
        // The scan-info fetch may finish after the listener fires, so both conditions are awaited
        // together.
        TestServer.await(() -> synced && ScanInfoDao.getScanInfo() != null);
        List classes = ClassDao.getAllClasses();
        assertEquals(2, classes.size());
        assertEquals(5, count("select count(*) from stu_table"));
        assertEquals(3, count("select count(*) from stu_table where class_id = 101"));
        // pull_scan_info gave zhanglaoshi's totals: 2 exams, 60 sheets
        assertEquals(2, ScanInfoDao.getScanInfo().getScore());
        assertEquals(60, ScanInfoDao.getScanInfo().getCount());
        assertEquals(2, fragment.adapter.getCount());
    }

    @Test
    public void syncAppliesChangesRemovalsAndCascades() throws Exception {
        SQLiteDatabase db = db();
        // The stored class 101 has an old name and count, and class 999 is one the server does not
        // list, as the assertions below expect.
        db.execSQL("insert into class_table values (101, '旧名', 4), (102, '初二(2)班', 1), (999, '已删班', 1)");
        // Student 1001 has an old name, and students 1009 and 9001 are ones the sync is expected
        // to remove.
        db.execSQL("insert into stu_table values (1001, '4101', '旧名字', 101), (1002, '4102', '刘芳', 101),"
                + " (1003, '4103', '陈强', 101), (1009, '20140109', '转走', 101), (1004, '4201', '赵丽', 102),"
                + " (1005, '4202', '孙伟', 102), (9001, '20149901', '甲', 999)");
        // There are four score rows and three answer rows, and two of each belong to students 1009
        // and 9001.
        db.execSQL("insert into stu_score_table (exam_id, stu_id, class_id, stu_score) values (1, 1009, 101, 80),"
                + " (1, 9001, 999, 70), (1, 1002, 101, 90), (1, 1004, 102, 60)");
        db.execSQL("insert into stu_answer_table (exam_id, stu_id, class_id, selected) values (1, 1009, 101, 'A'),"
                + " (1, 9001, 999, 'B'), (1, 1002, 101, 'C')");
        // Scan info is already stored here, with number 7 read back as its score.
        db.execSQL("insert into scan_info_table (number, sheets) values (7, 9)");
        TestServer.signIn("zhanglaoshi", "123456");
        showFragment();
        pull(fragment.listView);
        TestServer.await(() -> synced);

        assertEquals("初二(1)班", ClassDao.getClassName(101));
        assertNull(ClassDao.getClassName(999));
        assertEquals(0, count("select count(*) from stu_table where stu_id in (1009, 9001)"));
        assertEquals("王小明", StudentDao.getStudentById("1001").getStuName());
        // removed students and the removed class take their answers and scores; others keep theirs
        assertEquals(2, count("select count(*) from stu_score_table where stu_id in (1002, 1004)"));
        // Of the four score rows, only the two for 1002 and 1004 remain.
        assertEquals(2, count("select count(*) from stu_score_table"));
        assertEquals(1, count("select count(*) from stu_answer_table where stu_id = 1002"));
        // Of the three answer rows, only the one for 1002 remains.
        assertEquals(1, count("select count(*) from stu_answer_table"));
        // scan info was already stored, so it is not fetched again
        assertEquals(7, ScanInfoDao.getScanInfo().getScore());
    }

    @Test
    public void studentListedUnderAnotherClassMovesThereAndTheSyncFinishes() throws Exception {
        // Student 1004 is stored under class 101, while the final assertion expects it under 102
        // once the sync ends.
        db().execSQL("insert into class_table values (101, '初二(1)班', 3), (102, '初二(2)班', 1)");
        db().execSQL("insert into stu_table values (1001, '4101', '王小明', 101), (1002, '4102', '刘芳', 101),"
                + " (1004, '4201', '赵丽', 101), (1005, '4202', '孙伟', 102)");
        TestServer.signIn("zhanglaoshi", "123456");
        showFragment();
        Runnable[] sync = { null };
        // The executor override captures the sync's background task instead of running it, so the
        // test can run that task on a thread it controls.
        ShadowPausedAsyncTask.overrideExecutor(task -> sync[0] = task);
        pull(fragment.listView);
        TestServer.await(() -> sync[0] != null);
        // The sync's database work runs on a thread of its own. A transaction left open there holds
        // every later database call for good, so the wait is bounded in real time.
        Thread background = new Thread(sync[0]);
        background.start();
        // Joining makes sure the background work has returned before the database is queried.
        background.join();
        // The lookup runs on its own thread so that get, limited to 20 s, throws TimeoutException
        // instead of hanging while the database is held.
        FutureTask<Student> moved = new FutureTask<>(() -> StudentDao.getStudentById("1004"));
        new Thread(moved).start();
        assertEquals(102, moved.get(20, TimeUnit.SECONDS).getClassId());
        // The listener may fire only after the background part, so synced is awaited before the
        // success toast is read.
        TestServer.await(() -> synced);
        assertEquals("同步班级成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void syncWithoutSessionShowsServerMessageAndStoresNothing() throws Exception {
        // Empty user fields and false flags leave no session, so the server's expired-login
        // message is expected.
        AnswerSheetApplication.getInstance().saveUser("", "", "", "", false, false);
        showFragment();
        pull(fragment.listView);
        TestServer.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ClassDao.getAllClasses().size());
        // The listener must not fire when the sync is refused.
        assertTrue(!synced);
    }

    @Test
    public void pullWithoutNetworkSaysSoAndEndsTheRefresh() throws Exception {
        showFragment();
        ConnectivityManager cm = (ConnectivityManager) fragment.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null active network info means no connection at all.
        shadowOf(cm).setActiveNetworkInfo(null);
        pull(fragment.listView);
        TestServer.await(() -> "无法连接到服务器，请检查网络！".equals(ShadowToast.getTextOfLatestToast()));
        // The pull's refreshing state must end even though no request was made.
        assertFalse(fragment.listView.isRefreshing());
    }

    @Test
    public void classRowShowsNameAndCountAndOpensItsStudents() throws Exception {
        // A class stored with count 3 is expected to show as "3人".
        ClassDao.insertClass(new ClassInfo(101, "初二(1)班", 3));
        showFragment();
        ListView list = fragment.listView.getRefreshableView();
        View row = fragment.adapter.getView(0, null, list);
        assertEquals("初二(1)班", ((TextView) row.findViewById(com.galtarel.answersheet.R.id.name)).getText().toString());
        TextView count = (TextView) row.findViewById(com.galtarel.answersheet.R.id.student_count);
        assertEquals("3人", count.getText().toString());
        // Clicking the count text, not the row, opens that class's StudentsActivity with its
        // class_id.
        count.performClick();
        Intent next = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(StudentsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(101, next.getIntExtra("class_id", -1));
    }
}
