/*
 * View holder for one row of ExamineResultAdapter, stored as the row view's tag so recycled rows
 * skip findViewById.
 */
package com.galtarel.answersheet.exam.activity;

import android.widget.ProgressBar;
import android.widget.TextView;

class ExamineResultItemHolder {
    final ExamineResultActivity activity;

    TextView indexView;
    TextView questionView;
    TextView percentView;
    ProgressBar progressBar;

    ExamineResultItemHolder(ExamineResultActivity activity) {
        this.activity = activity;
    }
}
