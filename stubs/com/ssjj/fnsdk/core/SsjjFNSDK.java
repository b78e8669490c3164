/*
 * Stand-in for 4399's FN SDK, a sign-in, billing and statistics service that can't be had here.
 * Every call is logged under one tag. Init succeeds only with an active network; login and switch
 * user ask for an account name in a plain dialog; billing answers unpaid unless a test sets paid;
 * there is no update server, so no new version is ever found.
 */
package com.ssjj.fnsdk.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;

import com.ssjj.fnsdk.core.entity.SsjjFNProduct;
import com.ssjj.fnsdk.core.entity.SsjjFNTag;
import com.ssjj.fnsdk.core.entity.SsjjFNUser;
import com.ssjj.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.ssjj.fnsdk.core.listener.SsjjFNExitListener;
import com.ssjj.fnsdk.core.listener.SsjjFNInitListener;
import com.ssjj.fnsdk.core.listener.SsjjFNPayListener;
import com.ssjj.fnsdk.core.listener.SsjjFNUpdateListener;
import com.ssjj.fnsdk.core.listener.SsjjFNUserListener;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class SsjjFNSDK {
    public static final String TAG = "FNSDK";

    /** Functions and APIs this stand-in answers yes for; a test may change the set. */
    public static final Set<String> SUPPORTED = new HashSet<String>(Arrays.asList(
            SsjjFNTag.FUNC_logout, SsjjFNTag.FUNC_switchUser, "func_logPayFinish",
            "onRequestPermissionsResult", "onSaveInstanceState", "onRestoreInstanceState",
            "onConfigurationChanged", "setGameUserInfo", "4399hz_reportViolation"));

    /** Billing answers unpaid unless a test sets this. */
    public static boolean paid = false;

    private static final SsjjFNSDK instance = new SsjjFNSDK();

    private Activity activity;
    private SsjjFNUserListener userListener;

    public static SsjjFNSDK getInstance() {
        return instance;
    }

    static void log(String msg) {
        Log.i(TAG, msg);
    }

    /** The activity given to init, null before. */
    public Activity getActivity() {
        return activity;
    }

    /** The app's manifest meta-data value for key, null when absent. */
    String getMetaData(String key) {
        try {
            Bundle meta = activity.getPackageManager().getApplicationInfo(
                    activity.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = meta == null ? null : meta.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public void init(Activity activity, SsjjFNInitListener listener) {
        log("init");
        this.activity = activity;
        NetworkInfo network = ((ConnectivityManager) activity
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (network != null && network.isConnected()) {
            listener.onSucceed();
        } else {
            listener.onFailed("no network");
        }
    }

    public void setUserListener(SsjjFNUserListener listener) {
        log("setUserListener");
        userListener = listener;
    }

    public void login(Activity activity) {
        log("login");
        askAccount(activity, false);
    }

    public void switchUser(Activity activity) {
        log("switchUser");
        askAccount(activity, true);
    }

    private void askAccount(Activity activity, final boolean switching) {
        final EditText account = new EditText(activity);
        new AlertDialog.Builder(activity)
                .setTitle("Account name")
                .setView(account)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        signIn(account.getText().toString(), switching);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        log("login cancelled");
                        userListener.onLoginCancel();
                    }
                })
                .show();
    }

    private void signIn(String name, boolean switching) {
        log("account " + name);
        if (name.isEmpty()) {
            userListener.onLoginFailed("empty account name");
            return;
        }
        SsjjFNUser user = new SsjjFNUser();
        user.uid = name;
        user.name = name;
        user.ext = new JSONObject(Collections.singletonMap("name", name)).toString();
        if (switching) {
            userListener.onSwitchUser(user);
        } else {
            userListener.onLoginSucceed(user);
        }
    }

    public void logout(Activity activity) {
        log("logout");
        userListener.onLogout();
    }

    public void pay(Activity activity, SsjjFNProduct product, SsjjFNPayListener listener) {
        log("pay " + product + " paid=" + paid);
        if (paid) {
            listener.onSucceed();
        } else {
            listener.onFailed("unpaid");
        }
    }

    public void checkAndUpdateVersion(Activity activity, SsjjFNUpdateListener listener) {
        log("checkAndUpdateVersion");
        listener.onNotNewVersion();
    }

    public void exit(SsjjFNExitListener listener) {
        log("exit");
        listener.onCompleted();
    }

    public void showFloatBar(Activity activity) {
        log("showFloatBar");
    }

    public void showPlatformExitDialog(SsjjFNExitDialogListener listener) {
        log("showPlatformExitDialog");
    }

    public boolean isSurportFunc(String name) {
        log("isSurportFunc " + name + " " + SUPPORTED.contains(name));
        return SUPPORTED.contains(name);
    }

    /**
     * getMetaData answers code 1 with {key: value}; other names are only logged and, given a
     * listener, answered 1 when supported and 0 when not.
     */
    public void invoke(Activity activity, String name, SsjjFNParams params, SsjjFNListener listener) {
        log("invoke " + name + " " + params);
        if ("getMetaData".equals(name)) {
            String key = params.get("key");
            SsjjFNParams data = new SsjjFNParams();
            data.put(key, getMetaData(key));
            listener.onCallback(1, "", data);
        } else if (listener != null) {
            listener.onCallback(SUPPORTED.contains(name) ? 1 : 0, name, null);
        }
    }

    public void logLoginFinish(String uid) {
        log("logLoginFinish " + uid);
    }

    public void setOauthData(Activity activity, String oauthData) {
        log("setOauthData " + oauthData);
    }

    public void logSelectServer(String roleLevel, String userName, String serverId) {
        log("logSelectServer " + roleLevel + " " + userName + " " + serverId);
    }

    public void logCreateRole(String roleId, String roleName, String serverId, String serverName) {
        log("logCreateRole " + roleId + " " + roleName + " " + serverId + " " + serverName);
    }

    public void logEnterGame(String roleId, String roleName, String roleLevel, String serverId,
                             String serverName) {
        log("logEnterGame " + roleId + " " + roleName + " " + roleLevel + " " + serverId + " "
                + serverName);
    }

    public void logRoleLevel(String roleLevel, String serverId) {
        log("logRoleLevel " + roleLevel + " " + serverId);
    }

    public void onNewIntent(Intent intent) {
        log("onNewIntent " + intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        log("onActivityResult " + requestCode + " " + resultCode + " " + data);
    }

    public void onStart() {
        log("onStart");
    }

    public void onRestart() {
        log("onRestart");
    }

    public void onResume() {
        log("onResume");
    }

    public void onPause() {
        log("onPause");
    }

    public void onStop() {
        log("onStop");
    }

    public void onDestroy() {
        log("onDestroy");
    }
}
