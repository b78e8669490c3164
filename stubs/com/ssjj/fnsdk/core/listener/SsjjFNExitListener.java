/*
 * Stand-in for the FN SDK's exit callback.
 */
package com.ssjj.fnsdk.core.listener;

public interface SsjjFNExitListener {
    void onCompleted();
}
