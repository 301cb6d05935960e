/*
 * Handles the server reply to a reset-code request. A true parseSendCodeResult calls
 * activity.startCountdown; a false result or a network failure shows the send-failed toast. JSON
 * errors show a parse-failure toast, while ServiceException and ResponseException show their
 * detail text; each is logged under the ForgetPasswordActivity tag first.
 */
package com.galtarel.answersheet.user.activity;

import org.json.JSONException;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.galtarel.answersheet.api.ResponseParser;
import com.galtarel.answersheet.exception.ResponseException;
import com.galtarel.answersheet.exception.ServiceException;
import com.galtarel.answersheet.util.Logger;

class ForgetPasswordSendCodeCallback extends AsyncHttpResponseHandler {

    final ForgetPasswordActivity activity;

    ForgetPasswordSendCodeCallback(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable exception) {
        activity.showToast("请检查网络，验证码发送失败");
    }

    @Override
    public void onSuccess(String response) {
        try {
            // The countdown starts only after the server confirms the send, never on the failure
            // paths.
            if (ResponseParser.parseSendCodeResult(response)) {
                activity.startCountdown();
            } else {
                activity.showToast("请检查网络，验证码发送失败");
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
