/*
 * Stand-in for the FN SDK's channel info: the raw pid is the manifest meta-data "fnpid".
 */
package com.ssjj.fnsdk.core;

public class FNInfo {

    /** "" before the SDK's init or when the manifest has no fnpid. */
    public static String getRawFNPid() {
        if (SsjjFNSDK.getInstance().getActivity() == null) {
            return "";
        }
        String pid = SsjjFNSDK.getInstance().getMetaData("fnpid");
        return pid == null ? "" : pid;
    }
}
