/*
 * Confirm-dialog callback that starts a ClearCacheTask for the owning fragment when confirmed;
 * cancelling does nothing.
 */
package com.galtarel.answersheet.user.fragment;

import com.galtarel.answersheet.views.ConfirmCallback;

class ClearCacheCallback implements ConfirmCallback {

	final UserFragment owner;

	ClearCacheCallback(UserFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onConfirm() {
		new ClearCacheTask(owner).execute();
	}

	@Override
	public void onCancel() {

	}
}
