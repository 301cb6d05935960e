/*
 * Base for the app's screens: it keeps itself as context from onCreate on, shows short or long
 * toasts, fills the title bar and wires its back button, and hides the soft keyboard. The title
 * helpers look up title_mid and title_left in the layout the subclass has set, so they only work
 * after setContentView with a layout that has those ids.
 */
package com.galtarel.answersheet.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.galtarel.answersheet.R;

/**
 * 功能：所有页面的基类，提供标题栏、返回按钮与提示
 */
public abstract class BaseActivity extends FragmentActivity {

	public Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set here, so the field is null until onCreate has run, while getContext returns this at
		// any time.
		context = this;
	}

	/** 初始化视图 */
	public void initViews() {
	}

	/** 加载数据 */
	public void loadData() {
	}

	public Context getContext() {
		return this;
	}

	public Activity getActivity() {
		return this;
	}

	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void showMessage(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}

	/** 设置标题栏文字 */
	public void setTitleText(String title) {
		((TextView) findViewById(R.id.title_mid)).setText(title);
	}

	/** 初始化标题栏：左侧按钮返回 */
	public void initTitleBar() {
		showBackButton();
	}

	public void initBackButton() {
		showBackButton();
	}

	public void showBackButton() {
		setOnBackClickListener(new TitleBackClickListener(this));
	}

	public void setOnBackClickListener(View.OnClickListener listener) {
		View back = findViewById(R.id.title_left);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(listener);
	}

	public void hideSoftKeyboard() {
		// peekDecorView returns null while the window has no decor yet, and then there is nothing
		// to hide.
		View v = getWindow().peekDecorView();
		if (v != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}

	/** 离开页面前收起键盘 */
	public void onLeave() {
		hideSoftKeyboard();
	}
}
