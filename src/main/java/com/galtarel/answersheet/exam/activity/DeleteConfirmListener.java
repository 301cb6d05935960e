/*
 * Runs when the user confirms deleting the current student's record. It removes that student's
 * answers for the exam and the score entry of the page now shown, then finishes with RESULT_OK.
 */
package com.galtarel.answersheet.exam.activity;

import android.app.Activity;

import com.galtarel.answersheet.bean.ScoreBreakdown;
import com.galtarel.answersheet.db.AnswerDao;
import com.galtarel.answersheet.db.StuScoreDao;
import com.galtarel.answersheet.views.ConfirmCallback;

class DeleteConfirmListener implements ConfirmCallback {
    final StudentAnswersActivity activity;

    DeleteConfirmListener(StudentAnswersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        AnswerDao.deleteByExamStudent(activity.examId, "" + activity.currentStudentId);
        // The score row is deleted by the value getCorrectCount returns for the current page's
        // breakdown.
        StuScoreDao.deleteScoreById(((ScoreBreakdown) activity.stuScores.get(activity.viewPager.getCurrentItem())).getCorrectCount());
        activity.showToast("删除数据成功");
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onCancel() {
    }
}
