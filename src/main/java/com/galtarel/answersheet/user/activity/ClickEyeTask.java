/*
 * Runnable that, when run, fires a click on host.activity's clearButton as if the user had tapped
 * it.
 */
package com.galtarel.answersheet.user.activity;

class ClickEyeTask implements Runnable {
    final PhoneLoginResponseHandler host;

    ClickEyeTask(PhoneLoginResponseHandler phoneLoginResponseHandler) {
        this.host = phoneLoginResponseHandler;
    }

    @Override
    public void run() {
        host.activity.clearButton.performClick();
    }
}
