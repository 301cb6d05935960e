/*
 * Notifies the correction callback each time the correction popup closes, whether by the close
 * button, after a successful save, or when a new popup replaces it.
 */
package com.galtarel.answersheet.exam.list;

import android.widget.PopupWindow;

/**
 * 纠错列表弹窗消失监听器
 * 
 */
class PopupDismissListener implements PopupWindow.OnDismissListener {

    final StudentAnswerFragment fragment;
    PopupDismissListener(StudentAnswerFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onDismiss() {
        if (null != fragment.listener) {
            fragment.listener.onPopupToggled();
        }
    }
}
