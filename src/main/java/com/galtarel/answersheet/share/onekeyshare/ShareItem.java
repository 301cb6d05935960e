/*
 * A custom entry for the share grid: icon, label and click listener.
 */
package com.galtarel.answersheet.share.onekeyshare;

import android.graphics.Bitmap;
import android.view.View;

/** 自定义分享项：与平台一起排进分享宫格，有自己的图标、名称和点击监听器 */
class ShareItem {
    Bitmap icon;
    String label;
    View.OnClickListener listener;
}
