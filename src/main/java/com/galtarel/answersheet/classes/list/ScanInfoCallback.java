/*
 * Handles the scan-info reply that SyncTask requests after a successful sync when none is stored.
 * It parses the reply into a ScoreSummary and stores it through ScanInfoDao, and it shows parse,
 * service and response errors as toasts.
 */
package com.galtarel.answersheet.classes.list;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.galtarel.answersheet.api.ResponseParser;
import com.galtarel.answersheet.bean.ScoreSummary;
import com.galtarel.answersheet.db.ScanInfoDao;
import com.galtarel.answersheet.exception.ResponseException;
import com.galtarel.answersheet.exception.ServiceException;
import com.galtarel.answersheet.util.Logger;

import org.json.JSONException;

class ScanInfoCallback extends AsyncHttpResponseHandler {

	final ClassesFragment fragment;

	ScanInfoCallback(ClassesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(String response) {
		Logger.debug(ClassesFragment.TAG, "获取扫描信息返回： " + response);
		try {
			ScoreSummary scanInfo = ResponseParser.parseScanInfo(response);
			// A null parse result stores nothing, so the next successful sync requests scan info
			// again, because SyncTask fetches only when ScanInfoDao has no entry.
			if (scanInfo != null) {
				ScanInfoDao.insertScanInfo(scanInfo);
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
	}

}
