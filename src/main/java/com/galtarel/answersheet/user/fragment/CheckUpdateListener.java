package com.galtarel.answersheet.user.fragment;

import android.view.View;

/** 挂在“检查更新”(check_update) 上：手动检查更新，结果由 UpdateListener 提示 */
class CheckUpdateListener implements View.OnClickListener {

	final UserFragment owner;

	CheckUpdateListener(UserFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.checkUpdate();
	}
}
