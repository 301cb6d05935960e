/*
 * Handler bound to the given Looper that applies countdown messages to the send-code button. what
 * 1 only replaces the label. what 2 cancels activity.countdownTimer, re-enables the button, sets
 * the label from the message and restores the btn_common_bg background. Other codes are ignored.
 */
package com.galtarel.answersheet.user.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.galtarel.answersheet.R;

class ForgetPasswordHandler extends Handler {

    final ForgetPasswordActivity activity;

    ForgetPasswordHandler(ForgetPasswordActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.sendCodeButton.setText(msg.getData().getString("text"));
                break;
            case 2:
                // The timer is cancelled first so that no further ticks post messages after the
                // countdown has ended.
                activity.countdownTimer.cancel();
                activity.sendCodeButton.setEnabled(true);
                activity.sendCodeButton.setText(msg.getData().getString("text"));
                activity.sendCodeButton.setBackgroundResource(R.drawable.btn_common_bg);
                break;
            default:
                break;
        }
    }
}
