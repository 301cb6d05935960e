/*
 * Drives scanning end to end. sheet builds camera preview frames of a filled-in answer sheet, the
 * tests feed them to CameraActivity through the shadow camera's preview callback, and then they
 * check the popup, toasts, started activities and the rows written to the answer, score and
 * statistics tables. setUp stores one student and a four-question exam and creates LoadActivity.
 * Each test that opens CameraActivity does so through camera(Intent), so tearDown can shut it
 * down. Other tests cover the trial flow, the one-time scan guide, tap-to-focus and the torch.
 */
package com.galtarel.answersheet.scan.activity;

import static com.galtarel.answersheet.exam.ExamFixtures.classRow;
import static com.galtarel.answersheet.exam.ExamFixtures.count;
import static com.galtarel.answersheet.exam.ExamFixtures.db;
import static com.galtarel.answersheet.exam.ExamFixtures.exam;
import static com.galtarel.answersheet.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.FeatureInfo;
import android.database.Cursor;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galtarel.answersheet.R;
import com.galtarel.answersheet.activity.LoadActivity;
import com.galtarel.answersheet.activity.MainActivity;
import com.galtarel.answersheet.activity.WatchPhotoActivity;
import com.galtarel.answersheet.bean.Student;
import com.galtarel.answersheet.config.PreferenceKeys;
import com.galtarel.answersheet.db.StudentDao;
import com.galtarel.answersheet.exam.ExamFixtures;
import com.galtarel.answersheet.user.activity.PhoneLoginAndRegisterActivity;
import com.galtarel.answersheet.util.PreferenceHelper;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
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
public class ScanTest {

    /**
     * Controllers of camera screens built through camera(Intent), kept so that tearDown can shut
     * each one down.
     */
    private final List<ActivityController<?>> cameras = new ArrayList<>();
    private String examId;

    @Before
    public void setUp() throws Exception {
        ExamFixtures.reset();
        classRow(101, "初二(1)班");
        StudentDao.insertStudent(new Student(1001, "4101", "王小明", 101));
        // Key ABCD worth 2, 3, 4 and 5 points, 14 in total.
        examId = exam("期中测验", "ABCD", 2, 3, 4, 5);
        // the launcher starts the scan engine and gives it the log directory
        Robolectric.buildActivity(LoadActivity.class).create();
    }

    @After
    public void tearDown() {
        // Runs each camera screen through pause, stop and destroy at the end of every test.
        for (ActivityController<?> c : cameras) c.pause().stop().destroy();
    }

    /**
     * A 640x480 NV21 camera frame holding the README's answer sheet, 12 px a unit at (20, 20):
     * answers.charAt(q - 1) is question q's option, or ' ' for none.
     */
    static byte[] sheet(String number, String answers) {
        // NV21 layout: a 640×480 luma plane of 307200 bytes followed by half as many chroma bytes,
        // 460800 in all.
        byte[] f = new byte[640 * 480 * 3 / 2];
        // Luma 255 makes the whole page white.
        Arrays.fill(f, (byte) 255);
        // Chroma 128 is neutral, so the frame has no colour.
        Arrays.fill(f, 640 * 480, f.length, (byte) 128);
        // A null number gives a blank white frame with no sheet in it.
        if (number == null) return f;
        // The outline is a 20×35-unit frame of dark cells at x 0 and 19 and y 0 and 34.
        for (int x = 0; x < 20; x++) {
            for (int y = 0; y < 35; y++) {
                if (x == 0 || y == 0 || x == 19 || y == 34) mark(f, x, y);
            }
        }
        // Digit d at position i darkens column 2 + i, row 2 + d; "4101" marks (2,6), (3,3), (4,2)
        // and (5,3).
        for (int i = 0; i < number.length(); i++) mark(f, 2 + i, 2 + number.charAt(i) - '0');
        for (int q = 1; q <= answers.length(); q++) {
            char c = answers.charAt(q - 1);
            // Question q sits in block (q - 1) / 20, six columns wide, at column offset A=0 to D=3
            // and row 13 + (q - 1) % 20; question 3 answered D marks (5,15).
            if (c != ' ') mark(f, 2 + 6 * ((q - 1) / 20) + c - 'A', 13 + (q - 1) % 20);
        }
        return f;
    }

    private static void mark(byte[] f, int x, int y) {
        // Unit (x, y) spans pixels 20 + 12x to 31 + 12x across and 20 + 12y to 31 + 12y down, so
        // corner unit (19,34) ends at pixel (259,439), inside the frame.
        for (int py = 20 + 12 * y; py < 32 + 12 * y; py++) Arrays.fill(f, py * 640 + 20 + 12 * x, py * 640 + 32 + 12 * x, (byte) 0);
    }

    private static Camera camera(CameraActivity a) {
        // The camera is a private field of the preview view, read by reflection so that the shadow
        // camera can be driven.
        return ReflectionHelpers.getField(a.cameraView, "mCamera");
    }

    private CameraActivity camera(Intent intent) {
        ActivityController<CameraActivity> c = Robolectric.buildActivity(CameraActivity.class, intent).setup();
        cameras.add(c);
        return c.get();
    }

    private static Intent experience() {
        return new Intent().putExtra("exam_id", "2147483647").putExtra("isExperience", true);
    }

    /**
     * Flattens a query result: columns joined by commas, each row ended with ';', for example
     * "1,a;2,b;"; a null column prints as "null".
     */
    private static String row(String sql, String... args) {
        Cursor c = db().rawQuery(sql, args);
        StringBuilder s = new StringBuilder();
        while (c.moveToNext()) {
            for (int i = 0; i < c.getColumnCount(); i++) s.append(i == 0 ? "" : ",").append(c.getString(i));
            s.append(';');
        }
        c.close();
        return s.toString();
    }

    @Test
    public void scanFromExamRowStoresAnswersScoreAndTimeThenListShowsAverage() throws Exception {
        // Marking the first scan as done skips the guide, so the scan button opens the camera.
        PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).putBoolean("pref_is_first_scan", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.listview)).getRefreshableView();
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.scan_btn).performClick();
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        CameraActivity camera = camera(intent);

        // ABDD against key ABCD scores A 2 + B 3 + D 5 = 10, with question 3 wrong.
        shadowOf(camera(camera)).invokePreviewCallback(sheet("4101", "ABDD"));
        await(() -> camera.popupWindow != null);
        View popup = camera.popupWindow.getContentView();
        assertEquals("王小明", ((TextView) popup.findViewById(R.id.stu_name)).getText().toString());
        assertEquals("得分:10", ((TextView) popup.findViewById(R.id.stu_score)).getText().toString());
        // The subquery finds the stored question id for a given exam and question number.
        String q = "(select question_id from question_table where exam_id = ? and question_index = ?)";
        assertEquals(examId + ",3,D,4101,1001,101;", row("select a.exam_id, question_index, selected, stu_admission_id,"
                + " stu_id, class_id from stu_answer_table a where question_id = " + q, examId, "3"));
        // One answer row per question.
        assertEquals(4, count("stu_answer_table", examId));
        // The score row holds 10 points, 1 wrong and 3 right.
        assertEquals(examId + ",1001,101,10,1,3;", row("select exam_id, stu_id, class_id, stu_score, wrong_question_count,"
                + " right_question_count from stu_score_table"));
        // The scanned frame is saved as a hidden photo named after the admission number.
        assertTrue(new File(PreferenceKeys.LOG_DIR_PATH + "/" + examId + "/.4101.jpg").exists());

        camera.onBackPressed();
        await(camera::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        // Closing the camera records one scan for the exam.
        assertEquals(examId + ",1;", row("select exam_id, exam_scan_count from exam_statistics_table"));
        // Hands the camera's result to the main screen, which reloads its class lines.
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, null);
        ListView scores = (ListView) list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.score_list);
        await(() -> scores.getVisibility() == View.VISIBLE);
        View classRow = scores.getAdapter().getView(0, null, scores);
        // One sheet of 10 points, so class 101 averages 10 of 14.
        assertEquals("10/14", ((TextView) classRow.findViewById(R.id.count_text)).getText().toString());
    }

    @Test
    public void unknownStudentShowsToastAndStoresNothing() throws Exception {
        CameraActivity camera = camera(new Intent().putExtra("exam_id", examId));
        shadowOf(camera(camera)).invokePreviewCallback(sheet("9999", "ABCD"));
        // 9999 is the admission number of no stored student.
        await(() -> ShadowToast.showedToast("准考证9999不在你的班级里面"));
        assertEquals(0, count("stu_answer_table", examId));
        assertEquals(0, count("stu_score_table", examId));
    }

    /**
     * Streams this frame to the camera, as a phone's camera does, until the condition holds (at most
     * 200 frames). The looper runs what is due without moving its clock on, so the popup stays
     * and the endless hint animation that its dismissal starts never runs.
     */
    private static void stream(CameraActivity camera, byte[] frame, BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(camera(camera)).invokePreviewCallback(frame);
            shadowOf(Looper.getMainLooper()).idle();
            // The pause gives work off the main thread time to finish between frames.
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void streamedSheetsAreEachScoredAfterARecordedOrBlankSheet() throws Exception {
        StudentDao.insertStudent(new Student(1002, "4102", "李华", 101));
        StudentDao.insertStudent(new Student(1003, "4103", "赵敏", 101));
        classRow(102, "初二(2)班");
        StudentDao.insertStudent(new Student(2001, "4201", "刘洋", 102));
        PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).putBoolean("pref_is_first_scan", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.listview)).getRefreshableView();
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.scan_btn).performClick();
        CameraActivity camera = camera(shadowOf(main).getNextStartedActivityForResult().intent);

        // Repeating a sheet already stored brings the already-recorded toast for its admission
        // number.
        stream(camera, sheet("4101", "ABCD"), () -> ShadowToast.showedToast("考号4101已录入"));
        // Streaming the same sheet many times still leaves one score row.
        assertEquals(1, count("stu_score_table", examId));
        stream(camera, sheet("4102", "ABCD"), () -> count("stu_score_table", examId) == 2);
        // The admission number is filled in but no answers are marked; the final score check shows
        // that no row is stored for it.
        for (int i = 0; i < 3; i++) shadowOf(camera(camera)).invokePreviewCallback(sheet("4103", "    "));
        // 4201 belongs to class 102 and is still scored; DCBA matches no key letter, so it gets 0.
        stream(camera, sheet("4201", "DCBA"), () -> count("stu_score_table", examId) == 3);
        assertEquals("1001,14;1002,14;2001,0;", row("select stu_id, stu_score from stu_score_table order by stu_id"));
        // Three stored sheets × 4 questions.
        assertEquals(12, count("stu_answer_table", examId));
    }

    @Test
    public void experienceShowsTheSheetPhotoFullScreen() throws Exception {
        ExperienceImmediatelyActivity start = Robolectric.buildActivity(ExperienceImmediatelyActivity.class).setup().get();
        start.findViewById(R.id.experienceStartScan).performClick();
        CameraActivity camera = camera(shadowOf(start).getNextStartedActivity());
        // A blank frame starts no activity.
        shadowOf(camera(camera)).invokePreviewCallback(sheet(null, ""));
        assertNull(shadowOf(camera).getNextStartedActivity());
        // "AB C" leaves question 3 unmarked.
        shadowOf(camera(camera)).invokePreviewCallback(sheet("4101", "AB C"));
        Intent next = shadowOf(camera).getNextStartedActivity();
        assertEquals(ExperienceResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("4101", next.getStringExtra("stu_admission_id"));
        assertTrue(camera.isFinishing());

        ExperienceResultActivity result = Robolectric.buildActivity(ExperienceResultActivity.class, next).setup().get();
        ImageView photo = (ImageView) result.findViewById(R.id.experience_photo);
        // The photo loads into the ImageView after setup, so the test waits for a drawable.
        await(() -> photo.getDrawable() != null);
        photo.performClick();
        Intent watch = shadowOf(result).getNextStartedActivity();
        // Trial photos go under the trial exam id, with the same hidden file name.
        assertEquals(PreferenceKeys.LOG_DIR_PATH + "/2147483647/.4101.jpg", watch.getStringExtra("imgPath"));
        WatchPhotoActivity full = Robolectric.buildActivity(WatchPhotoActivity.class, watch).setup().get();
        ImageView photoView = (ImageView) full.findViewById(R.id.photo_view);
        await(() -> photoView.getDrawable() != null);

        result.findViewById(R.id.buttonLogin).performClick();
        assertEquals(PhoneLoginAndRegisterActivity.class.getName(),
                shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        result.findViewById(R.id.buttonExperienceAgain).performClick();
        // Trying again restarts the camera in trial mode and closes the result screen.
        assertTrue(shadowOf(result).getNextStartedActivity().getBooleanExtra("isExperience", false));
        assertTrue(result.isFinishing());
    }

    @Test
    public void experienceWithoutSheetFor10sOpensFailurePage() throws Exception {
        CameraActivity camera = camera(experience());
        // Only a blank frame is fed; the wait covers the time until the camera gives up and
        // finishes.
        shadowOf(camera(camera)).invokePreviewCallback(sheet(null, ""));
        await(camera::isFinishing);
        Intent next = shadowOf(camera).getNextStartedActivity();
        assertEquals(ExperienceFailureActivity.class.getName(), next.getComponent().getClassName());
        ExperienceFailureActivity failure = Robolectric.buildActivity(ExperienceFailureActivity.class, next).setup().get();
        failure.findViewById(R.id.buttonLogin).performClick();
        assertEquals(PhoneLoginAndRegisterActivity.class.getName(),
                shadowOf(failure).getNextStartedActivity().getComponent().getClassName());
        failure.findViewById(R.id.buttonExperienceAgain).performClick();
        assertEquals(CameraActivity.class.getName(), shadowOf(failure).getNextStartedActivity().getComponent().getClassName());
        assertTrue(failure.isFinishing());
    }

    @Test
    public void firstScanShowsGuideOnceAndGuideOpensCamera() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.listview)).getRefreshableView();
        View scan = list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.scan_btn);
        // With the first-scan flag unset, the first click opens the guide.
        scan.performClick();
        Intent guide = shadowOf(main).getNextStartedActivity();
        assertEquals(ScanGuideActivity.class.getName(), guide.getComponent().getClassName());
        // The second click opens the camera directly, so the guide is shown once.
        scan.performClick();
        assertEquals(CameraActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        ScanGuideActivity screen = Robolectric.buildActivity(ScanGuideActivity.class, guide).setup().get();
        screen.findViewById(R.id.button).performClick();
        // The guide's button starts the camera for a result with the same exam id.
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(examId, camera.getStringExtra("exam_id"));
        // When the camera returns RESULT_OK, the guide finishes with RESULT_OK too.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void tapFocusesWhereTheFingerIsAndAFixedFocusCameraKeepsItsMode() {
        CameraActivity camera = camera(new Intent().putExtra("exam_id", examId));
        Camera.Parameters params = camera(camera).getParameters();
        // Sets up a fixed-focus camera that accepts one focus area.
        shadowOf(params).setMaxNumFocusAreas(1);
        shadowOf(params).setSupportedFocusModes(Camera.Parameters.FOCUS_MODE_FIXED);
        params.setFocusMode(Camera.Parameters.FOCUS_MODE_FIXED);
        camera(camera).setParameters(params);
        Camera.Size size = params.getPreviewSize();
        // The touch lands at half the preview width and height.
        camera.cameraView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, size.width / 2, size.height / 2, 0));
        // the middle of the preview is the middle of the camera's -1000..1000 area space
        assertEquals(new Rect(-150, -150, 150, 150), camera(camera).getParameters().getFocusAreas().get(0).rect);
        // Setting the focus area leaves the fixed focus mode unchanged.
        assertEquals(Camera.Parameters.FOCUS_MODE_FIXED, camera(camera).getParameters().getFocusMode());
    }

    @Test
    public void cameraHelpOpensViewOnlyGuideAndLedTogglesTorch() {
        FeatureInfo flash = new FeatureInfo();
        flash.name = "android.hardware.camera.flash";
        // Declaring the flash feature lets the LED button switch the torch.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addSystemAvailableFeature(flash);
        CameraActivity camera = camera(new Intent().putExtra("exam_id", examId));
        ImageView led = (ImageView) camera.findViewById(R.id.camera_led);
        led.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera(camera).getParameters().getFlashMode());
        // The LED icon switches to the flash-on drawable while the torch is on.
        assertEquals(R.drawable.camera_flash_on, shadowOf(led.getDrawable()).getCreatedFromResId());
        led.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera(camera).getParameters().getFlashMode());

        camera.findViewById(R.id.camera_help).performClick();
        Intent help = shadowOf(camera).getNextStartedActivity();
        ScanGuideActivity guide = Robolectric.buildActivity(ScanGuideActivity.class, help).setup().get();
        guide.findViewById(R.id.button).performClick();
        // When opened from the camera's help, the guide's button starts nothing.
        assertNull(shadowOf(guide).getNextStartedActivity());
    }
}
