/*
 * Stand-in for the FN SDK's product to pay for.
 */
package com.ssjj.fnsdk.core.entity;

public class SsjjFNProduct {
    public String uid;
    public String productName;
    public String productDesc;
    public String price;
    public String productCount;
    public int rate;
    public String productId;
    public String coinName;
    public String callbackInfo;
    public String serverId;
    public String roleName;
    public String roleId;
    public String level;

    @Override
    public String toString() {
        return "{uid=" + uid + ", productName=" + productName + ", price=" + price
                + ", productCount=" + productCount + ", productId=" + productId
                + ", callbackInfo=" + callbackInfo + ", serverId=" + serverId + ", roleId=" + roleId
                + "}";
    }
}
