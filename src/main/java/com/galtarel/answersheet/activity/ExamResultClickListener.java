/*
 * Opens the result screen for one exam, passing its name, its id and a class id taken from that
 * exam's stored answers.
 */
package com.galtarel.answersheet.activity;

import android.content.Intent;
import android.view.View;

import com.galtarel.answersheet.bean.AnswerDetail;
import com.galtarel.answersheet.db.AnswerDao;
import com.galtarel.answersheet.exam.activity.ExamineResultActivity;

class ExamResultClickListener implements View.OnClickListener {

    private final String examName;

    private final String examId;

    final AccurateRateAdapter adapter;

    /**
     * The name and id are fixed when the adapter binds the row, so a click always opens the exam
     * that row showed at bind time.
     */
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
        // The exam name is sent under the key class_name, which is the key the result screen reads
        // it from.
        intent.putExtra("class_name", examName);
        intent.putExtra("exam_id", examId);
        // The class of the exam's first stored answer; the screen shows one class at a time.
        intent.putExtra("class_id", ((AnswerDetail) AnswerDao.getAnswersByExam(examId).get(0)).getRemark());

        // Started without a request code, so no result comes back to the accuracy-rate screen.
        adapter.activity.startActivity(intent);

    }
}
