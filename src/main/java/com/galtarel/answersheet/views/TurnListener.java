package com.galtarel.answersheet.views;

/**
 * 功能：PullScrollView 下拉头部超过一定距离后松手时的回调
 */
public interface TurnListener {

	void onTurn();
}
