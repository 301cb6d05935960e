/*
 * Confirm callback for ChangeExamActivity's dialog: confirming finishes the activity and closes
 * the screen, while cancelling does nothing and leaves it open.
 */
package com.galtarel.answersheet.exam.activity;

import com.galtarel.answersheet.views.ConfirmCallback;

	class ChangeExamDialogListener implements ConfirmCallback {
		final ChangeExamActivity activity;

		ChangeExamDialogListener(ChangeExamActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onConfirm() {
			activity.finish();
		}

		@Override
		public void onCancel() {}
	}
