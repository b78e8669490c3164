/*
 * Stand-in for the FN SDK's special APIs: it answers from the same supported set as SsjjFNSDK and
 * hands invokes to it, so every call is logged under the same tag.
 */
package com.ssjj.fnsdk.core;

import android.app.Activity;

public class SsjjFNSpecial {
    private static final SsjjFNSpecial instance = new SsjjFNSpecial();

    public static SsjjFNSpecial getInstance() {
        return instance;
    }

    public boolean isSurportApi(String name) {
        SsjjFNSDK.log("isSurportApi " + name + " " + SsjjFNSDK.SUPPORTED.contains(name));
        return SsjjFNSDK.SUPPORTED.contains(name);
    }

    public void invoke(Activity activity, String name, SsjjFNParams params, SsjjFNListener listener) {
        SsjjFNSDK.getInstance().invoke(activity, name, params, listener);
    }
}
