/*
 * Handles the server reply to a phone-binding request. A network failure, or a reply that
 * parseBindResult reads as false, shows the bind-failed toast and leaves the screen open. A true
 * result opens MainActivity with FLAG_ACTIVITY_CLEAR_TOP, then calls onLeave and finish on the
 * activity. JSON errors, ServiceException and ResponseException are each logged under the
 * BindPhoneActivity tag and shown as toasts.
 */
package com.galtarel.answersheet.user.activity;

import android.content.Intent;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.galtarel.answersheet.activity.MainActivity;
import com.galtarel.answersheet.api.ResponseParser;
import com.galtarel.answersheet.exception.ResponseException;
import com.galtarel.answersheet.exception.ServiceException;
import com.galtarel.answersheet.util.Logger;

import org.json.JSONException;

class BindPhoneBindCallback extends AsyncHttpResponseHandler {

    final BindPhoneActivity activity;

    BindPhoneBindCallback(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable exception) {
        activity.showToast("请检查网络，绑定手机失败");
    }

    @Override
    public void onSuccess(String response) {
        try {
            // parseBindResult can return true, return false or throw; only true leads on to the
            // main screen.
            if (ResponseParser.parseBindResult(response)) {
                Intent intent = new Intent(activity.getContext(), MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                activity.onLeave();
                activity.finish();
            } else {
                activity.showToast("请检查网络，绑定手机失败");
            }
        } catch (JSONException e) {
            Logger.error("BindPhoneActivity", e.getMessage());
            activity.showToast("数据解析失败！");
        } catch (ServiceException e) {
            Logger.error("BindPhoneActivity", e.getDetail());
            activity.showToast(e.getDetail());
        } catch (ResponseException e) {
            Logger.error("BindPhoneActivity", e.getDetail());
            activity.showToast(e.getDetail());
        }
    }
}
