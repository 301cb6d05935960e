/*
 * Timer callback that posts TimeoutFailureTask to CameraActivity's handler, which moves the UI
 * work off the Timer's background thread.
 */
package com.galtarel.answersheet.scan.activity;

import java.util.TimerTask;

class TimeoutTimerTask extends TimerTask {
    final CameraActivity activity;

    TimeoutTimerTask(CameraActivity cameraActivity) {
        this.activity = cameraActivity;
    }

    @Override
    public void run() {
        this.activity.handler.post(new TimeoutFailureTask(this));
    }
}
