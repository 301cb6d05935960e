package com.galtarel.answersheet.user.activity;

import android.text.TextUtils;
import android.view.View;

import com.galtarel.answersheet.api.ServerApi;
import com.galtarel.answersheet.exception.ServerUnreachableException;

class ForgetPasswordSubmitListener implements View.OnClickListener {

    final ForgetPasswordActivity activity;

    ForgetPasswordSubmitListener(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The new password is checked first, then the text of codeInput; only the first empty one
        // is reported.
        String newPassword = activity.passwordInput.getText().toString();
        if (TextUtils.isEmpty(newPassword)) {
            activity.showToast("请输入新密码");
        } else if (TextUtils.isEmpty(activity.codeInput.getText().toString())) {
            activity.showToast("请输入验证码");
        } else {
            try {
                // The phone comes from the activity field, and codeInput's text goes in as the
                // code argument.
                ServerApi.resetPassword(activity.phone, newPassword,
                        activity.codeInput.getText().toString(), activity.resetCallback);
            } catch (ServerUnreachableException e) {
                activity.showToast(e.getErrorMessage());
            }
        }
    }
}
