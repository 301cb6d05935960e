/*
 * Starts a new save task on each click of the popup's submit button, passing the popup's row
 * container and the answer map captured when the data was loaded.
 */
package com.galtarel.answersheet.exam.list;

import android.view.View;
import android.widget.LinearLayout;

import java.util.Map;

/**
 * 提交纠错按钮监听器
 * 
 */
class SubmitClickListener implements View.OnClickListener {
    private final LinearLayout layout;
    private final Map<Integer, String> map;
    final StudentAnswerFragment fragment;

    SubmitClickListener(StudentAnswerFragment fragment, LinearLayout layout, Map<Integer, String> map) {
        this.fragment = fragment;
        this.layout = layout;
        this.map = map;
    }

    @Override
    public void onClick(View v) {
        new SaveCorrectionTask(fragment, layout, map).execute();
    }
}
