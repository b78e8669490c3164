/*
 * Static entry points for the rest of the app: create stores the activity and initialises
 * FengniaoSdkManager with it, and the other methods pass quit, back-key, restart, channel-id and
 * pause/resume requests on to AppActivity, FengniaoSdkManager, FNInfo or UmengManager. The one
 * static activity field is the only state they share.
 */
package org.syvovel.manager;

import android.content.Context;

import com.ssjj.fnsdk.core.FNInfo;

import org.cocos2dx.javascript.AppActivity;

/**
 * Joins AppActivity to the SDK bridge and the analytics wrapper. create must run first, because
 * restart dereferences activity.
 */
public class PluginManager {
    /**
     * Never cleared in this class, so it holds whichever activity create was last given.
     */
    static AppActivity activity = null;

    public static void create(AppActivity _activity) {
        activity = _activity;
        FengniaoSdkManager.init(activity);
    }

    public static String getRawPid() {
        return FNInfo.getRawFNPid();
    }

    /**
     * The back key starts the quit flow only once the SDK is up.
     */
    public static boolean isBack() {
        return FengniaoSdkManager.inited();
    }

    public static void quit() {
        FengniaoSdkManager.quit();
    }

    public static void endGame() {
        AppActivity.eixtGame();
    }

    public static void restart() {
        activity.restartApplication();
    }

    public static void onResume(Context mContext) {
        UmengManager.onResume(mContext);
    }

    public static void onPause(Context mContext) {
        UmengManager.onPause(mContext);
    }
}
