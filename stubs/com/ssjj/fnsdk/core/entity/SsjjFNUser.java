/*
 * Stand-in for the FN SDK's signed-in user; ext is a JSON object text.
 */
package com.ssjj.fnsdk.core.entity;

public class SsjjFNUser {
    public String uid;
    public String name;
    public String ext;
}
