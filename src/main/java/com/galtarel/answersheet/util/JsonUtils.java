package com.galtarel.answersheet.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：JSON解析
 */
public class JsonUtils {

    private static final String TAG = "JsonUtils";

    /** 字符串转为JSONObject，字符串为空或不是JSON对象时返回null */
    public static JSONObject toJsonObject(String json) {
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            Logger.warn(TAG, "not a json object: " + json);
            return null;
        }
    }

    /** 读取整数字段，对象为空或字段缺失时返回0 */
    public static int getInt(JSONObject json, String key) {
        return json == null ? 0 : json.optInt(key);
    }
}
