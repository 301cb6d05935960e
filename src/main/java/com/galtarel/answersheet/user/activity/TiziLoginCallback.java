/*
 * Response handler for username login. Every parsed user is saved first; then isSubmitted chooses
 * between MainActivity and BindPhoneActivity, and this screen finishes in both cases. A null
 * result, a failed request, or a parse or server error shows a toast and stays on the screen.
 */
package com.galtarel.answersheet.user.activity;

import android.content.Intent;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.galtarel.answersheet.AnswerSheetApplication;
import com.galtarel.answersheet.activity.MainActivity;
import com.galtarel.answersheet.api.ResponseParser;
import com.galtarel.answersheet.model.AnswerSheetInfo;
import com.galtarel.answersheet.exception.ResponseException;
import com.galtarel.answersheet.exception.ServiceException;
import com.galtarel.answersheet.util.Logger;

import org.json.JSONException;

class TiziLoginCallback extends AsyncHttpResponseHandler {
    final TiziLoginActivity activity;

    TiziLoginCallback(TiziLoginActivity tiziLoginActivity) {
        this.activity = tiziLoginActivity;
    }

    @Override
    public void onFailure(Throwable t) {
        activity.showToast("登录失败，请检查网络");
    }

    @Override
    public void onSuccess(String response) {
        Logger.debug("TiziLoginActivity", "登录或者注册返回： " + response);
        try {
            AnswerSheetInfo info = ResponseParser.parseUserInfo(response);
            if (null != info) {
                // The user is saved before the branch, so BindPhoneActivity also starts with the
                // user stored.
                AnswerSheetApplication.getInstance().saveUser(
                        info.getTitle(), info.getExamTime(),
                        info.getLocation(), info.getSubject(), true, true);
                // When isSubmitted is true, the user goes to the main screen with a success toast.
                // When it is false, the user is sent to bind a phone, without clearing the task or
                // hiding the keyboard.
                if (info.isSubmitted()) {
                    activity.showToast("登录成功");
                    Intent intent = new Intent(activity.getContext(), MainActivity.class);
                    // FLAG_ACTIVITY_CLEAR_TOP closes every activity above an existing MainActivity
                    // in the task before showing it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                    activity.hideSoftKeyboard();
                    activity.finish();
                } else {
                    Intent intent = new Intent(activity.getContext(), BindPhoneActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                }
            } else {
                activity.showToast("登录失败，请检查网络");
            }
        } catch (JSONException e) {
            Logger.error("TiziLoginActivity", e.getMessage());
            activity.showToast("数据解析失败！");
        } catch (ServiceException e) {
            Logger.error("TiziLoginActivity", e.getDetail());
            activity.showToast(e.getDetail());
        } catch (ResponseException e) {
            Logger.error("TiziLoginActivity", e.getDetail());
            activity.showToast(e.getDetail());
        }
    }
}
