package com.galtarel.answersheet.user.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;

import com.galtarel.answersheet.R;
import com.galtarel.answersheet.util.Logger;

/** 关于：显示应用名称和清单中的版本号 */
class OpenAboutListener implements View.OnClickListener {

	final UserFragment owner;

	OpenAboutListener(UserFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Context context = owner.getActivity();
		String version = "";
		try {
			version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Logger.error("UserFragment", e.getMessage());
		}
		new AlertDialog.Builder(context).setTitle("关于" + owner.getString(R.string.app_name))
				.setMessage("版本：" + version).setPositiveButton("确定", null).show();
	}
}
