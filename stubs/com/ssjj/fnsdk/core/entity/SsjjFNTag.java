/*
 * Stand-in for the FN SDK's function names, as asked of isSurportFunc.
 */
package com.ssjj.fnsdk.core.entity;

public class SsjjFNTag {
    public static final String FUNC_logout = "logout";
    public static final String FUNC_switchUser = "switchUser";
    public static final String FUNC_showFloatBar = "showFloatBar";
    public static final String FUNC_showPlatformExitDialog = "showPlatformExitDialog";
}
