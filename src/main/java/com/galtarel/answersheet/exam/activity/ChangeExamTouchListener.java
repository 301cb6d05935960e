/*
 * Gives press feedback for a score button in ChangeExamActivity and opens its option popup. On
 * ACTION_DOWN, the button gets the input shape and white text. When the gesture ends, the listener
 * converts the button's position into an offset within questionContainer. It then calls
 * activity.showOptionPopup with the touched view and restores the normal background and blue text.
 */
package com.galtarel.answersheet.exam.activity;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.TextView;

import com.galtarel.answersheet.R;
import com.galtarel.answersheet.util.Logger;

	class ChangeExamTouchListener implements OnTouchListener {
		final ChangeExamActivity activity;
		private final Button button;
		private final int position;

		ChangeExamTouchListener(ChangeExamActivity activity, Button button, int position) {
			this.activity = activity;
			this.button = button;
			this.position = position;
		}

		@Override
		public boolean onTouch(View view, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				button.setBackgroundResource(R.drawable.shape_corner_input);
				button.setTextColor(Color.WHITE);
				break;
			// Cancel and outside fall through to the up branch, so a cancelled gesture also opens
			// the popup.
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_OUTSIDE:
			case MotionEvent.ACTION_UP:
				// The first visible question's label gives the index offset
				TextView indexText = (TextView) activity.questionContainer.getChildAt(0)
						.findViewById(R.id.index);
				// The first row's label must be a number plus ". ", otherwise Integer.valueOf
				// throws NumberFormatException; an empty container makes getChildAt(0) null.
				String indexStr = indexText.getText().toString().replace(". ", "");
				int startIndex = Integer.valueOf(indexStr) - 1;
				// For example, a first label "5. " gives startIndex 4, so a button at position 7
				// gets preOffset 3.
				int preOffset = position - startIndex;
				activity.showOptionPopup((Button) view, preOffset);
				Logger.debug("ChangeTestActivity", "\u6309\u538bUP");
				button.setBackgroundResource(R.drawable.question_bg);
				button.setTextColor(activity.getResources().getColor(R.color.system_blue));
				break;
			default:
				Logger.debug("ChangeTestActivity", "\u5176\u4ed6\u70b9\u51fb");
				break;
			}
			// Returning false leaves the event unconsumed, so the button's other handlers still
			// receive it.
			return false;
		}
	}
