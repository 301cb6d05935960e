/*
 * Runs on its own thread to fetch ShareSDK's platform list into owner.platforms, using an empty
 * array instead of null. It then sends message 1 through UIHandler with owner as the target.
 */
package com.galtarel.answersheet.share.onekeyshare;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;

/** 平台列表装载器 */
class PlatformLoader extends Thread {

	final OnekeyShare owner;

	PlatformLoader(OnekeyShare owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.platforms = ShareSDK.getPlatformList();// 从ShareSDK中获取平台列表
		if (owner.platforms == null) {
			owner.platforms = new Platform[0];
		}
		UIHandler.sendEmptyMessage(1, owner);
	}
}
