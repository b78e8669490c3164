/*
 * Checks that accelerometer readings travel from the Android sensor listener to the engine, which
 * shows them as Cocos2dx log lines beginning with queueAccelerometer. The axes are remapped by the
 * display rotation in place when the activity starts. queued builds a full AppActivity under a
 * given rotation and screen qualifier and returns those lines, and the tests compare them.
 */
package org.cocos2dx.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class Cocos2dxAccelerometerTest {

    /** Starts the app with an accelerometer, sends one reading (1, 2, 3) and returns what the engine got. */
    static String queued(int rotation, String orientation) {
        // Set before the activity is built, so the configuration it starts with is already land or
        // port.
        RuntimeEnvironment.setQualifiers(orientation);
        Display display = ((WindowManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // The rotation goes on the default display before setup, so it is already in place when
        // the activity initialises.
        shadowOf(display).setRotation(rotation);
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class);
        SensorManager sensors = (SensorManager) controller.get().getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // The sensor is registered before setup, so it is already present when the activity sets
        // up its listeners.
        shadowOf(sensors).addSensor(sensor);
        controller.setup();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder
                .newBuilder(sensor, new float[] {1, 2, 3}).setTimestamp(9).build());
        // Pausing must unregister every sensor listener, and the next line checks that none is
        // left.
        controller.pause();
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
        StringBuilder text = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dx")) {
            // Only queueAccelerometer lines count. With one reading sent, the result is one line,
            // or empty if nothing reached the engine.
            if (item.msg.startsWith("queueAccelerometer")) {
                text.append(item.msg);
            }
        }
        return text.toString();
    }

    @Test
    public void readingsReachTheEngineWhileResumed() {
        // At rotation 0 in portrait the axes are kept: x=1, y=2, z=3 and timestamp 9 come through
        // unchanged.
        assertEquals("queueAccelerometer 1.0 2.0 3.0 9", queued(Surface.ROTATION_0, "port"));

        // A second object is built on the application rather than the activity, to check that
        // enable followed by disable leaves no listener registered.
        Cocos2dxAccelerometer idle = new Cocos2dxAccelerometer(RuntimeEnvironment.getApplication());
        idle.setInterval(0.5f);
        idle.enable();
        idle.disable();
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
        assertFalse(shadowOf(sensors).hasListener(idle));
    }

    @Test
    public void axesSwapWhenTheDisplayIsRotatedAtInit() {
        // At rotation 90 in landscape, (1, 2, 3) becomes (-2, 1, 3): the new x is minus the old y,
        // and the new y is the old x.
        assertEquals("queueAccelerometer -2.0 1.0 3.0 9", queued(Surface.ROTATION_90, "land"));
        // Clears the first run's lines, which the second queued call would otherwise join into its
        // result.
        ShadowLog.reset();
        // The same rotation under a portrait configuration turns the other way, so (1, 2, 3)
        // becomes (2, -1, 3). The mapping therefore depends on orientation as well as rotation.
        assertEquals("queueAccelerometer 2.0 -1.0 3.0 9", queued(Surface.ROTATION_90, "port"));
    }
}
