/*
 * Connects the list's pull gestures to the fragment's sync. The fragment sets PULL_FROM_START, in
 * line with only the pull-down handler acting.
 */
package com.galtarel.answersheet.classes.list;

import android.text.TextUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.galtarel.answersheet.AnswerSheetApplication;

/**
 * Sync starts on every pull down. A pull up does nothing.
 */
class RefreshListener implements OnRefreshListener2 {

	final ClassesFragment fragment;

	RefreshListener(ClassesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		String sessionId = AnswerSheetApplication.getInstance().getSessionId();
		TextUtils.isEmpty(sessionId);
		// startSync stops the refresh indicator itself if the server is unreachable; otherwise the
		// response handlers stop it.
		fragment.startSync();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// Do nothing
	}
}
