/*
 * Receives the server's student list for StudentsActivity's class and turns each parsed
 * StudentInfo into a Student tagged with the activity's classId. It stores the batch through
 * StudentDao, then reloads the list from the database before telling the adapter to redraw. A
 * failed request or a reply that cannot be parsed only stops the refresh indicator, and the parse
 * case also shows a toast.
 */
package com.galtarel.answersheet.classes.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.galtarel.answersheet.api.ResponseParser;
import com.galtarel.answersheet.model.StudentInfo;
import com.galtarel.answersheet.bean.Student;
import com.galtarel.answersheet.db.StudentDao;
import com.galtarel.answersheet.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

class SyncStudentsCallback extends AsyncHttpResponseHandler {

    final StudentsActivity activity;

    SyncStudentsCallback(StudentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable error) {
        // A failed request changes no data; it only ends the pull-to-refresh spinner.
        activity.listView.onRefreshComplete();
    }

    @Override
    public void onSuccess(String response) {
        Logger.debug(StudentsActivity.TAG, "获取学生列表返回： " + response);
        try {
            List studentInfoList = ResponseParser.parseStudentList(response);
            List<Student> studentList = new ArrayList<>();
            for (Object item : studentInfoList) {
                StudentInfo info = (StudentInfo) item;
                Student student = new Student();
                // The class id comes from the activity, not from the reply.
                student.setClassId(activity.classId);
                student.setStuAdmissionId(info.getStuAdmissionId());
                student.setStuId(info.getStuId());
                student.setStuName(info.getStuName());
                studentList.add(student);
            }
            boolean added = StudentDao.insertStudents(studentList);

            activity.showToast(added ? "同步学生成功" : "同步学生失败");
            // The list is re-read from the database rather than taken from studentList, so it
            // shows what is stored for the class, including rows that existed before this sync.
            activity.students = StudentDao.getStudentsByClass(activity.classId);
            activity.adapter.notifyDataSetChanged();

            // Every path through this method ends with listView.onRefreshComplete().
            activity.listView.onRefreshComplete();
        } catch (JSONException e) {
            Logger.error(StudentsActivity.TAG, e.getMessage());
            activity.showToast("数据解析失败！");
            activity.listView.onRefreshComplete();
        }
    }
}
