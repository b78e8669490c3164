package org.cocos2dx.zmxy.m4399;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
