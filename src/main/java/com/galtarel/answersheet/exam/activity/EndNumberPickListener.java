/*
 * Takes the end number picked in the dialog opened by EndNumberClickListener and applies it to
 * AddExamActivity only if it exceeds the current start. An accepted value becomes the end label's
 * text and Integer tag and is saved as the last end value. It also resizes the question list
 * through updateQuestionRange(start, number).
 */
package com.galtarel.answersheet.exam.activity;

import com.galtarel.answersheet.R;
import com.galtarel.answersheet.config.PreferenceKeys;
import com.galtarel.answersheet.util.PreferenceHelper;
import com.galtarel.answersheet.views.NumberSelectCallback;

	 class EndNumberPickListener implements NumberSelectCallback {
		final EndNumberClickListener endClickListener;
		EndNumberPickListener(EndNumberClickListener endClickListener) {
			this.endClickListener = endClickListener;
		}

		@Override
		public void onNumberSelected(int number) {
			AddExamActivity activity = endClickListener.activity;
			// rangeStartText must already carry an Integer tag; a null tag throws on unboxing.
			int start = (Integer) activity.rangeStartText.getTag();
			// Equal counts as too small: with start 10, picking 10 only shows the toast, while 11
			// is accepted.
			if (number <= start) {
				activity.showToast("\u4eb2\uff0c\u6570\u5b57\u592a\u5c0f\u5566");
			} else {
				activity.rangeEndText.setText("\u7b2c" + number + "\u9898");
				activity.rangeEndText.setTextColor(activity.getResources().getColor(R.color.system_blue));
				activity.rangeEndText.setTag(Integer.valueOf(number));
				PreferenceHelper.getInstance(activity.context).putInt(PreferenceKeys.PREF_LAST_END_VALUE, number);
				activity.updateQuestionRange(start, number);
			}
		}
	}
