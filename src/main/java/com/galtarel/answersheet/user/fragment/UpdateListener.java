/*
 * Handles the result of an update check. When an update exists it shows the update dialog in the
 * fragment's activity; for no update, no wifi or a timeout it shows a toast.
 */
package com.galtarel.answersheet.user.fragment;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.umeng.update.UpdateStatus;

class UpdateListener implements UmengUpdateListener {

	final UserFragment owner;

	UpdateListener(UserFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
		// Statuses other than these four are ignored.
		switch (updateStatus) {
		case UpdateStatus.Yes: // has update
			UmengUpdateAgent.showUpdateDialog(owner.getActivity(), updateInfo);
			break;
		case UpdateStatus.No: // has no update
			owner.showToast("没有更新");
			break;
		case UpdateStatus.NoneWifi: // none wifi
			owner.showToast("没有wifi连接， 只在wifi下更新");
			break;
		case UpdateStatus.Timeout: // time out
			owner.showToast("超时");
			break;
		}
	}

}
