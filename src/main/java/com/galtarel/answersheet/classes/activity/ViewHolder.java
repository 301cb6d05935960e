/*
 * Holds the three text views of one student row so that a recycled row skips the view lookups.
 */
package com.galtarel.answersheet.classes.activity;

import android.widget.TextView;

class ViewHolder {

    TextView nameView;
    TextView idView;
    TextView scoresButton;

    final StudentsActivity activity;

    ViewHolder(StudentsActivity activity) {
        this.activity = activity;
    }
}
