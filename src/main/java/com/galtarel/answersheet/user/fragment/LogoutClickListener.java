/*
 * Click listener that asks the owning fragment to show its logout confirmation dialog.
 */
package com.galtarel.answersheet.user.fragment;

import android.view.View;

class LogoutClickListener implements View.OnClickListener {

	final UserFragment owner;

	LogoutClickListener(UserFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.showLogoutConfirm();
	}
}
