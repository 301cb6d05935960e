/*
 * Backspace key for AddExamActivity's on-screen number pad: each click deletes the single
 * character just before the EditText's cursor.
 */
package com.galtarel.answersheet.exam.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

	class BackspaceClickListener implements OnClickListener {
		final AddExamActivity activity;
		private EditText input;

		public BackspaceClickListener(AddExamActivity activity, EditText input) {
			this.activity = activity;
			this.input = input;
		}

		@Override
		public void onClick(View v) {
			int index = input.getSelectionStart();
			// At cursor 0, or with no selection (where getSelectionStart gives -1), nothing
			// precedes the cursor, so the click is ignored.
			if (index >= 1) {
				input.getText().delete(index-1, index);
			}
		}

	}
