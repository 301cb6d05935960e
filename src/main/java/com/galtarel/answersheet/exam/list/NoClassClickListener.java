/*
 * Tap handler for the no-class prompt. It shows a toast asking the user to create a class and set
 * admission numbers before scanning.
 */
package com.galtarel.answersheet.exam.list;

import android.view.View;

class NoClassClickListener implements View.OnClickListener {
    final ExamListAdapter adapter;

    NoClassClickListener(ExamListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        this.adapter.fragment.showToast("先创建班级，确定准考证号后，即可扫描");
    }
}
