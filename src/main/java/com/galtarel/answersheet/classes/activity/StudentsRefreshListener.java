/*
 * Handles the pull-down gesture on the student list by requesting the activity's class from the
 * server, with the activity's SyncStudentsCallback receiving the reply.
 */
package com.galtarel.answersheet.classes.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.galtarel.answersheet.api.ServerApi;
import com.galtarel.answersheet.exception.ServerUnreachableException;
import com.galtarel.answersheet.util.Logger;

class StudentsRefreshListener implements OnRefreshListener2 {

    final StudentsActivity activity;

    StudentsRefreshListener(StudentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        try {
            ServerApi.fetchStudents(activity.classId, activity.callback);
        } catch (ServerUnreachableException e) {
            Logger.error(StudentsActivity.TAG, e.getMessage());
            activity.showToast(e.getErrorMessage());
            activity.listView.onRefreshComplete();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
    }
}
