package com.galtarel.answersheet.scan.activity;

import android.content.pm.FeatureInfo;
import android.view.View;

import com.galtarel.answersheet.R;
import com.galtarel.answersheet.views.AnswerSheetCameraViev;

class FlashToggleClickListener implements View.OnClickListener {
    final CameraActivity activity;

    FlashToggleClickListener(CameraActivity cameraActivity) {
        this.activity = cameraActivity;
    }

    @Override
    public void onClick(View view) {
        // The toggle runs only when the device reports the flash feature; otherwise the click does
        // nothing.
        for (FeatureInfo info : this.activity.getContext().getPackageManager().getSystemAvailableFeatures()) {
            if ("android.hardware.camera.flash".equals(info.name)) {
                AnswerSheetCameraViev cameraView = this.activity.cameraView;
                CameraActivity cameraActivity = this.activity;
                // Here the scanning field holds the flash state. It is flipped, applied to the
                // camera view and mirrored in the button icon.
                boolean flashOn = !this.activity.scanning;
                cameraActivity.scanning = flashOn;
                cameraView.setFlashEnabled(flashOn);
                this.activity.actionButton.setImageResource(this.activity.scanning ? R.drawable.camera_flash_on : R.drawable.camera_flash_off);
            }
        }
    }
}
