/*
 * Timer task that ticks the resend countdown on the verify-code send button. Each run reads the
 * button text and, unless it is the idle label, parses the leading two digits. It then posts
 * either what 1 with the next label or what 2 with the idle label to activity.countdownHandler.
 * The button text itself acts as the only counter state.
 */
package com.galtarel.answersheet.user.activity;

import android.os.Bundle;
import android.os.Message;

import com.galtarel.answersheet.util.Logger;

import java.util.TimerTask;

class VerifyCodeCountdownTask extends TimerTask {

    final VeriFyCodeActivity activity;

    VerifyCodeCountdownTask(VeriFyCodeActivity activity) {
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
                activity.countdownHandler.sendMessage(message);
            } else {
                leftSeconds--;
                Logger.debug("VeriFyCodeActivity", "leftSeconds = " + leftSeconds);
                Message message = Message.obtain();
                Bundle data = message.getData();
                message.what = 1;
                message.setData(data);
                // Values below 10 get a leading zero so that substring(0, 2) on the next run still
                // reads two digits.
                data.putString("text",
                        (leftSeconds < 10 ? ("0" + leftSeconds) : leftSeconds) + "秒重新发送");
                activity.countdownHandler.sendMessage(message);
            }
        }
    }
}
