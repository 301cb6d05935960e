/*
 * Asks ServerApi.sendRegisterCode to send another code to activity.phone, with
 * activity.sendCodeCallback handling the reply. The phone is not checked here, and a
 * ServerUnreachableException is reported through showToast.
 */
package com.galtarel.answersheet.user.activity;

import android.view.View;

import com.galtarel.answersheet.api.ServerApi;
import com.galtarel.answersheet.exception.ServerUnreachableException;

class VerifyCodeResendListener implements View.OnClickListener {

    final VeriFyCodeActivity activity;

    VerifyCodeResendListener(VeriFyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            ServerApi.sendRegisterCode(activity.phone, activity.sendCodeCallback);
        } catch (ServerUnreachableException e) {
            activity.showToast(e.getErrorMessage());
        }
    }
}
