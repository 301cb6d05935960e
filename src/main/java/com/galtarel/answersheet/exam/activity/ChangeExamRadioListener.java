/*
 * Recolours one question's options in ChangeExamActivity whenever its checked option changes. The
 * checked RadioButton turns white and every other child turns gray. Unlike AddExamRadioListener,
 * it stores no answer. Every child of the group must be a RadioButton, or the cast throws
 * ClassCastException.
 */
package com.galtarel.answersheet.exam.activity;

import android.graphics.Color;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

	class ChangeExamRadioListener implements OnCheckedChangeListener {
		final ChangeExamActivity activity;

		ChangeExamRadioListener(ChangeExamActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
			radioButton.setTextColor(Color.WHITE);
			int selectId = group.indexOfChild(radioButton);
			// The loop sets the checked child white again, so the call before it only matters if
			// the button is not a direct child.
			for (int i = 0; i < group.getChildCount(); i++) {
				RadioButton rb = (RadioButton) group.getChildAt(i);
				if (i != selectId) {
					rb.setTextColor(Color.parseColor("#838383"));
				} else {
					rb.setTextColor(Color.WHITE);
				}
			}
		}
	}
