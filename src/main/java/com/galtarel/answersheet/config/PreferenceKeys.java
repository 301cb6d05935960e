/*
 * Collects app-wide constants: build switches, the names of the stored preference flags and user
 * fields, the SMS broadcast action, and the paths of the log folder and log image.
 */
package com.galtarel.answersheet.config;

import com.galtarel.answersheet.AnswerSheetApplication;

public interface PreferenceKeys {

	/**
	 * Compile-time constants, so code guarded by these two flags is not compiled in while they are
	 * false.
	 */
	boolean ENABLE_LOG = false;

	boolean ENABLE_TEST = false;

	// 是否第一次启动应用
	String PREF_FIRST_START = "pref_is_first_start";

	// 是否第一次扫一扫
	String PREF_FIRST_SCAN = "pref_is_first_scan";

	// 是否第一次添加考试
	String PREF_FIRST_ADD_EXAM = "pref_is_first_add_exam";

	// 用于存储登录后的session id
	String PREF_USER_SESSIONID = "pref_user_sessionid";

	// 用于存储登陆后的手机号
	String PREF_USER_TELEPHONE = "pref_user_telephone";

	// 用于存储登录后的用户名
	String PREF_USER_USERNAME = "pref_user_username";

	// 用于存储用户头像
	String PREF_USER_AVATAR_URL = "pref_user_avatar_url";

	// 用户是否验证手机
	String PREF_USER_PHONE_VERIFIED = "pref_user_phone_verified";

	// 用户是否完成注册
	String PREF_USER_REGISTER_FINISHED = "pref_user_is_register_finish";

	// 最后的开始编号
	String PREF_LAST_START_VALUE = "pref_last_start_value";

	// 最后的结束编号
	String PREF_LAST_END_VALUE = "pref_last_end_value";

	// 最后试卷总分
	String PREF_LAST_SCORE_VALUE = "pref_last_score_value";

	/**
	 * sms广播的action
	 */
	String ACTION_SMS_RECEIVED = "android.provider.Telephony.SMS_RECEIVED";

	/**
	 * Computed once when the interface is first loaded, so the application instance must exist
	 * before any of these constants is used.
	 */
	String LOG_DIR_PATH = AnswerSheetApplication
			.getInstance().getExternalCacheDir()
			+ "/AnswerSheetLogs";

	/**
	 * Lies inside the log folder named by LOG_DIR_PATH.
	 */
	String LOG_IMAGE_PATH = AnswerSheetApplication.getInstance()
			.getExternalCacheDir() + "/AnswerSheetLogs/app.png";
}
