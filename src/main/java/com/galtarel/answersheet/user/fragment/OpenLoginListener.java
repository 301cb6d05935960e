package com.galtarel.answersheet.user.fragment;

import android.content.Intent;
import android.view.View;

import com.galtarel.answersheet.user.activity.PhoneLoginAndRegisterActivity;

/** 注册/登录按钮：打开手机登录界面 */
class OpenLoginListener implements View.OnClickListener {

	final UserFragment owner;

	OpenLoginListener(UserFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.startActivity(new Intent(owner.getActivity(), PhoneLoginAndRegisterActivity.class));
	}
}
