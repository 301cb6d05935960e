/*
 * Tests the "me" tab: counters made from local statistics and a server baseline and pushed back to
 * the server, the header stretching on a pull, picking, cropping and uploading an avatar, the
 * update check, cache clearing, sharing, the about and feedback dialogs, and signing in and out.
 * Each test starts from an emptied database and a running TestServer, seeds rows or signs in, then
 * builds a fresh MainActivity on page 2 through openTab. The helpers idle the main looper after
 * each click so that posted work has run before the assertions. Dialogs are found by fragment tag
 * or as the latest AlertDialog.
 */
package com.galtarel.answersheet.user.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtarel.answersheet.AnswerSheetApplication;
import com.galtarel.answersheet.R;
import com.galtarel.answersheet.TestServer;
import com.galtarel.answersheet.activity.MainActivity;
import com.galtarel.answersheet.api.ResponseParser;
import com.galtarel.answersheet.api.ServerApi;
import com.galtarel.answersheet.bean.ScoreSummary;
import com.galtarel.answersheet.classes.list.ClassesSyncTest;
import com.galtarel.answersheet.config.PreferenceKeys;
import com.galtarel.answersheet.user.activity.ImageCropActivity;
import com.galtarel.answersheet.user.activity.PhoneLoginAndRegisterActivity;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.update.UmengUpdateAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The "me" tab, opened as the app opens it: MainActivity, page 2. */
@RunWith(RobolectricTestRunner.class)
public class UserFragmentTest {

    /**
     * Set by openTab, so every test calls openTab before the text, click or confirm helpers; a
     * test that reopens the tab replaces it.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // The tables are emptied before every test, so the counters come only from the rows that
        // test inserts.
        ClassesSyncTest.resetDb();
        TestServer.start();
    }

    /** checkUpdate leaves its settings in the update agent's statics: back to MainActivity's defaults. */
    @After
    public void resetUpdateAgent() {
        UmengUpdateAgent.setUpdateListener(null);
        UmengUpdateAgent.setUpdateAutoPopup(true);
        UmengUpdateAgent.setUpdateOnlyWifi(true);
    }

    private void openTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.main_pager)).setCurrentItem(2);
        idle();
    }

    private static void idle() {
        // Runs every task queued on the main looper, including any that are already due.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        // The id must name a TextView inside main, or the cast fails.
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        // Idling after the click lets dialogs and fragment transactions posted by the handler be
        // shown before the test looks for them.
        main.findViewById(id).performClick();
        idle();
    }

    /** Clicks a button of the ConfirmDialog shown under this tag. */
    private void confirm(String tag, int button) {
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
        // The button id, such as R.id.btn_ok, is looked up inside the dialog's own view, not in
        // the activity.
        dialog.getView().findViewById(button).performClick();
        idle();
    }

    private static void addStatistics(int scans) {
        // Each call adds one statistics row for exam 1 with exam_time 30, and the scan count is
        // bound through the ? placeholder.
        ClassesSyncTest.db().execSQL("insert into exam_statistics_table (exam_id, exam_time, exam_scan_count) values (1, 30, ?)",
                new Object[] { scans });
    }

    private static ScoreSummary serverTotals() throws Exception {
        // A one-element array lets the handler hand the raw response out to the await lambda;
        // parseScanInfo then turns it into the totals the server holds.
        String[] pulled = { null };
        ServerApi.fetchScanInfo(new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                pulled[0] = response;
            }
        });
        TestServer.await(() -> pulled[0] != null);
        return ResponseParser.parseScanInfo(pulled[0]);
    }

    private static void touch(View v, int action, float y) {
        // Down time and event time are both now, with x fixed at 10 and meta state 0; dispatching
        // the event to the view lets its touch handling see it as a real touch.
        v.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, y, 0));
    }

    @Test
    public void countersAddTheServerBaselineArePushedAndTheHeaderStretches() throws Exception {
        TestServer.signIn("wanglaoshi", "111111");
        // Two statistics rows with 30 and 5 scans, plus the scan_info row's 2 and 60, give 2+2=4
        // exams and 35+60=95 papers.
        addStatistics(30);
        addStatistics(5);
        ClassesSyncTest.db().execSQL("insert into scan_info_table (number, sheets) values (2, 60)");
        openTab();
        assertEquals("4", text(R.id.exam_count));
        assertEquals("95", text(R.id.paper_count));
        ScoreSummary pushed = serverTotals();
        // The totals are fetched again, up to 50 times, until the server reports 4 exams; the
        // paper count is checked after the loop.
        for (int i = 0; i < 50 && pushed.getScore() != 4; i++) { // the push may still be on its way
            pushed = serverTotals();
        }
        assertEquals(4, pushed.getScore());
        assertEquals(95, pushed.getCount());

        View scroll = main.findViewById(R.id.scroll_view);
        View header = main.findViewById(R.id.background_img);
        int height = header.getHeight();
        // A drag from y 10 to y 210, 200 pixels, stretches the header by 100; lifting the finger
        // restores its laid-out height.
        touch(scroll, MotionEvent.ACTION_DOWN, 10);
        touch(scroll, MotionEvent.ACTION_MOVE, 210);
        assertEquals(height + 100, header.getLayoutParams().height);
        touch(scroll, MotionEvent.ACTION_UP, 210);
        assertEquals(height, header.getLayoutParams().height);
    }

    @Test
    public void withoutBaselineCountersAreTheLocalTotals() {
        // Without signing in and without a scan_info row, the only source is the single row: 1
        // exam and 12 papers.
        addStatistics(12);
        openTab();
        assertEquals("1", text(R.id.exam_count));
        assertEquals("12", text(R.id.paper_count));
    }

    @Test
    public void pickedPictureIsCroppedUploadedAndStored() throws Exception {
        TestServer.signIn("zhanglaoshi", "123456");
        openTab();
        click(R.id.test_item);
        // The first item of the avatar menu asks for a picture with ACTION_PICK, for a result.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic.jpg");
        FileOutputStream out = new FileOutputStream(picture);
        // An 80×40 picture is written to a file, so the file URI returned by the picker resolves
        // to a path that the crop screen receives as imgPath.
        Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(picture.getPath(), crop.getStringExtra("imgPath"));

        ImageCropActivity cropper = Robolectric.buildActivity(ImageCropActivity.class, crop).setup().get();
        // Confirming the crop returns RESULT_OK and saves a 40×40 square, its side equal to the
        // picture's shorter edge.
        cropper.findViewById(R.id.btn_crop_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        Bitmap avatar = BitmapFactory.decodeFile(PreferenceKeys.LOG_DIR_PATH + "/.avatar.jpg");
        assertEquals(40, avatar.getWidth());
        assertEquals(40, avatar.getHeight());

        // Returning the crop result with no data starts the upload; when it finishes, the
        // application holds the avatar URL from the server.
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, null);
        TestServer.await(() -> !AnswerSheetApplication.getInstance().getAvatarUrl().isEmpty());
        assertTrue(AnswerSheetApplication.getInstance().getAvatarUrl().startsWith("http://app.service.example/app/avatar/"));
    }

    @Test
    public void pickedPictureWithoutAMediaRowIsNotFound() {
        openTab();
        click(R.id.test_item);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        // This content URI is answered by a cursor with a DATA column and no rows, so moveToFirst
        // is false and the path lookup finds nothing.
        Uri picture = Uri.parse("content://media/external/images/media/7");
        MatrixCursor noRows = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
        shadowOf(main.getContentResolver()).setCursor(picture, new BaseCursor() { // the media store's answer
            @Override
            public boolean moveToFirst() {
                return noRows.moveToFirst();
            }

            @Override
            public int getColumnIndex(String column) {
                return noRows.getColumnIndex(column);
            }

            @Override
            public String getString(int column) {
                return noRows.getString(column);
            }

            @Override
            public void close() {
                noRows.close();
            }
        });
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        // The not-found toast is shown and no crop screen is started.
        assertEquals("图片没找到", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }

    @Test
    public void checkUpdateOffersTheReleaseOrSaysThereIsNone() throws Exception {
        openTab();
        // No dialog exists before the click, so the one checked next comes from the update check.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        click(R.id.check_update);
        assertEquals("发现新版本 1.1", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        // Raising the installed versionCode to 2 makes the same release no longer newer, so the
        // second check reports that there is no update.
        shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName()).versionCode = 2;
        click(R.id.check_update);
        assertEquals("没有更新", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clearCacheShowsTheSizeAndDeletesSheetImagesOnly() throws Exception {
        // A sheet image is placed in an exam folder inside LOG_DIR_PATH, and an unrelated file is
        // placed at the top level of the same directory.
        File examDir = new File(PreferenceKeys.LOG_DIR_PATH, "7");
        examDir.mkdirs();
        RandomAccessFile sheet = new RandomAccessFile(new File(examDir, ".4101.jpg"), "rw");
        // 1572864 bytes is 1.5 × 1048576, and the dialog shows the size rounded to "2M".
        sheet.setLength(1572864); // 1.5 MB
        sheet.close();
        File appIcon = new File(PreferenceKeys.LOG_DIR_PATH, "app.png");
        appIcon.createNewFile();
        openTab();
        click(R.id.test_item2);
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("delete");
        assertEquals("是否清理图片缓存2M？", ((TextView) dialog.getView().findViewById(R.id.txt_title)).getText().toString());
        confirm("delete", R.id.btn_ok);
        // Clearing finishes asynchronously, so the test waits for its toast; the exam folder is
        // gone, while the top-level file remains.
        TestServer.await(() -> "缓存已清理".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(examDir.exists());
        assertTrue(appIcon.exists());
    }

    @Test
    public void shareSendsTheAppTextToTheChosenPlatform() throws Exception {
        openTab();
        click(R.id.share_app);
        // The share dialog may appear only after posted work has run, so the test waits for it.
        TestServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The platform entries are clickable tagged views; the first one found stands for the
        // chosen platform.
        View platform = findTagged(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView());
        platform.performClick();
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The send intent is started from the application, so it is read from the application's
        // shadow, not from main's.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("三分钟改完一个班的试卷"));
    }

    private static View findTagged(View v) {
        // Searches depth-first in child order, returning the first view that has a tag and is
        // clickable, or null if none is found.
        if (v.getTag() != null && v.isClickable()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findTagged(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aboutShowsTheVersionAndFeedbackOpensItsDialog() {
        openTab();
        click(R.id.update_progress);
        // The about dialog's message carries the installed version name.
        assertEquals("版本：1.0", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        click(R.id.about_service);
        // The feedback item opens a dialog of its own, distinct from the about dialog.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() != about);
    }

    @Test
    public void loginButtonOpensPhoneLoginAndSignedInShowsThePhone() throws Exception {
        openTab();
        // While signed out, the name is hidden and the login button leads to the phone login
        // screen.
        assertEquals(View.GONE, main.findViewById(R.id.user_name).getVisibility());
        click(R.id.login_button);
        assertEquals(PhoneLoginAndRegisterActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        TestServer.signIn("zhanglaoshi", "123456");
        // The tab is rebuilt after signing in, and then shows the account's phone in the 3-4-4
        // grouping instead of the login button.
        openTab();
        assertEquals(View.GONE, main.findViewById(R.id.login_button).getVisibility());
        assertEquals("138-0013-8000", text(R.id.user_name));
    }

    @Test
    public void signOutAsksThenClearsExamDataAndSessionAndShowsTheLoginButton() throws Exception {
        TestServer.signIn("wanglaoshi", "111111");
        ClassesSyncTest.db().execSQL("insert into exam_table (exam_name, date) values ('期中', '2014.05.01')");
        ClassesSyncTest.db().execSQL("insert into scan_info_table (number, sheets) values (2, 60)");
        addStatistics(3);
        openTab();
        // Tapping the name asks for confirmation in the dialog tagged "delete"; only its OK button
        // signs out.
        click(R.id.user_name);
        confirm("delete", R.id.btn_ok);
        assertEquals(View.VISIBLE, main.findViewById(R.id.login_button).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.user_name).getVisibility());
        TestServer.await(() -> "已退出登录".equals(ShadowToast.getTextOfLatestToast()));
        // After signing out, the exam counter is 0 and all eight tables are empty, including the
        // ones this test seeded.
        assertEquals("0", text(R.id.exam_count));
        for (String table : new String[] { "class_table", "exam_table", "exam_statistics_table", "question_table",
                "scan_info_table", "stu_table", "stu_answer_table", "stu_score_table" }) {
            assertEquals(table, 0, ClassesSyncTest.count("select count(*) from " + table));
        }
        // The session id and telephone are cleared, while the username stays set.
        assertEquals("", AnswerSheetApplication.getInstance().getSessionId());
        assertEquals("", AnswerSheetApplication.getInstance().getTelephone());
        assertEquals("王老师", AnswerSheetApplication.getInstance().getUsername());
    }
}
