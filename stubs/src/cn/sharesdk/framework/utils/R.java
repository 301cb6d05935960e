/*
 * Stand-in for ShareSDK's resource helper cn.sharesdk.framework.utils.R: finds the app's resources
 * by name (resource file names are lower case) and converts dp to pixels.
 */
package cn.sharesdk.framework.utils;

import android.content.Context;

import java.util.Locale;

public class R {

	public static int getBitmapRes(Context context, String name) {
		return getRes(context, "drawable", name);
	}

	public static int getStringRes(Context context, String name) {
		return getRes(context, "string", name);
	}

	public static int dipToPx(Context context, int dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	private static int getRes(Context context, String type, String name) {
		return context.getResources().getIdentifier(name.toLowerCase(Locale.US), type, context.getPackageName());
	}
}
