package com.galtarel.answersheet.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 功能：应用设置的读写
 */
public class PreferenceHelper {

	private static final String PREF_NAME = "answersheet_prefs";

	private final SharedPreferences prefs;

	private PreferenceHelper(Context context) {
		prefs = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public static PreferenceHelper getInstance(Context context) {
		return new PreferenceHelper(context);
	}

	public void putString(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}

	public void putBoolean(String key, boolean value) {
		prefs.edit().putBoolean(key, value).commit();
	}

	public void putInt(String key, int value) {
		prefs.edit().putInt(key, value).commit();
	}

	/** 未保存时返回空字符串 */
	public String getString(String key) {
		return prefs.getString(key, "");
	}

	public boolean getBoolean(String key, boolean defValue) {
		return prefs.getBoolean(key, defValue);
	}

	/** 未保存时返回 -1 */
	public int getInt(String key) {
		return prefs.getInt(key, -1);
	}
}
