/*
 * Opens the score chart for one student when that row's scores button is tapped, passing the
 * student's id and name to StudentScoresActivity as intent extras.
 */
package com.galtarel.answersheet.classes.activity;

import android.content.Intent;
import android.view.View;

import com.galtarel.answersheet.bean.Student;

class StudentClickListener implements View.OnClickListener {

    final StudentsAdapter adapter;
    private final Student student;

    StudentClickListener(StudentsAdapter adapter, Student student) {
        this.adapter = adapter;
        this.student = student;
    }

    @Override
    public void onClick(View view) {
        Intent mIntent = new Intent(adapter.activity.getContext(), StudentScoresActivity.class);
        // StudentScoresActivity reads "stu_id" with -1 as its default and "stu_name" as its title,
        // so the keys must match there.
        mIntent.putExtra("stu_id", student.getStuId());
        mIntent.putExtra("stu_name", student.getStuName());
        adapter.activity.startActivity(mIntent);
    }
}
