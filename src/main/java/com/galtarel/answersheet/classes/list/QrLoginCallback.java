/*
 * Handles the server reply to a QR-code login sent by ClassesFragment. It toasts success when the
 * parser reports it and shows error details for parse, service and response errors.
 */
package com.galtarel.answersheet.classes.list;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.galtarel.answersheet.api.ResponseParser;
import com.galtarel.answersheet.exception.ResponseException;
import com.galtarel.answersheet.exception.ServiceException;
import com.galtarel.answersheet.util.Logger;

import org.json.JSONException;

class QrLoginCallback extends AsyncHttpResponseHandler {

	final ClassesFragment fragment;

	QrLoginCallback(ClassesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(String response) {
		Logger.debug(ClassesFragment.TAG, "二维码扫描登录： " + response);
		try {
			// A false result shows nothing; only a true result confirms the login.
			if (ResponseParser.parseQrLoginResult(response)) {
				fragment.showToast("二维码登录成功");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			fragment.showToast("解析错误");
		} catch (ServiceException e) {
			e.printStackTrace();
			fragment.showToast(e.getDetail());
		} catch (ResponseException e) {
			fragment.showToast(e.getDetail());
		}
	}

	@Override
	public void onFailure(Throwable t, String message) {
		// A network or HTTP failure shows a fixed failure toast.
		fragment.showToast("二维码登录失败");
	}

}
