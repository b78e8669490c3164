/*
 * Stand-in for the FN SDK's version check callbacks.
 */
package com.ssjj.fnsdk.core.listener;

public interface SsjjFNUpdateListener {
    void onForceUpdateLoading();

    void onCancelForceUpdate();

    void onNotNewVersion();

    void onNormalUpdateLoading();

    void onNetWorkError();

    void onException(String exception);

    void onCheckVersionFailure();

    void onCancelNormalUpdate();

    void onNotSDCard();
}
