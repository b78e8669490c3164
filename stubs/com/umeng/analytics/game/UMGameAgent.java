/*
 * Stand-in for Umeng's game analytics agent: each call is logged with its arguments, and nothing
 * is sent anywhere.
 */
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

public class UMGameAgent {
    static final String TAG = "Umeng";

    public static void setDebugMode(boolean debug) {
        Log.i(TAG, "setDebugMode " + debug);
    }

    /**
     * Only logs, unlike Umeng, whose init starts its session and reporting.
     */
    public static void init(Context context) {
        Log.i(TAG, "init");
    }

    /**
     * Umeng ends its session timing here; this stub keeps none.
     */
    public static void onPause(Context context) {
        Log.i(TAG, "onPause");
    }

    public static void onResume(Context context) {
        Log.i(TAG, "onResume");
    }

    public static void buy(String item, int number, int price) {
        Log.i(TAG, "buy " + item + " " + number + " " + price);
    }

    public static void use(String item, int number, int price) {
        Log.i(TAG, "use " + item + " " + number + " " + price);
    }

    public static void bonus(String item, int number, int price, int trigger) {
        Log.i(TAG, "bonus " + item + " " + number + " " + price + " " + trigger);
    }

    public static void onProfileSignIn(String provider, String userId) {
        Log.i(TAG, "onProfileSignIn " + provider + " " + userId);
    }

    public static void onProfileSignOff() {
        Log.i(TAG, "onProfileSignOff");
    }

    public static void setPlayerLevel(int level) {
        Log.i(TAG, "setPlayerLevel " + level);
    }

    public static void pay(int money, int coin, int source) {
        Log.i(TAG, "pay " + money + " " + coin + " " + source);
    }

    public static void startLevel(String level) {
        Log.i(TAG, "startLevel " + level);
    }

    public static void finishLevel(String level) {
        Log.i(TAG, "finishLevel " + level);
    }

    public static void failLevel(String level) {
        Log.i(TAG, "failLevel " + level);
    }
}
