/*
 * Handles the "1" choice in ChangeExamActivity's score popup. It sets the tapped button and every
 * question row from position to the end of questionContainer to 1. It then closes
 * activity.popupWindow and shows the total returned by getTotalScore.
 */
package com.galtarel.answersheet.exam.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.galtarel.answersheet.R;

	class ChangeExamScoreOneListener implements OnClickListener {
		final ChangeExamActivity activity;
		private final Button button;
		private final int position;

		ChangeExamScoreOneListener(ChangeExamActivity activity, Button button, int position) {
			this.activity = activity;
			this.button = button;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			button.setText("1");
			// Rows before position keep their scores; every row must contain a txtTotalScore
			// Button.
			for (int i = position; i < activity.questionContainer.getChildCount(); i++) {
				View qView = activity.questionContainer.getChildAt(i);
				Button btnTemp = (Button) qView.findViewById(R.id.txtTotalScore);
				btnTemp.setText("1");
			}
			activity.popupWindow.dismiss();
			// The total is taken only after the loop, so it is computed once every changed row
			// shows the new value.
			activity.showTotalScore(activity.getTotalScore());
		}
	}
