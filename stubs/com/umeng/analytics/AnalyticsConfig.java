/*
 * Stand-in for Umeng analytics' configuration: no served version has these calls, and its server
 * can't be reached here. Each call is logged.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Only logs; Umeng keeps key and channel for reports.
 */
public class AnalyticsConfig {
    static final String TAG = "Umeng";

    public static void setAppkey(Context context, String appkey) {
        Log.i(TAG, "setAppkey " + appkey);
    }

    public static void setChannel(String channel) {
        Log.i(TAG, "setChannel " + channel);
    }
}
