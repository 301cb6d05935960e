package com.galtarel.answersheet.user.fragment;

import android.view.View;

import com.umeng.fb.FeedbackAgent;

/** 意见反馈：打开友盟反馈界面 */
class FeedbackListener implements View.OnClickListener {

	final UserFragment owner;

	FeedbackListener(UserFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		new FeedbackAgent(owner.getActivity()).startFeedbackActivity();
	}
}
