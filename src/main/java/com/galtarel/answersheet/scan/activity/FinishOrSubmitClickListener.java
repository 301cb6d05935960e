/*
 * Decides how the camera screen closes. In experience mode, or when no start time is set, it
 * finishes at once with RESULT_OK; otherwise it hands the elapsed scan time to SubmitTimingTask,
 * which stores it and then finishes the screen.
 */
package com.galtarel.answersheet.scan.activity;

import android.app.Activity;
import android.view.View;

class FinishOrSubmitClickListener implements View.OnClickListener {
    final CameraActivity activity;

    FinishOrSubmitClickListener(CameraActivity cameraActivity) {
        this.activity = cameraActivity;
    }

    @Override
    public void onClick(View view) {
        if (!this.activity.experienceMode) {
            // A startTime of 0 is treated as having no timing to store, so the screen closes
            // without saving statistics.
            if (0 == this.activity.startTime) {
                this.activity.setResult(Activity.RESULT_OK);
                this.activity.finish();
                return;
            }
            this.activity.endTime = System.currentTimeMillis();
            // Elapsed milliseconds are narrowed to int; for example, a start of 1000 and an end of
            // 61000 pass 60000.
            new SubmitTimingTask(this.activity).execute(new Integer[]{Integer.valueOf((int) (this.activity.endTime - this.activity.startTime))});
            return;
        }
        this.activity.setResult(Activity.RESULT_OK);
        this.activity.finish();
    }
}
