/*
 * Receives the finished share content, a map that also holds the chosen platform.
 */
package com.galtarel.answersheet.share.onekeyshare;

import java.util.HashMap;

/** 分享内容编辑完成后的回调 */
interface EditResultListener {
    void onEditResult(HashMap<String, Object> res);
}
