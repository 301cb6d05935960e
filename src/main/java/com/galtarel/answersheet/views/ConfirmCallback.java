package com.galtarel.answersheet.views;

/**
 * 功能：确认框的按钮回调
 */
public interface ConfirmCallback {

	void onConfirm();

	void onCancel();
}
