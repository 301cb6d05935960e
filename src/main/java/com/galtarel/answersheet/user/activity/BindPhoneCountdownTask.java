/*
 * Timer task that ticks the resend countdown shown on the activity's send-code button. Each run
 * reads the button text. If the text is not the idle label, the task parses the leading two digits
 * and posts a message to activity.handler: what 1 carries the next label, and what 2 carries the
 * idle label once zero is reached. The button is never written here; every change goes through the
 * handler.
 */
package com.galtarel.answersheet.user.activity;

import android.os.Bundle;
import android.os.Message;

import com.galtarel.answersheet.util.Logger;

import java.util.TimerTask;

class BindPhoneCountdownTask extends TimerTask {

    final BindPhoneActivity activity;

    BindPhoneCountdownTask(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String seconds = activity.sendCodeButton.getText().toString();
        if (!"发送验证码".equals(seconds)) {
            // The button text starts with the two-digit seconds left
            int leftSeconds = Integer.valueOf(seconds.substring(0, 2));
            if (leftSeconds == 0) {
                Message message = Message.obtain();
                Bundle data = message.getData();
                message.what = 2;
                message.setData(data);
                data.putString("text", "发送验证码");
                activity.handler.sendMessage(message);
            } else {
                leftSeconds--;
                Logger.debug("BindPhoneActivity", "leftSeconds = " + leftSeconds);
                Message message = Message.obtain();
                Bundle data = message.getData();
                message.what = 1;
                message.setData(data);
                // Pads to two digits so that the next run's substring(0, 2) still parses; 9
                // becomes "09秒重新发送".
                data.putString("text",
                        (leftSeconds < 10 ? ("0" + leftSeconds) : leftSeconds) + "秒重新发送");
                activity.handler.sendMessage(message);
            }
        }
    }
}
