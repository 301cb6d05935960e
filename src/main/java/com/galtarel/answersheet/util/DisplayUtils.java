package com.galtarel.answersheet.util;

import android.content.Context;

/**
 * 功能：尺寸单位换算
 */
public class DisplayUtils {

	/** dp 转为像素 */
	public static int dipToPx(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** sp 转为像素 */
	public static int spToPx(Context context, float sp) {
		return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
	}
}
