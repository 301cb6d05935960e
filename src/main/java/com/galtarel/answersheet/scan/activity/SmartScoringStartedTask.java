/*
 * Dismisses the popup and, when detection is off, turns detection on, hides the mask layer and
 * status text, shows a toast and starts the hint animation.
 */
package com.galtarel.answersheet.scan.activity;

import android.view.View;

class SmartScoringStartedTask implements Runnable {
    final CameraActivity activity;

    SmartScoringStartedTask(CameraActivity cameraActivity) {
        this.activity = cameraActivity;
    }

    @Override
    public void run() {
        this.activity.popupWindow.dismiss();
        // Because of this check, runs while detection is already on only dismiss the popup.
        if (!activity.detectionEnabled) {
            activity.detectionEnabled = true;
            activity.maskLayer.setVisibility(View.GONE);
            activity.statusText.setVisibility(View.GONE);
            activity.showToast("智能打分开启啦，赶快换下一张");
            activity.startHintAnimation();
        }

    }
}
