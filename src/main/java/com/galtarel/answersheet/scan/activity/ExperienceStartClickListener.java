/*
 * Launches the camera screen in experience mode, using the fixed experience exam id, when its view
 * is clicked.
 */
package com.galtarel.answersheet.scan.activity;

import android.content.Intent;
import android.view.View;

class ExperienceStartClickListener implements View.OnClickListener {
    final ExperienceImmediatelyActivity activity;

    ExperienceStartClickListener(ExperienceImmediatelyActivity experienceImmediatelyActivity) {
        this.activity = experienceImmediatelyActivity;
    }

    @Override
    public void onClick(View view) {
        Intent startIntent = new Intent(this.activity.getContext(), CameraActivity.class);
        // exam id used for the experience mode
        startIntent.putExtra("exam_id", "2147483647");
        startIntent.putExtra("isExperience", true);
        // Unlike the retry listeners, this one does not finish its activity, so back returns to
        // the start screen.
        this.activity.startActivity(startIntent);
    }
}
