/*
 * Runs on the handler's thread when the timeout fires: it shows a toast, opens the experience
 * failure screen and finishes the camera screen so that back does not return to it.
 */
package com.galtarel.answersheet.scan.activity;

import android.content.Intent;

class TimeoutFailureTask implements Runnable {
    final TimeoutTimerTask task;

    TimeoutFailureTask(TimeoutTimerTask timeoutTimerTask) {
        this.task = timeoutTimerTask;
    }

    @Override
    public void run() {
        this.task.activity.showToast("10秒钟没有返回");
        Intent failureIntent = new Intent(this.task.activity.getContext(), ExperienceFailureActivity.class);
        this.task.activity.startActivity(failureIntent);
        this.task.activity.finish();
    }
}
