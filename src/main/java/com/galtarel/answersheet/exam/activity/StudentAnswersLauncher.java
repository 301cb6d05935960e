/*
 * Opens StudentAnswersActivity for a tapped row, handing over the exam id, the adapter's whole
 * item list and the row position so the pager starts at that student. Request code 2001 identifies
 * the result when that activity finishes.
 */
package com.galtarel.answersheet.exam.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.io.Serializable;

class StudentAnswersLauncher implements View.OnClickListener {
    final StudentScoreAdapter adapter;
    private final int position;

    StudentAnswersLauncher(StudentScoreAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity.getContext(), StudentAnswersActivity.class);
        Bundle arguments = new Bundle();
        arguments.putString("exam_id", adapter.activity.examId);
        arguments.putSerializable("stuScores", (Serializable) adapter.items);
        arguments.putInt("position", position);
        intent.putExtras(arguments);
        adapter.activity.startActivityForResult(intent, 2001);
    }
}
