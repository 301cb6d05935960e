/*
 * Holds a result row's index, question and progress views together with the owning results
 * activity.
 */
package com.galtarel.answersheet.exam.activity;

import android.widget.ProgressBar;
import android.widget.TextView;

class ExamineResultHolder {
    final ExamineResultActivity activity;

    TextView indexView;
    TextView questionView;
    ProgressBar progressBar;

    ExamineResultHolder(ExamineResultActivity activity) {
        this.activity = activity;
    }
}
