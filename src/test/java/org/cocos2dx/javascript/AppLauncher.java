/*
 * A smoke run with no assertions: it passes as long as AppActivity's setup, and every task that
 * setup posts to the main looper, finishes without throwing.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as Android would, with Robolectric as the host, and prints its log.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void start() {
        // Set before the activity is built, so lines logged from onCreate onward are printed too.
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(AppActivity.class).setup();
        // Robolectric's paused looper keeps posted tasks queued until idle is called, so this runs
        // them before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
