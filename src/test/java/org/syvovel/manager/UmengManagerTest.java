/*
 * Checks that UmengManager's game-event helpers, stage types, online debug switch and
 * init-dependent calls reach MobclickAgent, read back as lines logged under the Umeng tag.
 */
package org.syvovel.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UmengManagerTest {

    @Test
    public void gameEventsReachTheAnalytics() {
        Host.start();
        // Pausing first places onPause directly before the events, so the log can be checked from
        // its end.
        Host.controller.pause();
        UmengManager.buyItem("sword", 1, 20);
        UmengManager.useItem("potion", 2, 5);
        UmengManager.drop("gem", 3, 0, 1);
        UmengManager.pay(6, 60);
        UmengManager.levelUp(7);
        UmengManager.signin("u1");
        UmengManager.signoff();
        UmengManager.selectRole(5);
        UmengManager.totalNum("wood", 9);
        UmengManager.buyOffer();
        assertTrue(Host.log("Umeng").endsWith("onPause\nbuy sword 1 20\nuse potion 2 5\nbonus gem 3 0 1\n"
                + "pay 6 60 21\nsetPlayerLevel 7\nonProfileSignIn 4399 u1\nonProfileSignOff\n"
                + "onEvent selectRole {roleId=5}\nonEvent totalNum {wood=9}\nonEvent buyOffer\n"));
    }

    @Test
    public void stageTypesMapToLevelEvents() {
        Host.start();
        // Types 0 to 2 map to startLevel, finishLevel and failLevel. Type 3 logs nothing, so the
        // log still ends with failLevel.
        for (int type = 0; type < 4; type++) {
            UmengManager.setStage(type, "stage", 12);
        }
        assertTrue(Host.log("Umeng").endsWith("onResume\nstartLevel 12\nfinishLevel 12\nfailLevel 12\n"));
    }

    @Test
    public void debugUnlessOnlineSwitchIsZero() {
        Host.start();
        // isDebug is true while the isdebug online value is absent or 1, and false only for 0.
        assertTrue(UmengManager.isDebug());
        MobclickAgent.onlineConfig.put("isdebug", "1");
        assertTrue(UmengManager.isDebug());
        MobclickAgent.onlineConfig.put("isdebug", "0");
        assertFalse(UmengManager.isDebug());
    }

    @Test
    public void deviceIdAndLifecycleOnlyAfterInit() {
        // Without a network the SDK init fails, so getDeviceID gives an empty string and no
        // onResume reaches the analytics.
        Host.network(false);
        Host.start();
        assertEquals("", UmengManager.getDeviceID());
        assertFalse(Host.log("Umeng").contains("onResume"));

        // A second start with the network up gives the device id and passes onResume through.
        Host.network(true);
        Host.start();
        assertEquals("android", UmengManager.getDeviceID());
        assertTrue(Host.log("Umeng").contains("onResume"));
    }
}
