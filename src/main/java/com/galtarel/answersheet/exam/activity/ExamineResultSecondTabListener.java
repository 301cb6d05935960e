/*
 * Switches ExamineResultActivity to its second tab, mirroring ExamineResultFirstTabListener. The
 * back button is drawn selected and the done button unselected, selectedIndex becomes 1, and the
 * statistics list replaces the answer list.
 */
package com.galtarel.answersheet.exam.activity;

import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;

import com.galtarel.answersheet.R;
import com.galtarel.answersheet.bean.ScoreBreakdown;
import com.galtarel.answersheet.db.StuScoreDao;

import java.util.List;

	class ExamineResultSecondTabListener implements OnClickListener {
		final ExamineResultActivity activity;

		ExamineResultSecondTabListener(ExamineResultActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// Taps while the second tab is already shown are ignored.
			if (0 == activity.selectedIndex) {
				activity.backButton.setBackgroundResource(R.drawable.right_btn);
				activity.backButton.setTextColor(Color.WHITE);
				activity.doneButton.setBackgroundResource(R.drawable.left_btn_nor);
				activity.doneButton.setTextColor(activity.getResources().getColor(R.color.system_blue));
				activity.selectedIndex = 1;
				activity.answerListView.setVisibility(View.GONE);
				activity.statListView.setVisibility(View.VISIBLE);
				
				// Statistics are loaded only while statsReady is false; the query for this exam
				// and class runs on the UI thread, and only its row count reaches loadStatistics.
				if (!activity.statsReady) {
					List<ScoreBreakdown> breakdowns = StuScoreDao.getScoresByExamAndClass(activity.examId, activity.classId);
					activity.loadStatistics(breakdowns.size());
				}
			}
		}
	}
