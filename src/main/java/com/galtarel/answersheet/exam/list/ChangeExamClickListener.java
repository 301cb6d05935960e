/*
 * Opens the edit screen for one exam row. A click starts ChangeExamActivity with the exam's id
 * under "exam_id", and ExamListFragment reloads the list when that screen returns RESULT_OK.
 */
package com.galtarel.answersheet.exam.list;

import android.content.Intent;
import android.view.View;

import com.galtarel.answersheet.bean.ExamInfo;
import com.galtarel.answersheet.exam.activity.ChangeExamActivity;

class ChangeExamClickListener implements View.OnClickListener {
    final ExamListAdapter adapter;
    private final ExamInfo exam;

    ChangeExamClickListener(ExamListAdapter adapter, ExamInfo exam) {
        this.adapter = adapter;
        this.exam = exam;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.fragment.getActivity(),
                ChangeExamActivity.class);
        intent.putExtra("exam_id", exam.getId());
        // Starting from the fragment rather than its activity sends the result to the fragment's
        // onActivityResult under REQUEST_CHANGE_EXAM.
        adapter.fragment.startActivityForResult(intent, ExamListFragment.REQUEST_CHANGE_EXAM);
    }
}
