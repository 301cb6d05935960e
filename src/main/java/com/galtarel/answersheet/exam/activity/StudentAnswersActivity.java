/*
 * Pages through the answer sheets of the students in a score list, one StudentAnswerFragment per
 * ScoreBreakdown, starting at the page the caller asked for. The title shows the current page's
 * student, and currentStudentId tracks that student; the page listener and the fragments, through
 * CorrectionListener, update it. A correction reported by a fragment sets hasChanged, so leaving
 * returns RESULT_OK. The action icon asks for confirmation before DeleteConfirmListener removes
 * the current student's data.
 */
package com.galtarel.answersheet.exam.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.galtarel.answersheet.R;
import com.galtarel.answersheet.activity.BaseActivity;
import com.galtarel.answersheet.bean.ScoreBreakdown;
import com.galtarel.answersheet.bean.Student;
import com.galtarel.answersheet.db.StudentDao;
import com.galtarel.answersheet.exam.list.CorrectionListener;
import com.galtarel.answersheet.exam.list.StudentAnswerFragment;
import com.galtarel.answersheet.util.Logger;
import com.galtarel.answersheet.views.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

import org.opencv.android.OpenCVLoader;

@SuppressLint("UseSparseArrays")
public class StudentAnswersActivity extends BaseActivity implements View.OnClickListener, CorrectionListener {

    private static String TAG = "StudentAnswersActivity";

    static {
        // Runs once when the class loads; the two native libraries are loaded only if OpenCV
        // initialised, and native methods such as drawSheet resolve only after loading.
        if (!OpenCVLoader.initDebug()) {
            Logger.error(TAG, "opencv 初始化错误");
        } else {
            System.loadLibrary("opencv_java");
            System.loadLibrary("process_frame");
        }
    }

    String examId;

    /**
     * Raw list of ScoreBreakdown from the intent, indexed like the pager pages; the listeners read
     * it by page index.
     */
    List stuScores;

    ViewPager viewPager;

    List<StudentAnswerFragment> fragments;

    private View overlayView;

    private int position = 0;
    boolean hasChanged = false;

    /**
     * Stays -1 until a student is resolved; the delete action uses it as the student key.
     */
    int currentStudentId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_answer_student);

        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public native void drawSheet(String filepath);

    @Override
    public void loadData() {
        examId = getIntent().getStringExtra("exam_id");
        // The list and start position come from StudentAnswersLauncher's extras; position must be
        // a valid index into stuScores.
        stuScores = (List) getIntent().getSerializableExtra("stuScores");
        position = getIntent().getIntExtra("position", 0);

        setOnBackClickListener(new BackClickListener(this));

        ImageView deleteImageView = (ImageView) findViewById(R.id.iv_action);
        deleteImageView.setVisibility(View.VISIBLE);
        deleteImageView.setOnClickListener(this);

        overlayView = findViewById(R.id.iv_overlay);
        viewPager = (ViewPager) findViewById(R.id.vp_student_picker);

        fragments = new ArrayList<StudentAnswerFragment>();
        for (int i = 0; i < stuScores.size(); i++) {
            ScoreBreakdown breakdown = (ScoreBreakdown) stuScores.get(i);

            StudentAnswerFragment fragment = new StudentAnswerFragment();
            Bundle arguments = new Bundle();
            arguments.putString("exam_id", examId);
            arguments.putSerializable("stuScore", breakdown);
            // Only the fragment at the start page is told it is visible first.
            arguments.putBoolean("isFirstVisible", i == position);
            fragment.setArguments(arguments);
            fragment.setListener(this);

            fragments.add(fragment);
        }

        viewPager.setAdapter(new StudentPagerAdapter(this, getSupportFragmentManager()));
        viewPager.setOnPageChangeListener(new StudentPageChangeListener(this));
        // onPageSelected fires only when the page changes, so for page 0 the title and student are
        // set below by hand.
        viewPager.setCurrentItem(position);

        if (position == 0) {
            ScoreBreakdown scoreBreakdown = (ScoreBreakdown) stuScores.get(0);
            Student currentStudent = StudentDao.getStudentById("" + scoreBreakdown.getPartialCount());
            currentStudentId = currentStudent.getStuId();
            setTitleText(currentStudent.getStuName());
        }
    }

    @Override
    public void onPopupToggled() {
        // Flips the overlay between shown and gone on each call, so calls must come in pairs for
        // it to end hidden.
        overlayView.setVisibility(View.GONE == overlayView.getVisibility() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCorrectionStarted() {
        hasChanged = true;
    }

    /**
     * Same exit rule as BackClickListener: RESULT_OK only after a correction.
     */
    @Override
    public void onBackPressed() {
        if (hasChanged) {
            setResult(Activity.RESULT_OK);
        }
        finish();
    }

    /**
     * Swaps the current page's entry for the new breakdown, keeping the list size and page indexes
     * unchanged.
     */
    @Override
    public void onScoreUpdated(ScoreBreakdown scoreBreakdown) {
        stuScores.remove(viewPager.getCurrentItem());

        stuScores.add(viewPager.getCurrentItem(), scoreBreakdown);
    }

    @Override
    public void setCurrentStudentId(int studentId) {
        this.currentStudentId = studentId;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_action:
                ConfirmDialog confirmDialog = new ConfirmDialog();
                confirmDialog.setStyle(1, 0);

                Bundle arguments = new Bundle();
                // The title names the current page's student, looked up by its breakdown's
                // getPartialCount value.
                arguments.putString("title", "确定要删除" + StudentDao.getStudentById(((ScoreBreakdown) stuScores.get(viewPager.getCurrentItem())).getPartialCount() + "").getStuName() + "的做题记录吗？");
                confirmDialog.setArguments(arguments);
                confirmDialog.setCallback(new DeleteConfirmListener(this));
                confirmDialog.show(getSupportFragmentManager(), "clear");
                break;
        }
    }

    @Override
    public void onTitleChanged(String title) {
        setTitleText(title);
    }
}
