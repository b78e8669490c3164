/*
 * Stand-in for the Cocos2d-x engine's activity. The native engine, its GL thread and its renderer
 * do not run here: the activity shows the view from onCreateView(), feeds the accelerometer while
 * resumed, and runs "GL thread" work on the main looper.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class Cocos2dxActivity extends Activity {
    static final String TAG = "Cocos2dx";

    private Cocos2dxAccelerometer mAccelerometer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate");
        setContentView(onCreateView());
        mAccelerometer = new Cocos2dxAccelerometer(this);
        mAccelerometer.initAccelerometer();
    }

    public Cocos2dxGLSurfaceView onCreateView() {
        return new Cocos2dxGLSurfaceView(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG, "onResume");
        mAccelerometer.enable();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i(TAG, "onPause");
        mAccelerometer.disable();
    }

    /**
     * Runs on the main thread, unlike Cocos2d-x, which queues the runnable to its GL view's render
     * thread.
     */
    public void runOnGLThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
