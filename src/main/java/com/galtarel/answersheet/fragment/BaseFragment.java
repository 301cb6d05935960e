/*
 * Shared base for the app's fragments: subclasses implement setupViews to wire their views, and
 * every subclass reports page start and end to MobclickAgent under its simple class name. It also
 * offers keyboard hiding and short toasts, which use getActivity() and so need the fragment to be
 * attached.
 */
package com.galtarel.answersheet.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

/**
 * 
 * 功能：基类
 */
public abstract class BaseFragment extends Fragment {

	/**
	 * 初始化视图
	 */
	public abstract void setupViews();

	@Override
	public void onResume() {
		super.onResume();
		// getClass() is the runtime subclass, so a page is tracked under a name such as
		// EntryFragment, and onPause ends the same name, keeping starts and ends paired.
		MobclickAgent.onPageStart(getClass().getSimpleName());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getSimpleName());
	}

	/**
	 * 隐藏键盘
	 */
	protected void hideKeyboard() {
		// peekDecorView returns null while the window's decor has not been created; there is then
		// no window token, and nothing is done.
		View v = getActivity().getWindow().peekDecorView();
		if (v != null) {
			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}

	}

	/**
	 * 显示吐司（资源ID）
	 */
	public void showToast(int resId) {
		Toast.makeText(getActivity(), resId, Toast.LENGTH_SHORT).show();

	}

	/**
	 * 显示吐司（文本）
	 */
	public void showToast(String msg) {
		Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
