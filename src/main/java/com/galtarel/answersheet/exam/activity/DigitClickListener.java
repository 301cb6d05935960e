/*
 * Digit key for AddExamActivity's on-screen number pad: each click appends its fixed digit to the
 * end of the EditText's text, wherever the cursor is.
 */
package com.galtarel.answersheet.exam.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

	class DigitClickListener implements OnClickListener {
		final AddExamActivity activity;
		private EditText input;
		private int digit;

		public DigitClickListener(AddExamActivity activity, EditText input, int digit) {
			this.activity = activity;
			this.input = input;
			this.digit = digit;
		}

		@Override
		public void onClick(View v) {
			input.getEditableText().append(String.valueOf(digit));
		}

	}
