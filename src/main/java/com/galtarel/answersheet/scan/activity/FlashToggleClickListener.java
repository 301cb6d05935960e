/*
 * Toggles the camera flash on click, but only when the device reports the camera flash system
 * feature. The shared flashOn flag on CameraActivity drives both the camera view and the button
 * icon.
 */
package com.galtarel.answersheet.scan.activity;

import android.content.pm.FeatureInfo;
import android.view.View;

import com.galtarel.answersheet.R;

class FlashToggleClickListener implements View.OnClickListener {
    final CameraActivity activity;

    FlashToggleClickListener(CameraActivity cameraActivity) {
        this.activity = cameraActivity;
    }

    @Override
    public void onClick(View view) {
        for (FeatureInfo info : this.activity.getContext().getPackageManager().getSystemAvailableFeatures()) {
            if ("android.hardware.camera.flash".equals(info.name)) {
                // Flag, camera and icon are updated together, so the icon matches the state just
                // sent to the camera.
                this.activity.flashOn = !this.activity.flashOn;
                this.activity.cameraView.setFlashEnabled(this.activity.flashOn);
                this.activity.actionButton.setImageResource(this.activity.flashOn ? R.drawable.camera_flash_on : R.drawable.camera_flash_off);
            }
        }
    }
}
