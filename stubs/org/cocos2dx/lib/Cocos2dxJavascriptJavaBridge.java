/*
 * Stand-in for the Cocos2d-x engine's bridge into JavaScript. No JS engine runs here: the script
 * that the game's JS would evaluate is logged.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    /**
     * Cocos2d-x's native one returns an int.
     */
    public static void evalString(String value) {
        Log.i(Cocos2dxActivity.TAG, "evalString " + value);
    }
}
