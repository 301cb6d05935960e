package com.galtarel.answersheet.user.fragment;

import android.view.View;

import com.galtarel.answersheet.exam.list.ShareClickListener;

/** 分享应用：与测验分享相同的一键分享，内容为应用介绍 */
class ShareAppListener implements View.OnClickListener {

	final UserFragment owner;

	ShareAppListener(UserFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// 没有扫描成绩可说，用通用的一句介绍
		ShareClickListener.show(owner.getActivity(), null);
	}
}
