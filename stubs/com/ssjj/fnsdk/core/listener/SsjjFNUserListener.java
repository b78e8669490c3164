/*
 * Stand-in for the FN SDK's account callbacks.
 */
package com.ssjj.fnsdk.core.listener;

import com.ssjj.fnsdk.core.entity.SsjjFNUser;

public interface SsjjFNUserListener {
    void onLoginSucceed(SsjjFNUser user);

    void onLoginFailed(String msg);

    void onLoginCancel();

    void onSwitchUser(SsjjFNUser user);

    void onLogout();

    void onLogoutException(String msg);
}
