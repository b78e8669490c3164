/*
 * Static wrapper that forwards game analytics calls to UMGameAgent and MobclickAgent. init must
 * run first: it stores the activity used as the context for every custom event and creates the
 * shared instance. It also starts the game agent in debug mode and sets the channel to "fnpid_"
 * plus the raw FN pid. Only onPause, onResume and getDeviceID check instance; the other methods
 * call the agents directly, and custom events use the stored activity. Each custom event sends its
 * values as strings in a HashMap under a key chosen per event.
 */
package org.syvovel.manager;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.ssjj.fnsdk.core.FNInfo;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxActivity;

public class UmengManager extends Handler{

    public static final int STAGE_BEGIN = 0;
    public static final int STAGE_END = 1;
    public static final int STAGE_FAIL = 2;
    static Cocos2dxActivity activity = null;
    /**
     * Created once by init and used only as a marker that init has run.
     */
    static UmengManager instance = null;

    /**
     * Calling init again replaces the stored activity but keeps the existing instance; the agents
     * are initialised again on each call.
     */
    static void init(Cocos2dxActivity _activity){
        activity = _activity;
        if (instance == null) {
            instance = new UmengManager();
        }
        UMGameAgent.setDebugMode(true);
        UMGameAgent.init(activity);

        AnalyticsConfig.setAppkey(activity, "YOUR_UMENG_APPKEY");
        // E.g. a raw pid of "66" gives the channel "fnpid_66".
        AnalyticsConfig.setChannel("fnpid_" + FNInfo.getRawFNPid());
        MobclickAgent.updateOnlineConfig(activity);

    }
    /**
     * Returns false only when the online parameter "isdebug" is exactly "0"; a missing parameter
     * or any other value counts as debug.
     */
    static boolean isDebug(){
        String switcher = MobclickAgent.getConfigParams(activity,"isdebug");
        if("0".equals(switcher)){
            return false;
        }
        return true;
    }

    /**
     * Session pause and resume reach the agent only after init; earlier calls are ignored.
     */
    static void onPause(Context mContext) {
        if (instance != null) {
            UMGameAgent.onPause(mContext);
        }
    }

    static void onResume(Context mContext) {
        if (instance != null) {
            UMGameAgent.onResume(mContext);
        }
    }
    static void buyItem(String id,int num,int money){
        Log.i("cc.log","cc.logBuy"+id+" "+num+" "+money);
        UMGameAgent.buy(id,num,money);
    }
    static void useItem(String id,int num,int money){
        UMGameAgent.use(id,num,money);
    }
    static void drop(String id,int num,int money,int tag){
        Log.i("cc.log","cc.logdrop"+id+" "+num+" "+money+" "+tag);
        UMGameAgent.bonus(id,num,money,tag);
    }

    static void signin(String userId){
        // Signs in with a fixed provider string and the caller's user id.
        UMGameAgent.onProfileSignIn("4399", userId);
    }

    static void signoff(){
        UMGameAgent.onProfileSignOff();
    }

    static void levelUp(int level){
        UMGameAgent.setPlayerLevel(level);
    }

    static void pay(int money,int coin){
        Log.i("cc.log","cc.logPay"+money+" "+coin);
        // Passes money and coin together with a fixed source value of 21.
        UMGameAgent.pay(money,coin,21);
    }

    /**
     * The level number, as text, names the level: for level 12, types 0, 1 and 2 start, finish or
     * fail "12". Any other type records nothing, and stage is never sent.
     */
    static void setStage(int type,String stage,int level){
        switch (type){
            case STAGE_BEGIN:
                UMGameAgent.startLevel(""+level);
                break;
            case STAGE_END:
                UMGameAgent.finishLevel(""+level);
                break;
            case STAGE_FAIL:
                UMGameAgent.failLevel(""+level);
                break;
        }
    }

    static void selectRole(int roleId){
        Log.i("aha", "cc.loglog  "+ roleId);
        HashMap<String, String> m = new HashMap<String, String>();
        m.put("roleId",   ""+roleId);
        MobclickAgent.onEvent(activity,"selectRole", m);
    }

    static void createRole(int roleId){
        HashMap<String, String> m = new HashMap<String, String>();
        m.put("roleId",   ""+roleId);
        MobclickAgent.onEvent(activity,"createRole", m);
    }

    static void buyMoney(int time){
        HashMap<String, String> m = new HashMap<String, String>();
        m.put("time",   ""+time);
        MobclickAgent.onEvent(activity,"buyMoney", m);
    }

    static void buyOffer(){
        System.out.println("buyOffer>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
        MobclickAgent.onEvent(activity,"buyOffer");
    }

    static void buySecret(String type){
        HashMap<String, String> m = new HashMap<String, String>();
        m.put("type",   ""+type);
        MobclickAgent.onEvent(activity,"buySecret", m);
    }

    static void drawJW(int time){
        HashMap<String, String> m = new HashMap<String, String>();
        // The count is sent under the key "type".
        m.put("type",   ""+time);
        MobclickAgent.onEvent(activity,"drawJW", m);
    }

    static void fuhuoTime(int time){
        HashMap<String, String> m = new HashMap<String, String>();
        m.put("time",   ""+time);
        MobclickAgent.onEvent(activity,"fuhuoTime", m);
    }

    static void shopping(String goodsId){
        System.out.println(goodsId+">>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
        HashMap<String, String> m = new HashMap<String, String>();
        m.put("goodsId",   goodsId);
        MobclickAgent.onEvent(activity,"shopping", m);
    }
    
    static void mall(String goodsId){
        System.out.println(goodsId+">>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
        HashMap<String, String> m = new HashMap<String, String>();
        m.put("goodsId",   goodsId);
        MobclickAgent.onEvent(activity,"malllist", m);
    }

    static void societymall(String goodsId){
        System.out.println(goodsId+">>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
        HashMap<String, String> m = new HashMap<String, String>();
        m.put("goodsId",   goodsId);
        MobclickAgent.onEvent(activity,"societymall", m);
        
    }

    static void useteamchat(){
        System.out.println("useteamchat>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
        MobclickAgent.onEvent(activity,"useteamchat");
    }

    /**
     * The caller's type string becomes the key, so totalNum("gem", 3) sends {"gem": "3"}.
     */
    static void totalNum(String type, int goodsId){
        HashMap<String, String> m = new HashMap<String, String>();
        m.put(type,   ""+goodsId);
        MobclickAgent.onEvent(activity,"totalNum", m);
    }

    static void dailyGift(int goodsId){
        HashMap<String, String> m = new HashMap<String, String>();
        // The id is sent under the key "dropId".
        m.put("dropId",   ""+goodsId);
        MobclickAgent.onEvent(activity,"dailyGift", m);
    }

    static void sevenDayRecharge(int day){
        HashMap<String, String> m = new HashMap<String, String>();
        m.put("rechargeDay",   ""+day);
        MobclickAgent.onEvent(activity,"sevenDayRecharge", m);
    }

    static void exchangeActivity(int goodsId){
        HashMap<String, String> m = new HashMap<String, String>();
        m.put("goodsId",   ""+goodsId);
        MobclickAgent.onEvent(activity,"exchangeActivity", m);
    }

    /**
     * Returns the fixed text "android" once init has run, otherwise an empty string; no device
     * token is read.
     */
    static String getDeviceID(){
        String device_token = "";
        if(instance!=null){
            device_token= "android";
            Log.i("cc.log","23332");
        }
        return device_token;
    }
}
