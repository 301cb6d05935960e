/*
 * Click handler for the correction popup's close button; dismissing the popup also fires its
 * dismiss listener, which notifies the callback.
 */
package com.galtarel.answersheet.exam.list;

import android.view.View;

/**
 * 纠错列表关闭按钮监听器
 * 
 */
class DismissClickListener implements View.OnClickListener {
    final StudentAnswerFragment fragment;
    DismissClickListener(StudentAnswerFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        fragment.popup.dismiss();
    }
}
