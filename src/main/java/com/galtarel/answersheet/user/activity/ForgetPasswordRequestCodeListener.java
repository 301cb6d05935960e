/*
 * Requests a reset code for activity.phone through ServerApi.sendResetCode, with the activity's
 * sendCodeCallback handling the reply. No validation happens here; the phone is taken as already
 * set on the activity, and an unreachable server is reported as a toast.
 */
package com.galtarel.answersheet.user.activity;

import android.view.View;

import com.galtarel.answersheet.api.ServerApi;
import com.galtarel.answersheet.exception.ServerUnreachableException;

class ForgetPasswordRequestCodeListener implements View.OnClickListener {

    final ForgetPasswordActivity activity;

    ForgetPasswordRequestCodeListener(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            ServerApi.sendResetCode(activity.phone, activity.sendCodeCallback);
        } catch (ServerUnreachableException e) {
            activity.showToast(e.getErrorMessage());
        }
    }
}
