/*
 * Reads the device accelerometer and passes each reading, with x and y rotated to match the screen
 * orientation, to Cocos2dxGLSurfaceView.queueAccelerometer. initAccelerometer must run first. It
 * fetches the sensor manager, the default accelerometer and the display rotation, and sets the
 * flag that enable, setInterval and disable check, so before init those calls do nothing. enable
 * and setInterval both register this object as the listener, and disable unregisters it.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

public class Cocos2dxAccelerometer implements SensorEventListener {
    // ===========================================================
    // Constants
    // ===========================================================

    private static final String TAG = Cocos2dxAccelerometer.class.getSimpleName();

    // ===========================================================
    // Fields
    // ===========================================================

    private Context mContext;
    private SensorManager mSensorManager;
    private Sensor mAccelerometer;
    private boolean _isInit = false;
    /**
     * Display rotation is read once at init; later rotations of the display do not update it.
     */
    private int mNaturalOrientation;

    public static native void onSensorChanged(final float x, final float y, final float z, final long timestamp);

    // ===========================================================
    // Methods
    // ===========================================================
    public Cocos2dxAccelerometer(final Context context) {
        this.mContext = context;
    }

    public void initAccelerometer() {
        this.mSensorManager = (SensorManager) this.mContext.getSystemService(Context.SENSOR_SERVICE);
        this.mAccelerometer = this.mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        final Display display = ((WindowManager) this.mContext.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        // getOrientation returns the display rotation as a Surface.ROTATION_* value, which
        // onSensorChanged compares with ROTATION_0.
        this.mNaturalOrientation = display.getOrientation();
        _isInit = true ;
    }

    public void enable() {
        if(_isInit)
            this.mSensorManager.registerListener(this, this.mAccelerometer, SensorManager.SENSOR_DELAY_GAME);
    }

    /**
     * On API 11+ the interval is multiplied by 100000 and passed as the sampling period in
     * microseconds, e.g. 0.5 gives 50000; older versions fall back to SENSOR_DELAY_GAME.
     * Registering again also turns updates on.
     */
    public void setInterval(float interval) {
        if(_isInit) {
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                // Set the delay between sensor events using one of the predefined values SensorManager.SENSOR_DELAY_NORMAL,     SENSOR_DELAY_UI, SENSOR_DELAY_FASTEST or SENSOR_DELAY_GAME.
                this.mSensorManager.registerListener(this, this.mAccelerometer, SensorManager.SENSOR_DELAY_GAME);
            } else {
                // Set the delay between sensor events in microsecond
                this.mSensorManager.registerListener(this, this.mAccelerometer, (int) (1000 * 100 * interval));
            }
        }
    }

    public void disable() {
        if(_isInit)
            this.mSensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(final SensorEvent sensorEvent) {
        if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            /* Get the raw acceleration values, with effects of gravity included */
            float x = sensorEvent.values[0];
            float y = sensorEvent.values[1];
            float z = sensorEvent.values[2];

            /* Get the current Android screen orientation */
            final int androidOrientation = this.mContext.getResources().getConfiguration().orientation;

            /*
             * Depending on the screen-orientation, the x and y acceleration values need to be swapped when passing to cocos2d.
             * Furthermore, when running in landscape orientation, one axis gets inverted.
             */
            if (Configuration.ORIENTATION_LANDSCAPE == androidOrientation && this.mNaturalOrientation != Surface.ROTATION_0) {
                final float tmp = x;
                x = -y;
                y = tmp;
            } else if (Configuration.ORIENTATION_PORTRAIT == androidOrientation && this.mNaturalOrientation != Surface.ROTATION_0) {
                final float tmp = x;
                x = y;
                y = -tmp;
            }

            // The timestamp is the sensor's event time in nanoseconds, passed through unchanged.
            Cocos2dxGLSurfaceView.queueAccelerometer(x, y, z, sensorEvent.timestamp);
        }
    }

    @Override
    public void onAccuracyChanged(final Sensor sensor, final int accuracy) {
    }
}
