package com.galtarel.answersheet.util;

import android.util.Log;

import com.galtarel.answersheet.config.PreferenceKeys;

/**
 * 功能：日志输出，PreferenceKeys.ENABLE_LOG 为开关；错误总是输出
 */
public class Logger {

	public static void debug(String tag, String msg) {
		if (PreferenceKeys.ENABLE_LOG) {
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void info(String tag, String msg) {
		if (PreferenceKeys.ENABLE_LOG) {
			Log.i(tag, String.valueOf(msg));
		}
	}

	public static void log(String tag, String msg) {
		if (PreferenceKeys.ENABLE_LOG) {
			Log.v(tag, String.valueOf(msg));
		}
	}

	public static void warn(String tag, String msg) {
		Log.w(tag, String.valueOf(msg));
	}

	public static void error(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void logException(String tag, String msg, Throwable e) {
		Log.e(tag, String.valueOf(msg), e);
	}
}
