/*
 * Stand-in for the FN SDK's payment callbacks.
 */
package com.ssjj.fnsdk.core.listener;

public interface SsjjFNPayListener {
    void onSucceed();

    void onFailed(String errorMsg);

    void onCancel();
}
