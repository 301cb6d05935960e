package com.galtarel.answersheet.user.fragment;

import android.view.View;

import com.galtarel.answersheet.R;
import com.galtarel.answersheet.config.PreferenceKeys;
import com.galtarel.answersheet.share.onekeyshare.OnekeyShare;

/** 分享应用：与测验分享相同的一键分享，内容为应用介绍 */
class ShareAppListener implements View.OnClickListener {

	final UserFragment owner;

	ShareAppListener(UserFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		OnekeyShare shareUtil = new OnekeyShare();
		shareUtil.setNotification(R.drawable.icon_default, owner.getString(R.string.app_name));
		shareUtil.setImagePath(PreferenceKeys.LOG_IMAGE_PATH);
		shareUtil.setUrl("http://share.example/weixin_share");
		shareUtil.setTitle("阅卷助手-示例网");
		shareUtil.setText("我在使用阅卷助手，三分钟改完一个班的试卷，太神奇了！");
		shareUtil.setSilent(false);
		shareUtil.show(owner.getActivity());
	}
}
