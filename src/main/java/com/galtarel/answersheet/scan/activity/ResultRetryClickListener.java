/*
 * Starts another experience-mode camera session from the result screen, using the fixed experience
 * exam id. It then closes the result screen so that back does not reopen it.
 */
package com.galtarel.answersheet.scan.activity;

import android.content.Intent;
import android.view.View;

class ResultRetryClickListener implements View.OnClickListener {
    final ExperienceResultActivity activity;

    ResultRetryClickListener(ExperienceResultActivity experienceResultActivity) {
        this.activity = experienceResultActivity;
    }

    @Override
    public void onClick(View view) {
        Intent retryIntent = new Intent(this.activity.getContext(), CameraActivity.class);
        // exam id used for the experience mode
        retryIntent.putExtra("exam_id", "2147483647");
        retryIntent.putExtra("isExperience", true);
        this.activity.startActivity(retryIntent);
        // Finishing after starting leaves only the new camera screen in place of this one on the
        // back stack.
        this.activity.finish();
    }
}
