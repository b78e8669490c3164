/*
 * Drives AppActivity through Host and checks what each user or lifecycle event leads to. The
 * events covered are SDK and analytics start-up, the back-key and update-failure dialogs, the
 * network-type lookup, and the forwarding of lifecycle, activity-result and optional callbacks to
 * the SDK. Results are read from the Cocos2dx and FNSDK log tags and from the intents the activity
 * starts.
 */
package org.syvovel.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.ssjj.fnsdk.core.SsjjFNSDK;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    /**
     * A restart shows up as an intent for AppActivity carrying FLAG_ACTIVITY_CLEAR_TOP.
     * getNextStartedActivity removes the intent it returns, so a second call sees the next intent,
     * or null.
     */
    static void assertRestarted(AppActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void startInitialisesSdkAndAnalyticsUnderTheGlView() {
        // Must be set before start, since the channel fnpid_66 is built from this value during
        // startup.
        Host.setMetaData("fnpid", "66");
        AppActivity activity = Host.start();

        assertTrue(FengniaoSdkManager.inited());
        assertTrue(Host.log("Umeng").contains("setAppkey YOUR_UMENG_APPKEY\nsetChannel fnpid_66\n"));
        assertTrue(Host.log("FNSDK").contains("checkAndUpdateVersion"));
        // The GL surface view has to be the first child of the content frame.
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
    }

    @Test
    public void initFailureDialogRestartsAndBackDoesNotQuit() {
        // With no active network, SsjjFNSDK.init reports failure, so inited stays false.
        Host.network(false);
        AppActivity activity = Host.start();
        assertFalse(FengniaoSdkManager.inited());

        // Before init succeeds, the back key brings up the init-failure dialog instead of the quit
        // prompt, matching PluginManager.isBack returning inited.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("初始化失败", shadowOf(Host.dialog()).getMessage());
        Host.click(AlertDialog.BUTTON_POSITIVE);
        assertRestarted(activity);
    }

    @Test
    public void backKeyAsksBeforeQuitting() {
        AppActivity activity = Host.start();
        // Each back press first evaluates pressBackButton(). The negative answer then sends
        // cancelPressBackButton() and ends nothing.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("确定退出吗？", shadowOf(Host.dialog()).getMessage());
        Host.click(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("evalString pressBackButton();\nevalString cancelPressBackButton();\n", Host.js());

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Host.js returns the whole log, so after the second press only the tail is checked: the
        // positive answer ends the director.
        Host.click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(Host.js().endsWith("evalString pressBackButton();\nevalString cc.director.end();\n"));
    }

    @Test
    public void updateFailEndsRestartsOrCloses() {
        AppActivity activity = Host.start();
        // The second argument picks what the positive button does: 0 ends the director, 1 restarts
        // and 2 only closes the dialog.
        AppActivity.showUpdateFail("msg", 0);
        Host.click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("evalString cc.director.end();\n", Host.js());

        AppActivity.showUpdateFail("msg", 1);
        Host.click(AlertDialog.BUTTON_POSITIVE);
        assertRestarted(activity);

        // With 2, the dialog closes and nothing else happens: no intent is started, and the script
        // log still holds only the end from case 0.
        AppActivity.showUpdateFail("msg", 2);
        Host.click(AlertDialog.BUTTON_POSITIVE);
        assertFalse(Host.dialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("evalString cc.director.end();\n", Host.js());
    }

    @Test
    public void networkTypeOrMinusOne() {
        Host.start();
        // The network is changed after start, and getNetWork gives the active connection's type,
        // or -1 when there is none.
        Host.network(true);
        assertEquals(ConnectivityManager.TYPE_WIFI, AppActivity.getNetWork());
        Host.network(false);
        assertEquals(-1, AppActivity.getNetWork());
    }

    @Test
    public void lifecycleAndResultsReachTheSdk() {
        AppActivity activity = Host.start();
        // Every lifecycle step, the new intent and the activity result are each expected somewhere
        // in the FNSDK log.
        Host.controller.newIntent(new Intent("x"));
        activity.startActivityForResult(new Intent("y"), 7);
        // Delivers result code 1 for request 7, which the log records as onActivityResult 7 1.
        shadowOf(activity).receiveResult(new Intent("y"), 1, null);
        Host.controller.pause().stop().destroy();

        String sdk = Host.log("FNSDK");
        for (String step : new String[] {"onStart", "onResume", "onNewIntent", "onActivityResult 7 1",
                "onPause", "onStop", "onDestroy"}) {
            assertTrue(step, sdk.contains(step));
        }
        // The trailing null is the params printed by invoke, meaning the call passed none.
        assertTrue(sdk.contains("invoke vivo_checkIsFormVivoGame null"));
    }

    @Test
    public void optionalCallbacksReachTheSdkOnlyWhenSupported() {
        AppActivity activity = Host.start();
        // onConfigurationChanged and onRequestPermissionsResult are in the default SUPPORTED set
        // and so reach invoke; dispatchTouchEvent is not in the set and is held back.
        activity.onConfigurationChanged(new Configuration());
        activity.onRequestPermissionsResult(1, new String[] {"p"}, new int[] {0});
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertTrue(Host.log("FNSDK").contains("invoke onConfigurationChanged"));
        assertTrue(Host.log("FNSDK").contains("invoke onRequestPermissionsResult"));
        assertFalse(Host.log("FNSDK").contains("invoke dispatchTouchEvent"));

        // Replacing the set turns this around: onSaveInstanceState is no longer supported and is
        // skipped, while dispatchTouchEvent now reaches invoke.
        SsjjFNSDK.SUPPORTED.clear();
        SsjjFNSDK.SUPPORTED.add("dispatchTouchEvent");
        Host.controller.saveInstanceState(new Bundle());
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertFalse(Host.log("FNSDK").contains("invoke onSaveInstanceState"));
        assertTrue(Host.log("FNSDK").contains("invoke dispatchTouchEvent"));
    }
}
