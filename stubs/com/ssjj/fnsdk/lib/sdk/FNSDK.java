/*
 * Stand-in for the FN SDK library's statistics calls: each is logged; xmStat_getBasicInfo answers
 * code 1 with basicInfo, a JSON object of the device's model, OS version and the app's package.
 */
package com.ssjj.fnsdk.lib.sdk;

import android.app.Activity;
import android.os.Build;
import android.util.Log;

import com.ssjj.fnsdk.core.SsjjFNSDK;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class FNSDK {

    public static void invoke(String name, FNParam params, FNBack back) {
        Log.i(SsjjFNSDK.TAG, "invoke " + name + " " + params);
        if ("xmStat_getBasicInfo".equals(name)) {
            Activity activity = SsjjFNSDK.getInstance().getActivity();
            Map<String, String> info = new HashMap<String, String>();
            info.put("model", Build.MODEL);
            info.put("osVersion", Build.VERSION.RELEASE);
            info.put("packageName", activity == null ? "" : activity.getPackageName());
            FNParam data = new FNParam();
            data.put("basicInfo", new JSONObject(info).toString());
            back.onBack(1, "", data);
        }
    }
}
