/*
 * Handles the reply to a password reset and chains straight into a login. When parseResetResult is
 * true, ServerApi.login is called with activity.phone, the new password read from passwordInput,
 * and activity.checkCallback. A false result or a network failure shows the reset-failed toast.
 * Parse and server errors are logged under the ForgetPasswordActivity tag and shown.
 */
package com.galtarel.answersheet.user.activity;

import org.json.JSONException;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.galtarel.answersheet.api.ResponseParser;
import com.galtarel.answersheet.api.ServerApi;
import com.galtarel.answersheet.exception.ResponseException;
import com.galtarel.answersheet.exception.ServerUnreachableException;
import com.galtarel.answersheet.exception.ServiceException;
import com.galtarel.answersheet.util.Logger;

class ForgetPasswordResetCallback extends AsyncHttpResponseHandler {

    final ForgetPasswordActivity activity;

    ForgetPasswordResetCallback(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable exception) {
        activity.showToast("请检查网络，重置密码失败");
    }

    @Override
    public void onSuccess(String response) {
        Logger.debug("ForgetPasswordActivity", "密码重置返回：" + response);
        try {
            if (ResponseParser.parseResetResult(response)) {
                // The inner try catches only the login call's ServerUnreachableException, keeping
                // it apart from the parsing errors handled by the outer catches.
                try {
                    // The password is read from the field when the reply arrives, not when the
                    // reset was sent.
                    ServerApi.login(activity.phone,
                            activity.passwordInput.getText().toString(), activity.checkCallback);
                } catch (ServerUnreachableException e) {
                    activity.showToast(e.getErrorMessage());
                }
            } else {
                activity.showToast("请检查网络，重置密码失败");
            }
        } catch (JSONException e) {
            Logger.error("ForgetPasswordActivity", e.getMessage());
            activity.showToast("数据解析失败！");
        } catch (ServiceException e) {
            Logger.error("ForgetPasswordActivity", e.getDetail());
            activity.showToast(e.getDetail());
        } catch (ResponseException e) {
            Logger.error("ForgetPasswordActivity", e.getDetail());
            activity.showToast(e.getDetail());
        }
    }
}
