/*
 * Every test goes through start, which resets the static fields of FengniaoSdkManager,
 * UmengManager, SsjjFNSDK and MobclickAgent before it builds and sets up a new AppActivity. This
 * keeps one test's state from leaking into the next. The other helpers change the network or the
 * manifest meta-data, or read logs and dialogs. Each reader drains the main looper first, so work
 * posted so far has already run.
 */
package org.syvovel.manager;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import com.ssjj.fnsdk.core.SsjjFNSDK;
import com.umeng.analytics.MobclickAgent;

import org.cocos2dx.javascript.AppActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.HashSet;
import java.util.Set;

/**
 * Starts AppActivity under Robolectric with fresh static state, and reads what reached the JS
 * bridge and the stand-ins.
 */
final class Host {
    /**
     * Copied once when the class loads, before any test edits the set, so start can restore the
     * defaults.
     */
    static final Set<String> SUPPORTED = new HashSet<String>(SsjjFNSDK.SUPPORTED);

    /**
     * Holds the controller from the latest start, which tests use to drive later lifecycle steps.
     */
    static ActivityController<AppActivity> controller;

    static AppActivity start() {
        FengniaoSdkManager.instance = null;
        FengniaoSdkManager.isInit = false;
        FengniaoSdkManager.tryLogin = false;
        FengniaoSdkManager.qianggeng = false;
        UmengManager.instance = null;
        SsjjFNSDK.SUPPORTED.clear();
        SsjjFNSDK.SUPPORTED.addAll(SUPPORTED);
        SsjjFNSDK.paid = false;
        MobclickAgent.onlineConfig.clear();
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        idle();
        return controller.get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void network(boolean up) {
        // up installs a connected Wi-Fi network. Otherwise the active network becomes null, which
        // is what SsjjFNSDK.init and getNetWork check for.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(up
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                : null);
    }

    static void setMetaData(String key, String value) {
        Context app = RuntimeEnvironment.getApplication();
        Bundle meta = new Bundle();
        meta.putString(key, value);
        // Replaces the whole meta-data bundle, so only the last key set is present.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = meta;
    }

    /** Everything logged under tag, one message a line, after what was posted has run. */
    static String log(String tag) {
        idle();
        StringBuilder text = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            text.append(item.msg).append('\n');
        }
        return text.toString();
    }

    /** The scripts that reached the JS bridge. */
    static String js() {
        // The multiline pattern drops every line, newline included, that does not start with
        // evalString, leaving the scripts one per line.
        return log("Cocos2dx").replaceAll("(?m)^(?!evalString ).*\n", "");
    }

    static AlertDialog dialog() {
        idle();
        // The latest dialog Robolectric has recorded, which may already be dismissed, as the
        // update-fail test relies on.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void click(int button) {
        dialog().getButton(button).performClick();
        // Idles so that whatever the click posts has run before the caller checks anything.
        idle();
    }

    /** Answers the SDK stand-in's account dialog. */
    static void answerAccount(String name, int button) {
        ((EditText) shadowOf(dialog()).getView()).setText(name);
        click(button);
    }
}
