/*
 * Lists the students of one class from the local database and can sync them from the server on a
 * pull-down refresh. students is the shared list that StudentsAdapter reads and
 * SyncStudentsCallback replaces, and callback is the handler that the refresh listener passes to
 * the server call.
 */
package com.galtarel.answersheet.classes.activity;

import android.os.Bundle;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.galtarel.answersheet.R;
import com.galtarel.answersheet.activity.BaseActivity;
import com.galtarel.answersheet.db.StudentDao;

import java.util.List;

public class StudentsActivity extends BaseActivity {

    protected static final String TAG = "StudentsActivity";

    int classId;
    PullToRefreshListView listView;
    StudentsAdapter adapter;
    List students;

    @Override
    public void initViews() {
        setTitleText("学生列表");
        initTitleBar();
        listView = (PullToRefreshListView) findViewById(R.id.students);
        // Falls back to class 1 when no "class_id" extra was passed.
        classId = getIntent().getIntExtra("class_id", 1);

        // Mode.DISABLED turns off pulling, so the listener registered below only fires once the
        // mode is changed.
        listView.setMode(Mode.DISABLED);
        listView.setOnRefreshListener(new StudentsRefreshListener(this));

        // Must be loaded before the adapter is attached, because getCount reads this list
        // directly.
        students = StudentDao.getStudentsByClass(classId);

        adapter = new StudentsAdapter(this);
        listView.setAdapter(adapter);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.student_list_activity);
        initViews();
    }

    AsyncHttpResponseHandler callback = new SyncStudentsCallback(this);
}
