/*
 * Handles the server's reply to a QR-code login. A parsed true result starts class syncing, and
 * then a success or failure message is shown. Parse errors and the detail text of service or
 * response errors are shown as messages, and a transport failure shows the failure message.
 */
package com.galtarel.answersheet.activity;

import org.json.JSONException;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.galtarel.answersheet.api.ResponseParser;
import com.galtarel.answersheet.exception.ResponseException;
import com.galtarel.answersheet.exception.ServiceException;
import com.galtarel.answersheet.util.Logger;

/**
 * 二维码扫描登录回调
 */
class QrLoginCallback extends AsyncHttpResponseHandler {

    final MainActivity activity;

    QrLoginCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        Logger.log("MainActivity",
                "二维码扫描登录： " + response);

        try {
            // The success callback only means the request completed; whether the login worked
            // comes from parsing the body.
            boolean result = ResponseParser.parseQrLoginResult(response);
            if (result) {
                // Sync starts before the message, so a successful login begins syncing even if
                // showing the message then fails.
                activity.classFragment.startSync();
            }

            String message = result ? "二维码登录成功" : "二维码登录失败";
            activity.showMessage(message);

        } catch (JSONException e) {
            activity.showMessage("解析错误");
        } catch (ServiceException e) {
            activity.showMessage(e.getDetail());
        } catch (ResponseException e) {
            activity.showMessage(e.getDetail());
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        // Network or HTTP failures never reach the parser, so they only show the generic failure
        // text.
        activity.showMessage("二维码登录失败");
    }
}
