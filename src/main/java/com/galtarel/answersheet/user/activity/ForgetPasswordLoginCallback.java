/*
 * Handles a login reply on the forget-password screen. parseUserInfo either returns an
 * AnswerSheetInfo, returns null or throws. With a result, the title, exam time, location and
 * subject are stored through AnswerSheetApplication.saveUser with both flags true; then
 * MainActivity opens with FLAG_ACTIVITY_CLEAR_TOP and the activity calls onLeave and finish. A
 * null result or a network failure shows the login-failed toast, and parse or server errors are
 * logged and shown.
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

class ForgetPasswordLoginCallback extends AsyncHttpResponseHandler {

    final ForgetPasswordActivity activity;

    ForgetPasswordLoginCallback(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable exception) {
        activity.showToast("登录失败，请检查网络");
    }

    @Override
    public void onSuccess(String response) {
        // The full raw reply is written to the debug log before parsing.
        Logger.debug("ForgetPasswordActivity", "登录返回： " + response);
        try {
            AnswerSheetInfo answerSheetInfo = ResponseParser.parseUserInfo(response);
            if (answerSheetInfo != null) {
                activity.showToast("登录成功");
                // The user is stored before MainActivity is started, so the saved values exist by
                // the time this screen is finished.
                AnswerSheetApplication.getInstance().saveUser(answerSheetInfo.getTitle(),
                        answerSheetInfo.getExamTime(), answerSheetInfo.getLocation(),
                        answerSheetInfo.getSubject(), true, true);
                Intent intent = new Intent(activity.getContext(), MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                activity.onLeave();
                activity.finish();
            } else {
                activity.showToast("登录失败，请检查网络");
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
