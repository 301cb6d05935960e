/*
 * Opens the scan guide from the camera screen with isFirstTimeScan set to false. The camera screen
 * is not finished, so back returns to it.
 */
package com.galtarel.answersheet.scan.activity;

import android.content.Intent;
import android.view.View;

class ScanGuideClickListener implements View.OnClickListener {
    final CameraActivity activity;

    ScanGuideClickListener(CameraActivity cameraActivity) {
        this.activity = cameraActivity;
    }

    @Override
    public void onClick(View view) {
        Intent scanIntent = new Intent(this.activity.getContext(), ScanGuideActivity.class);
        scanIntent.putExtra("isFirstTimeScan", false);
        this.activity.startActivity(scanIntent);
    }
}
