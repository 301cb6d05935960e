/*
 * Opens the correction popup when the underlined correction text is clicked, handing over the item
 * list and the original answer map that were captured when the data was loaded.
 */
package com.galtarel.answersheet.exam.list;

import android.view.View;

import java.util.List;
import java.util.Map;

/**
 * 纠错按钮监听器，弹出纠错列表
 * 
 */
class PopupClickListener implements View.OnClickListener {
    private final List<ExamItemHolder> wrongList;
    private final Map<Integer, String> scoreMap;
    final StudentAnswerFragment fragment;

    PopupClickListener(StudentAnswerFragment fragment, List<ExamItemHolder> wrongList, Map<Integer, String> scoreMap) {
        this.fragment = fragment;
        this.wrongList = wrongList;
        this.scoreMap = scoreMap;
    }

    @Override
    public void onClick(View v) {
        fragment.showPopup(v, wrongList, scoreMap);
    }
}
