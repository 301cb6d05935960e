/*
 * Picks the first screen after the splash: the intro on first start, the intro at its login page
 * when no session id is stored, otherwise the main screen. The load activity is finished on every
 * path.
 */
package com.galtarel.answersheet.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.galtarel.answersheet.AnswerSheetApplication;
import com.galtarel.answersheet.config.PreferenceKeys;
import com.galtarel.answersheet.util.PreferenceHelper;

class SplashRedirectTask implements Runnable {

    final LoadActivity activity;

    SplashRedirectTask(LoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Defaults to true, so a fresh install counts as a first start.
        if (PreferenceHelper
                .getInstance(activity.getApplicationContext())
                .getBoolean(PreferenceKeys.PREF_FIRST_START, true)) {
            Intent intent = new Intent(activity, AppIntroActivity.class);
            activity.startActivity(intent);

            // Cleared only after the intro is started, so the next launch takes the session check
            // instead.
            PreferenceHelper
                    .getInstance(activity.getApplicationContext())
                    .putBoolean(PreferenceKeys.PREF_FIRST_START, false);
        } else {
            // 检查登录状态
            if (TextUtils.isEmpty(AnswerSheetApplication.getInstance()
                    .getSessionId())) {

                Intent intent = new Intent(activity,
                        AppIntroActivity.class);
                // Opens the intro directly at page index 3 instead of at its first page.
                intent.putExtra("current_item", 3);
                activity.startActivity(intent);
                activity.finish();

                // Returns after its own finish, so the shared finish at the end is not reached on
                // this path.
                return;
            } else {
                Intent intent = new Intent(activity, MainActivity.class);
                activity.startActivity(intent);
            }
        }
        activity.finish();
    }
}
