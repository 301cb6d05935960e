/*
 * Confirm callback for AddExamActivity's dialog: confirming finishes the activity and closes the
 * screen, while cancelling does nothing and leaves it open.
 */
package com.galtarel.answersheet.exam.activity;

import com.galtarel.answersheet.views.ConfirmCallback;

	class AddExamDialogListener implements ConfirmCallback {
		final AddExamActivity activity;

		AddExamDialogListener(AddExamActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onConfirm() {
			activity.finish();
		}

		@Override
		public void onCancel() {}
	}
