package com.galtarel.answersheet.user.fragment;

import android.view.View;

import com.galtarel.answersheet.config.PreferenceKeys;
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
		// 与 ClearCacheTask 删除的范围一致：LOG_DIR_PATH 下的各测验目录
		File[] files = new File(PreferenceKeys.LOG_DIR_PATH).listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isDirectory()) {
					size += FileUtil.getFileSizeMb(file);
				}
			}
		}
		owner.showClearCacheConfirm(Math.round(size));
	}
}
