/*
 * Checks the JS scripts and SDK calls that each FengniaoSdkManager entry point produces, with a
 * fresh activity started before every test. Account prompts are answered through
 * Host.answerAccount, and the path taken is chosen by editing SsjjFNSDK.SUPPORTED or the paid
 * flag. Results are compared either as exact evalString lines or as fragments of the FNSDK log.
 */
package org.syvovel.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Build;

import com.ssjj.fnsdk.core.SsjjFNSDK;
import com.ssjj.fnsdk.core.entity.SsjjFNTag;
import com.ssjj.fnsdk.core.entity.SsjjFNUser;
import com.ssjj.fnsdk.core.listener.SsjjFNUserListener;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class FengniaoSdkManagerTest {
    /**
     * The tail shared by login and switch-user scripts. It holds the ext JSON that
     * SsjjFNSDK.signIn builds from the name, escaped as a JS string inside JSON.parse, followed by
     * a fixed quoted string.
     */
    static final String EXT = ",JSON.stringify(JSON.parse(\"{\\\"name\\\":\\\"Tom\\\"}\")),\"昵称\");";

    /**
     * Runs before every test, so each test begins with reset static state. A test that calls
     * Host.start again starts a second activity.
     */
    @Before
    public void start() {
        Host.start();
    }

    @Test
    public void loginSendsTheUserToJs() {
        // The SDK shows its account dialog. Answering Tom with OK fires onLoginSucceed, and the
        // script passes the uid, then the name (both Tom), then the ext.
        FengniaoSdkManager.login();
        Host.answerAccount("Tom", AlertDialog.BUTTON_POSITIVE);
        assertEquals("evalString sdkManager.loginCallBack(\"Tom\",\"Tom\"" + EXT + "\n", Host.js());
    }

    @Test
    public void loginFailureAndCancelBothSendCode18() {
        FengniaoSdkManager.login();
        // An empty name makes signIn report onLoginFailed, while Cancel reports onLoginCancel.
        // Both reach JS as loginFail(18).
        Host.answerAccount("", AlertDialog.BUTTON_POSITIVE);
        FengniaoSdkManager.login();
        Host.answerAccount("Tom", AlertDialog.BUTTON_NEGATIVE);
        assertEquals("evalString sdkManager.loginFail(18);\nevalString sdkManager.loginFail(18);\n", Host.js());
    }

    @Test
    public void nameWithQuotesAndBackslashesStaysOneJsString() {
        FengniaoSdkManager.login();
        // The Java literal holds the text a"b\c. The expected script has \" and \\ in its place,
        // so the name stays inside one quoted JS string.
        Host.answerAccount("a\"b\\c", AlertDialog.BUTTON_POSITIVE);
        assertTrue(Host.js().startsWith("evalString sdkManager.loginCallBack(\"a\\\"b\\\\c\",\"a\\\"b\\\\c\","));
    }

    @Test
    public void loginBeforeInitIsReplayedAfterRestart() {
        Host.network(false);
        // This second start has no network, so init fails, and login called now only sets
        // tryLogin.
        AppActivity failed = Host.start();
        FengniaoSdkManager.login();
        assertTrue(FengniaoSdkManager.tryLogin);

        Host.network(true);
        // With the network back, OK on the failure dialog starts a restart intent. Building an
        // activity from that intent runs init again, and the test expects the remembered login to
        // bring up the account dialog.
        Host.click(AlertDialog.BUTTON_POSITIVE);
        Robolectric.buildActivity(AppActivity.class, shadowOf(failed).getNextStartedActivity()).setup();
        Host.answerAccount("Tom", AlertDialog.BUTTON_POSITIVE);
        assertEquals("evalString sdkManager.loginCallBack(\"Tom\",\"Tom\"" + EXT + "\n", Host.js());
    }

    @Test
    public void loginWhileForcedUpdateLoadsIsDropped() {
        // With qianggeng set, login neither reaches the SDK nor sends any script.
        FengniaoSdkManager.qianggeng = true;
        FengniaoSdkManager.login();
        // Newlines on both sides match only a bare login line, not lines such as login cancelled.
        assertFalse(Host.log("FNSDK").contains("\nlogin\n"));
        assertEquals("", Host.js());
    }

    @Test
    public void logoutFallsBackToSwitchUserThenToJs() {
        // logout is supported by default, and the SDK's onLogout leads to logoutCallBack.
        FengniaoSdkManager.logout();
        assertEquals("evalString sdkManager.logoutCallBack();\n", Host.js());

        // Without FUNC_logout, logout falls back to switchUser, so the answer arrives as
        // onSwitchUser.
        SsjjFNSDK.SUPPORTED.remove(SsjjFNTag.FUNC_logout);
        FengniaoSdkManager.logout();
        Host.answerAccount("Ann", AlertDialog.BUTTON_POSITIVE);
        assertTrue(Host.js().contains("evalString onSwitchUser(\"Ann\",\"Ann\","));

        // With neither function supported, logout sends logoutCallBack to JS directly.
        SsjjFNSDK.SUPPORTED.remove(SsjjFNTag.FUNC_switchUser);
        FengniaoSdkManager.logout();
        assertTrue(Host.js().endsWith("\"昵称\");\nevalString sdkManager.logoutCallBack();\n"));
    }

    @Test
    public void switchUserFallsBackToLogout() throws Exception {
        FengniaoSdkManager.switchUser();
        Host.answerAccount("Tom", AlertDialog.BUTTON_POSITIVE);
        assertEquals("evalString onSwitchUser(\"Tom\",\"Tom\"" + EXT + "\n", Host.js());

        // The SDK may report a switched account with no name, as it may for a login.
        Field listener = SsjjFNSDK.class.getDeclaredField("userListener");
        listener.setAccessible(true);
        SsjjFNUser user = new SsjjFNUser();
        user.uid = "Ann";
        ((SsjjFNUserListener) listener.get(SsjjFNSDK.getInstance())).onSwitchUser(user);
        // Null values are written into the script as text: the name becomes "null" and the ext
        // becomes JSON.parse("null").
        assertTrue(Host.js().endsWith("onSwitchUser(\"Ann\",\"null\",JSON.stringify(JSON.parse(\"null\")),\"昵称\");\n"));

        // Without FUNC_switchUser, switchUser ends in logoutCallBack.
        SsjjFNSDK.SUPPORTED.remove(SsjjFNTag.FUNC_switchUser);
        FengniaoSdkManager.switchUser();
        assertTrue(Host.js().endsWith("evalString sdkManager.logoutCallBack();\n"));
    }

    @Test
    public void rechargeReportsUnpaidOrPaidAndPayLogsTheProductOnce() {
        // Called first because the logged product carries serverId=s1.
        FengniaoSdkManager.setServer("s1", "Srv");
        FengniaoSdkManager.recharge(6, "o1", "gold", "p1", "Bob", "r1", "9", "Gold");
        SsjjFNSDK.paid = true;
        FengniaoSdkManager.recharge(6, "o2", "gold", "p1", "Bob", "r1", "9", "Gold");
        // An unpaid answer calls back with the order id, 500 and unpaid; a paid answer calls back
        // with the order id only.
        assertEquals("evalString sdkManager.rechargeCallback(\"o1\",500,\"unpaid\");\n"
                + "evalString sdkManager.rechargeCallback(\"o2\");\n", Host.js());
        // The first product holds price 6, count 1, productId p1 and order o1 as callbackInfo.
        assertTrue(Host.log("FNSDK").contains("price=6, productCount=1, productId=p1, callbackInfo=o1, serverId=s1"));

        // The second call with the same values does not log again. Splitting on the name gives one
        // piece more than there are matches, so 1 means exactly one func_logPayFinish.
        FengniaoSdkManager.pay(6, 6);
        FengniaoSdkManager.pay(6, 6);
        String sdk = Host.log("FNSDK");
        assertEquals(1, sdk.split("invoke func_logPayFinish").length - 1);
        assertTrue(sdk.contains("invoke func_logPayFinish {param_pay_productinfo={uid="));
        assertTrue(sdk.contains("callbackInfo=o2"));
    }

    @Test
    public void updateCheckReachesTheSdk() {
        FengniaoSdkManager.checkupdate();
        // Two checks are expected: one made during start and one from this call.
        assertEquals(2, Host.log("FNSDK").split("checkAndUpdateVersion").length - 1);
    }

    @Test
    public void accountServerAndRoleDataReachTheSdk() {
        // The calls must run in this order, because the expected log is one contiguous block.
        // setUid logs logLoginFinish, setServer checks setGameUserInfo and then invokes it with
        // the server name, and later calls add the stored s1 and Srv.
        FengniaoSdkManager.setUid("u1");
        FengniaoSdkManager.setServer("s1", "Srv");
        FengniaoSdkManager.setOauthData("oauth");
        FengniaoSdkManager.loginServer("3", "bob");
        FengniaoSdkManager.createRole("r1", "Bob");
        FengniaoSdkManager.enterGame("r1", "Bob", "3");
        FengniaoSdkManager.levelUp("4");
        assertEquals("u1", FengniaoSdkManager.getUid());
        assertEquals("", FengniaoSdkManager.getToken());
        assertTrue(Host.log("FNSDK").contains("logLoginFinish u1\nisSurportApi setGameUserInfo true\n"
                + "invoke setGameUserInfo {serverName=Srv}\nsetOauthData oauth\nlogSelectServer 3 bob s1\n"
                + "logCreateRole r1 Bob s1 Srv\nlogEnterGame r1 Bob 3 s1 Srv\nlogRoleLevel 4 s1\n"));
    }

    @Test
    public void customEventPairsKeysAndValuesByPosition() {
        // Keys and values are split on | and paired by position. With a|b and 1, b gets an empty
        // value; with a and 1|2, the extra 2 is dropped; an empty key list leaves only eventName.
        FengniaoSdkManager.customEvent("ev", "a|b", "1|2");
        FengniaoSdkManager.customEvent("ev", "a|b", "1");
        FengniaoSdkManager.customEvent("ev", "a", "1|2");
        FengniaoSdkManager.customEvent("ev", "", "1");
        String sdk = Host.log("FNSDK");
        assertTrue(sdk.contains("invoke xmStat_logCustomEvent {a=1, b=2, eventName=ev}"));
        assertTrue(sdk.contains("invoke xmStat_logCustomEvent {a=1, b=, eventName=ev}"));
        assertTrue(sdk.contains("invoke xmStat_logCustomEvent {a=1, eventName=ev}"));
        assertTrue(sdk.contains("invoke xmStat_logCustomEvent {eventName=ev}"));
    }

    @Test
    public void basicInfoGoesBackWithItsCallIdOrNotAtAll() {
        // The known key model answers with Build.MODEL and the call id c1. The unknown key nothing
        // sends no script at all.
        FengniaoSdkManager.getBasic("model", "c1");
        FengniaoSdkManager.getBasic("nothing", "c2");
        assertEquals("evalString sdkManager.getBasicCallBack(\"" + Build.MODEL + "\",\"c1\");\n", Host.js());
    }

    @Test
    public void reportViolationOnlyWhenSupported() {
        // g_sid is empty because this test sets no server. Once the API is removed from SUPPORTED,
        // the second report is not invoked.
        FengniaoSdkManager.reportViolation("u", "t", "r", "Bob", "Guild", "spam");
        SsjjFNSDK.SUPPORTED.remove("4399hz_reportViolation");
        FengniaoSdkManager.reportViolation("u", "t", "r", "Bob", "Guild", "bad");
        String sdk = Host.log("FNSDK");
        assertTrue(sdk.contains("invoke 4399hz_reportViolation {g_uid=u, g_tid=t, g_sid=, g_rid=r, g_content=spam"));
        assertFalse(sdk.contains("g_content=bad"));
    }

    @Test
    public void metaValueGoesToJsAsSource() {
        // The value is spliced into the call as source, so 42 appears unquoted and a missing key
        // appears as null.
        Host.setMetaData("level", "42");
        FengniaoSdkManager.getMetaKey("level", "onLevel");
        FengniaoSdkManager.getMetaKey("absent", "onAbsent");
        assertEquals("evalString onLevel(42);\nevalString onAbsent(null);\n", Host.js());
    }

    @Test
    public void vivoGameCenterCalls() {
        // vivo_checkIsFormVivoGame is not in SUPPORTED, so invoke answers code 0, and that 0 is
        // what onVivo receives.
        FengniaoSdkManager.checkIsFormVivoGame("onVivo");
        FengniaoSdkManager.gotoVivoGameCenter();
        assertEquals("evalString onVivo(0);\n", Host.js());
        assertTrue(Host.log("FNSDK").contains("invoke vivo_gotoVivoGameCenter null"));
    }
}
