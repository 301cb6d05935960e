/*
 * Keeps the activity's title and currentStudentId in step with the selected page, which the delete
 * action relies on.
 */
package com.galtarel.answersheet.exam.activity;

import android.support.v4.view.ViewPager;

import com.galtarel.answersheet.bean.ScoreBreakdown;
import com.galtarel.answersheet.bean.Student;
import com.galtarel.answersheet.db.StudentDao;

class StudentPageChangeListener implements ViewPager.OnPageChangeListener {
    final StudentAnswersActivity activity;

    StudentPageChangeListener(StudentAnswersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        ScoreBreakdown scoreBreakdown = (ScoreBreakdown) activity.stuScores.get(position);
        // The student is looked up by the string form of the page breakdown's getPartialCount
        // value.
        Student currentStudent = StudentDao.getStudentById(scoreBreakdown.getPartialCount() + "");
        activity.currentStudentId = currentStudent.getStuId();
        activity.setTitleText(currentStudent.getStuName());
    }

    /**
     * Scroll progress is ignored; only settled selections matter.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
