/*
 * Keeps the activity passed to init and creates one shared instance on the first call; addNotice
 * and removeNotice return at once when init has not run.
 */
package org.syvovel.manager;

import org.cocos2dx.lib.Cocos2dxActivity;

public class XingeManager {
    static Cocos2dxActivity activity = null;
    static XingeManager instance = null;
    static void init(Cocos2dxActivity _activity){
        activity = _activity;
        if (instance == null) {
            instance = new XingeManager();
        }
    }

    void _addNotice(String title, String content, String tishi, String wtime,int num){

    }

    static void addNotice(String title, String content, String tishi, String wtime,int num){
        if(instance==null)
            return;
    }

    static void removeNotice(String content) {
        if (instance == null)
            return;
    }
}
