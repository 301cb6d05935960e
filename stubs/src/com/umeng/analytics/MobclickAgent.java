/*
 * Stand-in for the Umeng analytics SDK (not served on Maven Central): only the page-tracking calls
 * the app makes. It logs each page start and end instead of reporting them.
 */
package com.umeng.analytics;

import android.util.Log;

public class MobclickAgent {

    public static void onPageStart(String page) {
        Log.i("MobclickAgent", "page start: " + page);
    }

    public static void onPageEnd(String page) {
        Log.i("MobclickAgent", "page end: " + page);
    }
}
