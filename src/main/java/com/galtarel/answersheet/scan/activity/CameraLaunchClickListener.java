/*
 * Opens the camera scan screen on click, passing along the exam id and the experience flag. It
 * asks for a result under ScanGuideActivity's scan request code, so the guide screen gets a result
 * back when scanning ends.
 */
package com.galtarel.answersheet.scan.activity;

import android.content.Intent;
import android.view.View;

class CameraLaunchClickListener implements View.OnClickListener {
    private final boolean canStart;
    private final boolean isExperience;
    private final String examId;
    final ScanGuideActivity activity;

    CameraLaunchClickListener(ScanGuideActivity activity, boolean canStart, String examId, boolean isExperience) {
        this.activity = activity;
        this.canStart = canStart;
        this.examId = examId;
        this.isExperience = isExperience;
    }

    @Override
    public void onClick(View view) {
        // canStart is fixed when the listener is built, so a listener made with false never starts
        // the camera and a new listener is needed to enable it.
        if (canStart) {
            Intent cameraIntent = new Intent(this.activity.getContext(), CameraActivity.class);
            cameraIntent.putExtra("exam_id", this.examId);
            cameraIntent.putExtra("isExperience", this.isExperience);
            this.activity.startActivityForResult(cameraIntent, ScanGuideActivity.REQUEST_CODE_SCAN);
        }
    }
}
