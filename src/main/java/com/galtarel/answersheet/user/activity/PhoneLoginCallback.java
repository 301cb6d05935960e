/*
 * Response handler for phone login. A parsed user is stored in the application and MainActivity is
 * opened. A null result, a network failure, or a parse or server error ends in a toast and keeps
 * the login screen open.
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

class PhoneLoginCallback extends AsyncHttpResponseHandler {
    final PhoneLoginAndRegisterActivity activity;

    PhoneLoginCallback(PhoneLoginAndRegisterActivity activity) {
        this.activity = activity;
    }

    /**
     * A network failure shows a toast; there is no retry.
     */
    @Override
    public void onFailure(Throwable t) {
        activity.showToast("登录失败，请检查网络");
    }

    @Override
    public void onSuccess(String response) {
        Logger.debug("PhoneLoginAndRegisterActivity", "登录返回： " + response);

        try {
            // parseUserInfo may return null or throw; a null result gets the same network toast as
            // onFailure.
            AnswerSheetInfo info = ResponseParser.parseUserInfo(response);
            if (null != info) {
                // Stores title, exam time, location and subject, with two true flags, before
                // leaving, so MainActivity starts with the user already saved.
                AnswerSheetApplication.getInstance().saveUser(info.getTitle(),
                        info.getExamTime(),
                        info.getLocation(), info.getSubject(), true, true);
                Intent intent = new Intent(activity.getContext(), MainActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP closes every activity above an existing MainActivity in
                // the task before showing it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                activity.hideSoftKeyboard();
                // The explicit finish also covers the case where no MainActivity was in the task.
                activity.finish();
            } else {
                activity.showToast("登录失败，请检查网络");
            }
        } catch (JSONException e) {
            Logger.error("PhoneLoginAndRegisterActivity", e.getMessage());
            activity.showToast("数据解析失败！");
        } catch (ServiceException e) {
            Logger.error("PhoneLoginAndRegisterActivity", e.getDetail());
            activity.showToast(e.getDetail());
        } catch (ResponseException e) {
            Logger.error("PhoneLoginAndRegisterActivity", e.getDetail());
            activity.showToast(e.getDetail());
        }
    }
}
