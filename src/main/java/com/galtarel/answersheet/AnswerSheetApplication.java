/*
 * Keeps the running application object in a static field and stores the logged-in user's details
 * in preferences through PreferenceHelper: session id, phone number, name, avatar URL and two
 * status flags. saveUser writes all six values, clearUser blanks some of them, and each getter
 * reads one value back, so this state outlives the process. getInstance returns a value only after
 * onCreate has run.
 */
package com.galtarel.answersheet;

import android.app.Application;

import com.galtarel.answersheet.util.Logger;
import com.galtarel.answersheet.util.PreferenceHelper;

public class AnswerSheetApplication extends Application {
    
    /**
     * Null until onCreate assigns it, so callers that run before the application is created get
     * null.
     */
    private static AnswerSheetApplication instance = null;
    
    /** 读取应用程序实例 */
    public static AnswerSheetApplication getInstance() {
        return instance;
    }
    
    /**
     * 保存用户信息
     * @param sessionId  登录用户的sessionId
     * @param telephone  用户手机号
     * @param avatarUrl  用户头像URL
     * @param username   用户名称
     * @param verified   手机是否已经验证过
     * @param finished   注册信息是否已经完善
     */
    public void saveUser(String sessionId, String telephone, String avatarUrl, String username, 
            boolean verified, boolean finished) {
        //保存用户信息到设置中
        PreferenceHelper prefs = PreferenceHelper.getInstance(this);
        prefs.putString("pref_user_sessionid", sessionId);
        
        prefs.putString("pref_user_telephone", telephone);
        
        prefs.putString("pref_user_username", username);
        
        prefs.putString("pref_user_avatar_url", avatarUrl);
        
        prefs.putBoolean("pref_user_phone_verified", verified);
        
        prefs.putBoolean("pref_user_is_register_finish", finished);
    }
    
    /** 清除SP中保存的用户信息 */
    public void clearUser() {
        // Only the session id, telephone and the two flags are reset; the username and avatar URL
        // keep their last saved values.
        PreferenceHelper prefs = PreferenceHelper.getInstance(this);
        prefs.putString("pref_user_sessionid", "");
        prefs.putString("pref_user_telephone", "");
        prefs.putBoolean("pref_user_phone_verified", false);
        prefs.putBoolean("pref_user_is_register_finish", false);
    }
    
    /** 读取当前登录用户的sessionId信息 */
    public String getSessionId() {
        return PreferenceHelper.getInstance(this).getString("pref_user_sessionid");
    }
    
    /** 读取当前登录用户的手机号信息*/
    public String getTelephone() {
        return PreferenceHelper.getInstance(this).getString("pref_user_telephone");
    }
    
    /** 读取当前登录用户的用户名信息*/
    public String getUsername() {
        return  PreferenceHelper.getInstance(this).getString("pref_user_username");
    }
    
    /** 读取当前登录用户的头像URL*/
    public String getAvatarUrl() {
        return  PreferenceHelper.getInstance(this).getString("pref_user_avatar_url");
    }
    
    /** 读取当前登录用户的手机是否已验证*/
    public boolean isPhoneVerified() {
        // False is returned when the flag was never saved, and the same default applies to
        // isRegisterFinished.
        return  PreferenceHelper.getInstance(this).getBoolean("pref_user_phone_verified", false);
    }
    
    /** 读取当前登录用户的注册信息是否已经完善*/
    public boolean isRegisterFinished() {
        return  PreferenceHelper.getInstance(this).getBoolean("pref_user_is_register_finish", false);
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned after super.onCreate, so getInstance works for every component created later.
        instance = this;
        Logger.info("AnswerSheetApplication", "应用程序启动");
    }
    
    private static final String TAG = "AnswerSheetApplication";
}
