/*
 * Stand-in for Umeng's event agent. Each call is logged. No online parameters are fetched, so
 * getConfigParams finds only what a test has put in onlineConfig.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class MobclickAgent {
    public static final Map<String, String> onlineConfig = new HashMap<String, String>();

    /**
     * Fetches nothing, unlike Umeng, which downloads the online parameters getConfigParams reads.
     */
    public static void updateOnlineConfig(Context context) {
        Log.i(AnalyticsConfig.TAG, "updateOnlineConfig");
    }

    public static String getConfigParams(Context context, String key) {
        String value = onlineConfig.get(key);
        Log.i(AnalyticsConfig.TAG, "getConfigParams " + key + "=" + value);
        return value;
    }

    public static void onEvent(Context context, String eventId) {
        Log.i(AnalyticsConfig.TAG, "onEvent " + eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        Log.i(AnalyticsConfig.TAG, "onEvent " + eventId + " " + map);
    }
}
