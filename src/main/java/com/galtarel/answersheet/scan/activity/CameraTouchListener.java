/*
 * Forwards each touch on its view to the camera view so that focus moves to the touched point.
 */
package com.galtarel.answersheet.scan.activity;

import android.view.MotionEvent;
import android.view.View;

class CameraTouchListener implements View.OnTouchListener {
    final CameraActivity activity;

    CameraTouchListener(CameraActivity cameraActivity) {
        this.activity = cameraActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        this.activity.cameraView.focusAtPoint(motionEvent);
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
