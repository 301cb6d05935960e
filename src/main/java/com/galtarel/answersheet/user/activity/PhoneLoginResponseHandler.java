/*
 * Handles the response to the phone-number check on the login-and-register screen. onStart shows
 * the progress bar, and a connection failure hides it again and shows a message. On success the
 * hint, the login button and the code-sending layout are shown, and the parsed done flag chooses
 * between two layouts, each finished by a delayed task. Parse, service and response errors mark
 * the hint as an error. Every success path ends by focusing the password field and calling
 * onCheckFinished.
 */
package com.galtarel.answersheet.user.activity;

import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.galtarel.answersheet.R;
import com.galtarel.answersheet.api.ResponseParser;
import com.galtarel.answersheet.exception.ResponseException;
import com.galtarel.answersheet.exception.ServiceException;
import com.galtarel.answersheet.util.Logger;

import org.json.JSONException;

class PhoneLoginResponseHandler extends AsyncHttpResponseHandler {

    final PhoneLoginAndRegisterActivity activity;

    PhoneLoginResponseHandler(PhoneLoginAndRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(Throwable error) {
        activity.progressBar.setVisibility(View.GONE);
        activity.showMessage("无法连接到服务器，请检查网络！");
    }

    @Override
    public void onSuccess(String data) {
        activity.progressBar.setVisibility(View.GONE);
        activity.hintView.setVisibility(View.VISIBLE);
        Logger.debug("PhoneLoginAndRegisterActivity", "是否注册返回： " + data);

        activity.loginButton.setVisibility(View.VISIBLE);
        activity.sendCodeLayout.setVisibility(View.VISIBLE);
        try {
            // True takes the login layout with the forget-password link and ShowPasswordTask;
            // false takes the register layout with the clear button and ClickEyeTask.
            if (ResponseParser.parseDoneResult(data)) {
                activity.hintView.setBackgroundResource(R.drawable.shape_verify_hint);
                activity.forgetPasswordLink.setVisibility(View.VISIBLE);
                activity.clearButton.setVisibility(View.GONE);
                activity.loginButton.setText("登录");
                // The task runs 50 ms later on the activity's handler, after the finally block
                // below has already requested focus and called onCheckFinished.
                activity.handler.postDelayed(new ShowPasswordTask(this), 50);
            } else {
                activity.hintView.setBackgroundResource(R.drawable.shape_verify_error_hint);
                activity.forgetPasswordLink.setVisibility(View.GONE);
                activity.clearButton.setVisibility(View.VISIBLE);
                activity.loginButton.setText("注册");
                activity.handler.postDelayed(new ClickEyeTask(this), 50);
            }
        } catch (JSONException e) {
            activity.showMessage("数据解析失败！");
            Logger.error("PhoneLoginAndRegisterActivity", e.getMessage());
            activity.hintView.setBackgroundResource(R.drawable.shape_verify_error_hint);
        } catch (ServiceException e) {
            // A service error sets up the same register-side layout as a false result, but posts
            // no delayed task.
            Logger.error("PhoneLoginAndRegisterActivity", e.getDetail());
            activity.showMessage(e.getDetail());
            activity.hintView.setBackgroundResource(R.drawable.shape_verify_error_hint);
            activity.forgetPasswordLink.setVisibility(View.GONE);
            activity.clearButton.setVisibility(View.VISIBLE);
            activity.loginButton.setText("注册");
        } catch (ResponseException e) {
            // A response error only marks the hint and shows the detail; the link, the clear
            // button and the button label keep their previous state.
            Logger.error("PhoneLoginAndRegisterActivity", e.getDetail());
            activity.showMessage(e.getDetail());
            activity.hintView.setBackgroundResource(R.drawable.shape_verify_error_hint);
        } finally {
            activity.passwordInput.requestFocus();
            activity.onCheckFinished();
        }
    }
}
