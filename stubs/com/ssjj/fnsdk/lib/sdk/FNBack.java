/*
 * Stand-in for the FN SDK library's result callback.
 */
package com.ssjj.fnsdk.lib.sdk;

public interface FNBack {
    void onBack(int code, String msg, FNParam data);
}
