/*
 * Opens the add-exam screen for a result and tells it whether this is the user's first add, using
 * a stored preference flag that the first click clears.
 */
package com.galtarel.answersheet.activity;

import android.content.Intent;
import android.view.View;

import com.galtarel.answersheet.config.PreferenceKeys;
import com.galtarel.answersheet.exam.activity.AddExamActivity;
import com.galtarel.answersheet.util.PreferenceHelper;

class AddExamClickListener implements View.OnClickListener {

    final MainActivity activity;

    AddExamClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // Defaults to true, so the very first click passes true; the flag is read before it is
        // cleared below, so that click still sees true.
        boolean isFirst = PreferenceHelper
                .getInstance(activity.context)
                .getBoolean(PreferenceKeys.PREF_FIRST_ADD_EXAM, true);

        Intent intent = new Intent(activity.getContext(),
                AddExamActivity.class);
        intent.putExtra("is_first_add_exam", isFirst);
        activity.startActivityForResult(intent, MainActivity.REQUEST_CODE_ANSWER);

        // Cleared after launching, so every later click passes false to AddExamActivity.
        PreferenceHelper.getInstance(activity.context)
                .putBoolean(PreferenceKeys.PREF_FIRST_ADD_EXAM, false);
    }
}
