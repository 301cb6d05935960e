/*
 * Handles the request that sends a verification SMS. A true result from parseBindResult starts the
 * 90-second resend countdown on VeriFyCodeActivity. A false result or a network failure shows the
 * same send-failed toast, and parse or server errors show their own message.
 */
package com.galtarel.answersheet.user.activity;

import org.json.JSONException;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.galtarel.answersheet.api.ResponseParser;
import com.galtarel.answersheet.exception.ResponseException;
import com.galtarel.answersheet.exception.ServiceException;
import com.galtarel.answersheet.util.Logger;

class SendCodeCallback extends AsyncHttpResponseHandler {
    final VeriFyCodeActivity activity;

    SendCodeCallback(VeriFyCodeActivity veriFyCodeActivity) {
        this.activity = veriFyCodeActivity;
    }

    @Override
    public void onFailure(Throwable t) {
        activity.showToast("请检查网络，验证码发送失败");
    }

    @Override
    public void onSuccess(String response) {
        try {
            boolean result = ResponseParser.parseBindResult(response);
            if (result) {
                // The countdown disables sendCodeButton, so no second code can be requested until
                // VeriFyCountdownHandler re-enables it.
                activity.startCountdown();
            } else {
                activity.showToast("请检查网络，验证码发送失败");
            }
        } catch (JSONException e) {
            Logger.error(VeriFyCodeActivity.TAG, e.getMessage());
            activity.showToast("数据解析失败！");
        } catch (ServiceException e) {
            Logger.error(VeriFyCodeActivity.TAG, e.getDetail());
            activity.showToast(e.getDetail());
        } catch (ResponseException e) {
            Logger.error(VeriFyCodeActivity.TAG, e.getDetail());
            activity.showToast(e.getDetail());
        }
    }
}
