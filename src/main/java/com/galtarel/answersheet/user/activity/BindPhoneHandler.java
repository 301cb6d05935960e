/*
 * Main-thread handler that updates the bind-phone screen's send-code button from messages. Each
 * message carries the button label in its bundle under "text".
 */
package com.galtarel.answersheet.user.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.galtarel.answersheet.R;

class BindPhoneHandler extends Handler {

    final BindPhoneActivity bindActivity;

    BindPhoneHandler(BindPhoneActivity activity, Looper looper) {
        super(looper);
        bindActivity = activity;
    }

    @Override
    public void handleMessage(Message m) {
        // A what of 1 only relabels the button. A what of 2 cancels countdownTimer, then
        // re-enables the button with the blue background. Any other code is ignored.
        switch (m.what) {
            case 1:
                bindActivity.sendCodeButton.setText(m.getData().getString("text"));
                break;
            case 2:
                bindActivity.countdownTimer.cancel();
                bindActivity.sendCodeButton.setEnabled(true);
                bindActivity.sendCodeButton.setText(m.getData().getString("text"));
                bindActivity.sendCodeButton.setBackgroundResource(R.drawable.bg_cell_blue);
                break;
        }
    }
}
