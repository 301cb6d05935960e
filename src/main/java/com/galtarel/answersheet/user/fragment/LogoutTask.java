package com.galtarel.answersheet.user.fragment;

import android.os.AsyncTask;

import com.galtarel.answersheet.db2.DatabaseManager;

/** 退出登录后清空本地测验数据，期间显示进度框 */
class LogoutTask extends AsyncTask<Void, Void, Void> {

	final UserFragment owner;

	LogoutTask(UserFragment owner) {
		this.owner = owner;
	}

	@Override
	protected void onPreExecute() {
		owner.showClearDataProgress();
	}

	@Override
	protected Void doInBackground(Void... params) {
		DatabaseManager.getInstance().clearAllTables();
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		owner.clearDataDialog.dismiss();
		// 数据已清空，重新读取统计数字
		owner.setUserVisibleHint(true);
		owner.showToast("已退出登录");
	}
}
