/*
 * Stand-in for the FN SDK's platform exit dialog callbacks.
 */
package com.ssjj.fnsdk.core.listener;

public interface SsjjFNExitDialogListener {
    void onExit();

    void onCancel();
}
