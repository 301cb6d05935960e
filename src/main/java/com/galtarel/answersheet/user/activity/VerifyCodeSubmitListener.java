/*
 * Sends a phone registration once a code is entered. An empty code field shows a toast; otherwise
 * ServerApi.registerByPhone gets activity.phone, activity.password, the code text and
 * activity.loginCallback. Only the code comes from an input here; the phone and password are
 * activity fields.
 */
package com.galtarel.answersheet.user.activity;

import android.text.TextUtils;
import android.view.View;

import com.galtarel.answersheet.api.ServerApi;
import com.galtarel.answersheet.exception.ServerUnreachableException;

class VerifyCodeSubmitListener implements View.OnClickListener {

    final VeriFyCodeActivity activity;

    VerifyCodeSubmitListener(VeriFyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(activity.codeInput.getText().toString())) {
            activity.showToast("请输入验证码");
        } else {
            try {
                ServerApi.registerByPhone(activity.phone, activity.password, activity.codeInput.getText().toString(), activity.loginCallback);
            } catch (ServerUnreachableException e) {
                activity.showToast(e.getErrorMessage());
            }
        }
    }
}
