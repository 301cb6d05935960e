package com.galtarel.answersheet.user.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.galtarel.answersheet.config.PreferenceKeys;

import java.io.File;

/** 更换头像：从相册选择(请求码 5)或拍照到 LOG_DIR_PATH/camera.jpg(请求码 6)，结果在 UserFragment.onActivityResult */
class UserInfoClickListener implements View.OnClickListener, DialogInterface.OnClickListener {

	final UserFragment owner;

	UserInfoClickListener(UserFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		new AlertDialog.Builder(owner.getActivity()).setTitle("更换头像")
				.setItems(new String[] { "从相册选择", "拍照" }, this).show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			owner.startActivityForResult(intent, 5);
		} else {
			File dir = new File(PreferenceKeys.LOG_DIR_PATH);
			dir.mkdirs();
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(dir, "camera.jpg")));
			owner.startActivityForResult(intent, 6);
		}
	}
}
