/*
 * Handles the "1" choice in AddExamActivity's score menu. It sets the tapped button and every
 * question row from position to the end of questionContainer to 1. It then closes
 * activity.menuPopup and shows the total from calculateTotalScore.
 */
package com.galtarel.answersheet.exam.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.galtarel.answersheet.R;

	class ScoreOneClickListener implements OnClickListener {
		final AddExamActivity activity;
		private final Button button;
		private final int position;

		ScoreOneClickListener(AddExamActivity activity, Button button, int position) {
			this.activity = activity;
			this.button = button;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			button.setText("1");
			// Rows before position keep their scores; every row must contain a score
			// Button.
			for (int i = position; i < activity.questionContainer.getChildCount(); i++) {
				View qView = activity.questionContainer.getChildAt(i);
				Button btnTemp = (Button) qView.findViewById(R.id.score);
				btnTemp.setText("1");
			}
			activity.menuPopup.dismiss();
			// The total is taken only after the loop, so it is computed once every changed row
			// shows the new value.
			activity.showTotalScore(activity.calculateTotalScore());
		}
	}
