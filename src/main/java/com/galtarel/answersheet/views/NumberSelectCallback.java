package com.galtarel.answersheet.views;

/**
 * 功能：数字选择框选定数字后的回调
 */
public interface NumberSelectCallback {

	void onNumberSelected(int number);
}
