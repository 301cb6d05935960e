package com.galtarel.answersheet.exam.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.io.Serializable;

class StudentAnswersLauncher implements View.OnClickListener {
    final ExamineResultAdapter2 activity;
    private final int position;

    StudentAnswersLauncher(ExamineResultAdapter2 activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.activity.getContext(), StudentAnswersActivity.class);
        Bundle arguments = new Bundle();
        arguments.putString("exam_id", activity.activity.examId);
        // The cast needs items to be Serializable, or it throws ClassCastException.
        // StudentAnswersActivity reads these three keys.
        arguments.putSerializable("stuScores", (Serializable) activity.items);
        arguments.putInt("position", position);
        intent.putExtras(arguments);
        // Request code 2001. StudentAnswersActivity returns RESULT_OK after answers change or a
        // record is deleted.
        activity.activity.startActivityForResult(intent, 2001);
    }
}
