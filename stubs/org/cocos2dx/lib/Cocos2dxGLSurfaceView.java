/*
 * Stand-in for the Cocos2d-x engine's GL view. No renderer is set and no native engine runs here:
 * accelerometer values that would go to the engine are logged.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.Log;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
    }

    /**
     * Cocos2d-x queues these values to the GL thread instead.
     */
    public static void queueAccelerometer(float x, float y, float z, long timestamp) {
        Log.i(Cocos2dxActivity.TAG, "queueAccelerometer " + x + " " + y + " " + z + " " + timestamp);
    }
}
