/*
 * Opens QuestionStatisticActivity when a result row is tapped, passing the Question object. The
 * exam and class ids are read from the adapter's activity at click time.
 */
package com.galtarel.answersheet.exam.activity;

import android.content.Intent;
import android.view.View;

import com.galtarel.answersheet.bean.Question;

class QuestionClickListener implements View.OnClickListener {
    final ExamineResultAdapter adapter;
    private final Question question;

    QuestionClickListener(ExamineResultAdapter adapter, Question question) {
        this.adapter = adapter;
        this.question = question;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity.getContext(), QuestionStatisticActivity.class);
        intent.putExtra("question", question);
        intent.putExtra("exam_id", adapter.activity.examId);
        intent.putExtra("class_id", adapter.activity.classId);
        adapter.activity.startActivity(intent);
    }
}
