package com.galtarel.answersheet.user.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.galtarel.answersheet.R;

/**
 * Runs the verify screen's resend countdown on the main looper. Message 1 relabels the button;
 * message 2 ends the countdown and makes resend available again.
 */
class VeriFyCountdownHandler extends Handler {

    final VeriFyCodeActivity activity;

    VeriFyCountdownHandler(VeriFyCodeActivity veriFyCodeActivity, Looper looper) {
        super(looper);
        this.activity = veriFyCodeActivity;
    }

    @Override
    public void handleMessage(Message m) {
        switch (m.what) {
            case 1:
                activity.sendCodeButton.setText(m.getData().getString("text"));
                break;
            case 2:
                // Stops the Timer so no more ticks arrive once the button is re-enabled. onDestroy
                // has already cancelled it and cleared the field when this arrives late.
                if (activity.countdownTimer != null) {
                    activity.countdownTimer.cancel();
                }
                activity.sendCodeButton.setEnabled(true);
                activity.sendCodeButton.setText(m.getData().getString("text"));
                activity.sendCodeButton.setBackgroundResource(R.drawable.bg_cell_blue);
                break;
        }
    }
}
