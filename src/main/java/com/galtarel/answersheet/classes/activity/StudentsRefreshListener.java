package com.galtarel.answersheet.classes.activity;

import com.handmark.pulltorefresh.library.f;
import com.handmark.pulltorefresh.library.o;
import com.galtarel.answersheet.api.ServerApi;
import com.galtarel.answersheet.exception.ServerUnreachableException;
import com.galtarel.answersheet.util.Logger;

/**
 * Starts a server fetch of the class's students. The reply is handled by activity.callback.
 */
class StudentsRefreshListener implements o {

    final StudentsActivity activity;

    StudentsRefreshListener(StudentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(f refreshView) {
        try {
            ServerApi.fetchStudents(activity.classId, activity.callback);
        } catch (ServerUnreachableException e) {
            Logger.error(StudentsActivity.TAG, e.getMessage());
        }
    }

    @Override
    public void b(f refreshView) {
    }
}
