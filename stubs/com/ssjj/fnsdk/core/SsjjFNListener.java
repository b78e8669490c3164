/*
 * Stand-in for the FN SDK's result callback of invoke.
 */
package com.ssjj.fnsdk.core;

public interface SsjjFNListener {
    void onCallback(int code, String msg, SsjjFNParams data);
}
