/*
 * Stand-in for the Umeng analytics SDK (not served on Maven Central): only the page-tracking calls
 * the app makes. It keeps the pages in view and logs each start and end instead of reporting them.
 */
package com.umeng.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {

    private static final List<String> openPages = new ArrayList<String>();

    public static synchronized void onPageStart(String page) {
        openPages.add(page);
        Log.i("MobclickAgent", "page start: " + page);
    }

    public static synchronized void onPageEnd(String page) {
        openPages.remove(page);
        Log.i("MobclickAgent", "page end: " + page);
    }
}
