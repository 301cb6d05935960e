/*
 * Saves an exam statistics record in the background from the elapsed scan time passed in, the exam
 * id and the activity's processed count. It then finishes CameraActivity with RESULT_OK on the UI
 * thread.
 */
package com.galtarel.answersheet.scan.activity;

import android.app.Activity;
import android.os.AsyncTask;

import com.galtarel.answersheet.bean.ExamStatistics;
import com.galtarel.answersheet.db.ExamStatisticsDao;

class SubmitTimingTask extends AsyncTask<Integer, Integer, Boolean> {
    final CameraActivity activity;

    SubmitTimingTask(CameraActivity cameraActivity) {
        this.activity = cameraActivity;
    }

    @Override
    protected Boolean doInBackground(Integer... integers) {
        int timing = integers[0].intValue();
        ExamStatistics examStatistics = new ExamStatistics();
        // examId must parse as an int, or Integer.valueOf throws NumberFormatException.
        examStatistics.setExamId(Integer.valueOf(this.activity.examId).intValue());
        examStatistics.setExamTime(timing);
        examStatistics.setScanCount(activity.processedCount);
        return Boolean.valueOf(ExamStatisticsDao.insertStatistics(examStatistics));
    }

    @Override
    protected void onPostExecute(Boolean inserted) {
        super.onPostExecute(inserted);
        // The screen closes with RESULT_OK whether or not the insert succeeded.
        this.activity.setResult(Activity.RESULT_OK);
        this.activity.finish();
    }
}
