/*
 * Back-button handler for the student answers screen: it reports RESULT_OK only after an answer
 * was corrected, then closes the screen.
 */
package com.galtarel.answersheet.exam.activity;

import android.app.Activity;
import android.view.View;

class BackClickListener implements View.OnClickListener {
    final StudentAnswersActivity activity;

    BackClickListener(StudentAnswersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.hasChanged) {
            activity.setResult(Activity.RESULT_OK);
        }
        activity.finish();
    }
}
