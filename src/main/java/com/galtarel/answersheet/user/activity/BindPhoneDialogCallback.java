/*
 * On confirm, opens MainActivity with FLAG_ACTIVITY_CLEAR_TOP, then calls onLeave and finish on
 * the bind-phone activity. The cancel method runs no code, so the user stays on this screen.
 */
package com.galtarel.answersheet.user.activity;

import android.content.Intent;

import com.galtarel.answersheet.activity.MainActivity;
import com.galtarel.answersheet.views.ConfirmCallback;

class BindPhoneDialogCallback implements ConfirmCallback {

    final BindPhoneActivity activity;

    BindPhoneDialogCallback(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent(activity.getContext(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.onLeave();
        activity.finish();
    }

    @Override
    public void onCancel() {
    }
}
