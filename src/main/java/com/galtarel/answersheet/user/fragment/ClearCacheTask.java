package com.galtarel.answersheet.user.fragment;

import android.os.AsyncTask;

import com.galtarel.answersheet.config.PreferenceKeys;
import com.galtarel.answersheet.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** 删除各测验目录下的答题卡图片，期间显示进度框 */
class ClearCacheTask extends AsyncTask<Void, Void, Void> {

	final UserFragment owner;

	ClearCacheTask(UserFragment owner) {
		this.owner = owner;
	}

	@Override
	protected void onPreExecute() {
		owner.showClearCacheProgress();
	}

	@Override
	protected Void doInBackground(Void... params) {
		for (File dir : examDirs()) {
			FileUtil.deleteRecursively(dir.getPath());
		}
		return null;
	}

	/** 答题卡图片所在的各测验目录 LOG_DIR_PATH/<examId>/；根目录里的应用图标和头像不在其中 */
	static List<File> examDirs() {
		List<File> dirs = new ArrayList<File>();
		File[] files = new File(PreferenceKeys.LOG_DIR_PATH).listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isDirectory()) {
					dirs.add(file);
				}
			}
		}
		return dirs;
	}

	@Override
	protected void onPostExecute(Void result) {
		owner.clearCacheDialog.dismiss();
		owner.showToast("缓存已清理");
	}
}
