package com.galtarel.answersheet.classes.list;

import android.text.TextUtils;

import com.handmark.pulltorefresh.library.o;
import com.galtarel.answersheet.AnswerSheetApplication;

/**
 * Sync starts on every call to a. b does nothing.
 */
class RefreshListener implements o {

	final ClassesFragment fragment;

	RefreshListener(ClassesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a(com.handmark.pulltorefresh.library.f refreshView) {
		String sessionId = AnswerSheetApplication.getInstance().getSessionId();
		TextUtils.isEmpty(sessionId);
		fragment.startSync();
	}

	@Override
	public void b(com.handmark.pulltorefresh.library.f refreshView) {
		// Do nothing
	}
}
