/*
 * Opens the NumberPickerDialog for the end of AddExamActivity's question range, offering 1 to 60
 * with the last saved end preselected. The pick goes to an EndNumberPickListener, which reaches
 * the activity through its reference back to this listener.
 */
package com.galtarel.answersheet.exam.activity;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.View.OnClickListener;

import com.galtarel.answersheet.util.PreferenceHelper;
import com.galtarel.answersheet.views.NumberPickerDialog;

	class EndNumberClickListener implements OnClickListener {
		final AddExamActivity activity;

		EndNumberClickListener(AddExamActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			NumberPickerDialog dialog = new NumberPickerDialog();
			Bundle bundle = new Bundle();
			bundle.putInt("startNumber", 1);
			bundle.putInt("endNumber", 60);
			int chooseValue = PreferenceHelper.getInstance(activity.context)
					.getInt("pref_last_end_value");
			// A stored -1 is treated as no saved value, so the picker starts at 30.
			chooseValue = -1 == chooseValue ? 30 : chooseValue;
			bundle.putInt("chooseValue", chooseValue);
			dialog.setArguments(bundle);
			dialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
			dialog.setCallback(new EndNumberPickListener(this));
			dialog.show(activity.getSupportFragmentManager(), "picker");
		}
	}
