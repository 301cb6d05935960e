package com.galtarel.answersheet.activity;

import android.content.Intent;
import android.view.View;

import com.galtarel.answersheet.exam.activity.ExamineResultActivity;

class ExamResultClickListener implements View.OnClickListener {

    private final String examName;

    private final String examId;

    final AccurateRateAdapter adapter;

    ExamResultClickListener(AccurateRateAdapter adapter, String examName,
                                   String examId) {
        this.adapter = adapter;
        this.examName = examName;
        this.examId = examId;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(adapter.activity.getContext(),
                ExamineResultActivity.class);
        intent.putExtra("exam_name", examName);
        intent.putExtra("exam_id", examId);

        adapter.activity.startActivity(intent);

    }
}
