/*
 * Asks the server to send a binding code to the entered phone. The number has its dashes removed
 * and is checked with PhoneValidator; a valid one goes to ServerApi.sendBindCode with the
 * activity's sendCodeCallback, which handles the reply.
 */
package com.galtarel.answersheet.user.activity;

import android.view.View;

import com.galtarel.answersheet.api.ServerApi;
import com.galtarel.answersheet.exception.ServerUnreachableException;
import com.galtarel.answersheet.util.PhoneValidator;

class BindPhoneRequestCodeListener implements View.OnClickListener {

    final BindPhoneActivity activity;

    BindPhoneRequestCodeListener(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String phone = activity.phoneInput.getText().toString().replace("-", "");
        if (!PhoneValidator.isValid(phone)) {
            activity.showToast("请输入合法的手机号");
        } else {
            try {
                ServerApi.sendBindCode(phone, activity.sendCodeCallback);
            } catch (ServerUnreachableException e) {
                activity.showToast(e.getErrorMessage());
            }
        }
    }
}
