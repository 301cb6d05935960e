/*
 * Validates input when the bind button is clicked, then calls ServerApi.bindPhone with the
 * dash-free phone, the code text and activity.bindCallback. The phone is checked before the code,
 * so one click shows at most one toast. A ServerUnreachableException from the call is shown as a
 * toast too.
 */
package com.galtarel.answersheet.user.activity;

import android.text.TextUtils;
import android.view.View;

import com.galtarel.answersheet.api.ServerApi;
import com.galtarel.answersheet.exception.ServerUnreachableException;
import com.galtarel.answersheet.util.PhoneValidator;

class BindPhoneSubmitListener implements View.OnClickListener {

    final BindPhoneActivity activity;

    BindPhoneSubmitListener(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Strips the dashes added by the format watcher, so "138-0013-8000" is validated and sent
        // as "13800138000".
        String phone = activity.phoneInput.getText().toString().replace("-", "");
        String code = activity.codeInput.getText().toString();
        if (!PhoneValidator.isValid(phone)) {
            activity.showToast("请输入合法的手机号");
        } else if (TextUtils.isEmpty(code)) {
            activity.showToast("请填写验证码");
        } else {
            try {
                ServerApi.bindPhone(phone, code, activity.bindCallback);
            } catch (ServerUnreachableException e) {
                activity.showToast(e.getErrorMessage());
            }
        }
    }
}
