/*
 * Draws a line chart of one student's exam history. initViews reads the id and name sent by
 * StudentClickListener and loads the student's score breakdowns from StuScoreDao. Each breakdown
 * becomes one chart point whose total score and x-axis label come from QuestionDao and ExamDao
 * lookups, and the view built by LineChartBuilder is added to the chart layout. onCreate must set
 * the content view before calling initViews, because the layout lookup at the end of initViews
 * needs it.
 */
package com.galtarel.answersheet.classes.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.galtarel.answersheet.R;
import com.galtarel.answersheet.activity.BaseActivity;
import com.galtarel.answersheet.bean.ScoreBreakdown;
import com.galtarel.answersheet.bean.StudentLineChartModel;
import com.galtarel.answersheet.chart.LineChartBuilder;
import com.galtarel.answersheet.db.ExamDao;
import com.galtarel.answersheet.db.QuestionDao;
import com.galtarel.answersheet.db.StuScoreDao;

import java.util.ArrayList;
import java.util.List;

public class StudentScoresActivity extends BaseActivity {

    private int studentId;

    @Override
    public void initViews() {
        String title = getIntent().getStringExtra("stu_name");
        setTitleText(title);
        initTitleBar();
        // -1 is the default when the extra is missing; the early return then leaves the chart
        // layout empty.
        studentId = getIntent().getIntExtra("stu_id", -1);
        if (-1 == studentId) {
            showToast("数据异常");
            return;
        }

        List<ScoreBreakdown> scoreBreakdownList = StuScoreDao.getScoresByStudent(studentId);
        List<StudentLineChartModel> models = new ArrayList<>();
        // Starts at 0, so an empty breakdown list still hands the chart builder a maximum of 0.
        int maxMissCount = 0;

        for (ScoreBreakdown breakdown : scoreBreakdownList) {
            StudentLineChartModel chartModel = new StudentLineChartModel();
            int missCount = breakdown.getMissCount();
            if (missCount > maxMissCount) {
                maxMissCount = missCount;
            }
            chartModel.setExamScore(missCount);
            // getWrongCount() is turned into a string and used as the key for both the total-score
            // lookup and the exam-name lookup below.
            chartModel.setExamTotalScore(QuestionDao.getTotalScore(breakdown.getWrongCount() + ""));
            // 去掉前五个字符，并把 . 换成 /
            String date = ExamDao.getExamNameById(breakdown.getWrongCount() + "").substring(5).replace(".", "/");
            chartModel.setXAxisName(date);
            models.add(chartModel);
        }

        LineChartBuilder chartBuilder = new LineChartBuilder();
        View view = chartBuilder.createView(context, models, maxMissCount);
        LinearLayout layout = (LinearLayout) findViewById(R.id.chart);
        layout.addView(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.student_scores_activity);
        initViews();
    }
}
