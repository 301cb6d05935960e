/*
 * Gives touch feedback for the range-end row of AddExamActivity. On press, the row gets a
 * highlight background and the label turns white. On release, cancel or an outside touch, the
 * background is cleared and the label colour is restored: gray while the label still holds the
 * marker string, and system blue once it holds anything else.
 */
package com.galtarel.answersheet.exam.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.galtarel.answersheet.R;

	class AddExamRangeEndTouchListener implements OnTouchListener {
		final AddExamActivity activity;

		AddExamRangeEndTouchListener(AddExamActivity activity) {
			this.activity = activity;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				activity.rangeEndLayout.setBackgroundColor(Color.parseColor("#2BC9A3"));
				activity.rangeEndText.setTextColor(Color.WHITE);
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_OUTSIDE:
			case MotionEvent.ACTION_UP:
				activity.rangeEndLayout.setBackgroundColor(Color.TRANSPARENT);
				String endText = activity.rangeEndText.getText().toString();
				// An empty label takes the blue branch, the same as a picked end.
				if (!TextUtils.isEmpty(endText) && endText.contains("\u5230\u7b2c\u51e0\u9898")) {
					activity.rangeEndText.setTextColor(activity.getResources().getColor(R.color.ui_gray));
				} else {
					activity.rangeEndText.setTextColor(activity.getResources().getColor(R.color.system_blue));
				}
				break;
			default:
				break;
			}
			// Returning false leaves the event unconsumed, so the view's other handlers still see
			// the whole gesture.
			return false;
		}
	}
