/*
 * Switches ExamineResultActivity to its first tab. The done button is drawn selected and the back
 * button unselected, selectedIndex becomes 0, and the answer list replaces the statistics list.
 */
package com.galtarel.answersheet.exam.activity;

import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;

import com.galtarel.answersheet.R;

	class ExamineResultFirstTabListener implements OnClickListener {
		final ExamineResultActivity activity;

		ExamineResultFirstTabListener(ExamineResultActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// Only acts while the second tab is selected, so a tap on the already shown tab
			// changes nothing.
			if (1 == activity.selectedIndex) {
				activity.doneButton.setBackgroundResource(R.drawable.left_btn);
				activity.doneButton.setTextColor(Color.WHITE);
				activity.backButton.setBackgroundResource(R.drawable.right_btn_nor);
				activity.backButton.setTextColor(activity.getResources().getColor(R.color.system_blue));
				activity.selectedIndex = 0;
				activity.answerListView.setVisibility(View.VISIBLE);
				activity.statListView.setVisibility(View.GONE);
			}
		}
	}
