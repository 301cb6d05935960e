/*
 * On confirmation, clears the stored user, switches the fragment back to the login button and
 * hides the account label, then starts a LogoutTask; cancelling does nothing.
 */
package com.galtarel.answersheet.user.fragment;

import android.view.View;

import com.galtarel.answersheet.AnswerSheetApplication;
import com.galtarel.answersheet.views.ConfirmCallback;

class LogoutConfirmCallback implements ConfirmCallback {

	final UserFragment owner;

	LogoutConfirmCallback(UserFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onConfirm() {
		AnswerSheetApplication.getInstance().clearUser();// 清除用户信息
		owner.loginButton.setVisibility(View.VISIBLE);
		owner.loginButton.setText("注册/登录");
		owner.phoneView.setVisibility(View.GONE);
		LogoutTask task = new LogoutTask(owner);
		task.execute();
	}

	@Override
	public void onCancel() {

	}

}
