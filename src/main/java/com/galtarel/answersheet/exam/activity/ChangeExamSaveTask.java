/*
 * Recomputes and stores every saved score of the exam open in ChangeExamActivity. doInBackground
 * loads the breakdowns for activity.examId, passes each one through activity.calculateScore in
 * list order, and writes the new list in one StuScoreDao.updateScores call. onPostExecute runs on
 * the UI thread. It dismisses activity.progressDialog, which must exist before the task runs, and
 * then shows a toast. On success it also returns RESULT_OK and finishes.
 */
package com.galtarel.answersheet.exam.activity;

import android.app.Activity;
import android.os.AsyncTask;

import com.galtarel.answersheet.bean.ScoreBreakdown;
import com.galtarel.answersheet.db.StuScoreDao;

import java.util.ArrayList;
import java.util.List;

	/**
	 * 保存考试数据的任务
	 */
	class ChangeExamSaveTask extends AsyncTask<Void, Void, Boolean> {
		final ChangeExamActivity activity;

		ChangeExamSaveTask(ChangeExamActivity activity) {
			this.activity = activity;
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			List<ScoreBreakdown> breakdowns = StuScoreDao.getScoresByExam(Integer.valueOf(activity.examId));
			List<ScoreBreakdown> newBreakdowns = new ArrayList<ScoreBreakdown>();
			for (int i = 0; i < breakdowns.size(); i++) {
				ScoreBreakdown breakdown = breakdowns.get(i);
				ScoreBreakdown newBreakdown = activity.calculateScore(breakdown);
				newBreakdowns.add(newBreakdown);
			}
			// With no stored scores, an empty list is handed to updateScores, and that DAO's
			// return value alone decides success.
			boolean result = StuScoreDao.updateScores(newBreakdowns);
			return result;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			activity.progressDialog.dismiss();
			// result comes from a primitive boolean, so it is never null and the unboxing here
			// cannot throw.
			if (result) {
				activity.showToast("\u66f4\u65b0\u6210\u529f");
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
			} else {
				activity.showToast("\u66f4\u65b0\u5931\u8d25");
			}
		}
	}
