/*
 * Takes the start number picked in the dialog opened by StartNumberClickListener. If an end is
 * already set, the start must be below it, and an accepted start resizes the question list through
 * updateQuestionRange. If no end is set, the start is only recorded. In both cases an accepted
 * start becomes the start label's text and Integer tag and is saved as the last start value.
 */
package com.galtarel.answersheet.exam.activity;

import android.text.TextUtils;

import com.galtarel.answersheet.config.PreferenceKeys;
import com.galtarel.answersheet.util.PreferenceHelper;
import com.galtarel.answersheet.views.NumberSelectCallback;

	 class StartNumberPickListener implements NumberSelectCallback {
		final StartNumberClickListener startClickListener;
		StartNumberPickListener(StartNumberClickListener startClickListener) {
			this.startClickListener = startClickListener;
		}

		@Override
		public void onNumberSelected(int number) {
			AddExamActivity activity = startClickListener.activity;
			String endText = activity.rangeEndText.getText().toString();
			// The end counts as set only when its label is non-empty and lacks the marker string;
			// only then is its Integer tag read.
			if (!TextUtils.isEmpty(endText) && !endText.contains("\u5230\u7b2c\u51e0\u9898")) {
				int end = (Integer) activity.rangeEndText.getTag();
				// For example, with end 20, a start of 20 shows the toast and returns before any
				// label or preference changes.
				if (number >= end) {
					activity.showToast("\u8d77\u59cb\u4f4d\u7f6e\u8981\u5c0f\u4e8e\u7ed3\u675f\u4f4d\u7f6e");
					return;
				}
				activity.updateQuestionRange(number, end);
			}
			activity.rangeStartText.setText("\u7b2c" + number + "\u9898");
			activity.rangeStartText.setTag(Integer.valueOf(number));
			PreferenceHelper.getInstance(activity.context).putInt(PreferenceKeys.PREF_LAST_START_VALUE, number);
		}
	}
