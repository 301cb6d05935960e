/*
 * Handles the delete icon on an exam row by asking the list fragment to confirm deletion of that
 * exam; nothing is removed until the dialog is confirmed.
 */
package com.galtarel.answersheet.exam.list;

import android.view.View;

import com.galtarel.answersheet.bean.ExamInfo;

class DeleteExamClickListener implements View.OnClickListener {
    final ExamListAdapter adapter;
    private final ExamInfo exam;

    DeleteExamClickListener(ExamListAdapter adapter, ExamInfo exam) {
        this.adapter = adapter;
        this.exam = exam;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.deleteExam(exam.getId());
    }
}
