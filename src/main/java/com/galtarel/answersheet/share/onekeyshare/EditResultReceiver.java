/*
 * Receives the result map handed back from a screen. When that map holds an "editRes" entry, the
 * inner map is passed to the owning OnekeyShare's resultListener; any other result is ignored.
 */
package com.galtarel.answersheet.share.onekeyshare;

import cn.sharesdk.framework.FakeActivity;

import java.util.HashMap;

/** 界面返回信息接收器 */
class EditResultReceiver extends FakeActivity {

    final OnekeyShare owner;

    EditResultReceiver(OnekeyShare owner) {
        this.owner = owner;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(HashMap<String, Object> data) {
        if (data != null && data.containsKey("editRes")) { // 包含编辑结果
            HashMap<String, Object> res = (HashMap<String, Object>) data.get("editRes");
            owner.resultListener.onEditResult(res); // 执行回调
        }
    }

}
