/*
 * Checks the dash-free phone number with PhoneValidator before calling the activity's
 * showSmsDelayDialog. An invalid number only shows a toast, so the dialog does not open without a
 * valid phone.
 */
package com.galtarel.answersheet.user.activity;

import android.view.View;

import com.galtarel.answersheet.util.PhoneValidator;

class BindPhoneNotReceivedListener implements View.OnClickListener {

    final BindPhoneActivity activity;

    BindPhoneNotReceivedListener(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!PhoneValidator.isValid(activity.phoneInput.getText().toString().replace("-", ""))) {
            activity.showToast("请先输入合法的手机号");
        } else {
            activity.showSmsDelayDialog();
        }
    }

}
