package com.galtarel.answersheet.user.fragment;

import android.view.View;

import com.galtarel.answersheet.util.FileUtil;

import java.io.File;

/** 统计答题卡图片占用的空间(MB)，询问是否清理 */
class CacheSizeListener implements View.OnClickListener {

	final UserFragment owner;

	CacheSizeListener(UserFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		double size = 0;
		// 与 ClearCacheTask 删除的范围一致
		for (File dir : ClearCacheTask.examDirs()) {
			size += FileUtil.getFileSizeMb(dir);
		}
		owner.showClearCacheConfirm(Math.round(size));
	}
}
