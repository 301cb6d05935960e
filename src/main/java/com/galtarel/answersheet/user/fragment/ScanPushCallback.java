/*
 * HTTP response handler for the scan statistics push sent from UserFragment. A failed request
 * shows a toast. A response is parsed by ResponseParser.parseVerifyResult, and a true result is
 * only logged.
 */
package com.galtarel.answersheet.user.fragment;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.galtarel.answersheet.api.ResponseParser;
import com.galtarel.answersheet.exception.ResponseException;
import com.galtarel.answersheet.exception.ServiceException;
import com.galtarel.answersheet.util.Logger;

import org.json.JSONException;

/** 扫描信息推送结果回调 */
class ScanPushCallback extends AsyncHttpResponseHandler {

    final UserFragment owner;

    ScanPushCallback(UserFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Throwable e) {
        owner.showToast("推送扫描信息失败");
    }

    @Override
    public void onSuccess(String response) {
        Logger.debug("UserFragment", "推送扫描信息返回： " + response);
        try {
            // A false result is neither logged nor shown; only parse errors and service or
            // response exceptions reach the user as a toast.
            boolean success = ResponseParser.parseVerifyResult(response);
            if (success) {
                Logger.debug("UserFragment", "推送扫描信息成功");
            }
        } catch (JSONException e) {
            Logger.error("UserFragment", e.getMessage());
            owner.showToast("数据解析失败！");
        } catch (ServiceException e) {
            owner.showToast(e.getDetail());
        } catch (ResponseException e) {
            owner.showToast(e.getDetail());
        }
    }
}
