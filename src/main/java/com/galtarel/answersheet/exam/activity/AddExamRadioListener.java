package com.galtarel.answersheet.exam.activity;

import android.graphics.Color;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

	/**
	 * Recolours one question's options and records the checked option id in activity.answerMap,
	 * keyed by the question number in this question's label tag.
	 */
	class AddExamRadioListener implements OnCheckedChangeListener {
		final AddExamActivity activity;
		private final TextView label;

		AddExamRadioListener(AddExamActivity activity, TextView label) {
			this.activity = activity;
			this.label = label;
		}

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
			radioButton.setTextColor(Color.WHITE);
			int selectId = group.indexOfChild(radioButton);
			for (int i = 0; i < group.getChildCount(); i++) {
				RadioButton rb = (RadioButton) group.getChildAt(i);
				if (i != selectId) {
					rb.setTextColor(Color.parseColor("#838383"));
				} else {
					rb.setTextColor(Color.WHITE);
				}
			}

			// Remember the chosen answer under the question number, so a later choice in the same
			// group replaces the earlier id.
			activity.answerMap.put(label.getTag(), checkedId);
		}
	}
