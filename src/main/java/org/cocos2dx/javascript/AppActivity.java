/*
 * Runs the game's Android activity on top of Cocos2dxActivity. It lays the window out into the
 * display cutout and builds the GL view with a fixed EGL config. It forwards each lifecycle,
 * intent, permission and state callback to SsjjFNSDK after the framework has handled it. onCreate
 * stores the activity in the static instance, which the static helpers (update dialog, engine
 * exit, network query) and the UI-thread post in setFullScreenType depend on, so none of them may
 * be called before onCreate. The cutout mode is set twice: once before the window content is
 * built, and again from onAttachedToWindow once insets exist.
 */
package org.cocos2dx.javascript;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.ssjj.fnsdk.core.SsjjFNListener;
import com.ssjj.fnsdk.core.SsjjFNParams;
import com.ssjj.fnsdk.core.SsjjFNSDK;
import com.ssjj.fnsdk.core.SsjjFNSpecial;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.syvovel.manager.PluginManager;

public class AppActivity extends Cocos2dxActivity {
    /**
     * Set in onCreate and read by every static helper; it is null until then, so a helper called
     * earlier throws NullPointerException.
     */
    static Cocos2dxActivity instance = null;
    /**
     * Last cutout read from the root insets; it is kept across calls, so a later call that gets
     * null insets reuses the previous value.
     */
    public DisplayCutout cutoutDisp = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // On API 28+ the window attributes and system UI flags are set before super.onCreate
        // builds the content, so the first layout already extends under the short-edge cutout and
        // behind the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            final Window window = getWindow();
            final WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);
        instance = this;
        // PluginManager receives the activity only after super.onCreate has run and instance is
        // set.
        PluginManager.create(this);
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // Requests RGB 5-6-5 colour with no alpha, a 16-bit depth buffer and an 8-bit stencil
        // buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        return glSurfaceView;
    }
    @Override
    public void onAttachedToWindow(){
        super.onAttachedToWindow();
        // Root insets only exist once the decor view is attached, so the cutout mode is applied
        // here with type 2 (short edges).
        _setFullScreenType(2);
    }

    /**
     * Maps type to a cutout mode: 1 is default, 2 is short edges, and any other value is never;
     * e.g. type 3 keeps content out of the cutout. The mode is written only when a cutout is
     * known, so devices without one keep their current attributes.
     */
    public void _setFullScreenType(final int type){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try{
                WindowInsets windowInsets = getWindow().getDecorView().getRootWindowInsets();
                if(windowInsets!=null) {
                    cutoutDisp = windowInsets.getDisplayCutout();
                }else{
                    Log.i("cc.log","windowInsets is null");
                }
            }catch (Exception e){
                Log.e("cc.log","error:"+e.toString());
            }

            if(cutoutDisp != null) {
                Log.i("cc.log","will set mode,cutout:"+cutoutDisp.toString());
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                if(type==1){
                    lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
                }else if (type == 2) {
                    lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                } else {
                    lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
                }
                getWindow().setAttributes(lp);
            }
        }
    }

    public void setFullScreenType(final int type){
        // Acts only when the raw pid from PluginManager is "66" and the API level is 28 or higher;
        // otherwise the call is ignored. The change is posted to the UI thread because window
        // attributes may only be changed there.
        if("66".equals(PluginManager.getRawPid())) {
            if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.P) {
                instance.runOnUiThread( new Runnable() {
                    @Override
                    public void run() {
                        _setFullScreenType(type);
                    }
                });
            }
        }
    }

    @Override
    public  boolean  dispatchKeyEvent(KeyEvent event) {
        // Only the down half of a back press is inspected, so one press triggers quit at most
        // once. The event still goes to super whether or not PluginManager reports that it handles
        // back.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN ){
            if(PluginManager.isBack()){
                PluginManager.quit();
                Log.i("cc.log","backclick");
            }

        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The touch is offered to SsjjFNSpecial only if it advertises the "dispatchTouchEvent"
        // API; normal dispatch always follows and its result is returned.
        if(SsjjFNSpecial.getInstance().isSurportApi("dispatchTouchEvent")){
            SsjjFNParams p = new SsjjFNParams();
            p.putObj("motionEvent",ev);
            SsjjFNSpecial.getInstance().invoke(this, "dispatchTouchEvent",p,null);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Shows a non-cancelable alert with the given message on the UI thread. Its OK button ends the
     * game for type 0, restarts for type 1, and only closes the dialog for any other type.
     */
    public static void showUpdateFail(final String message,final int type) {

        instance.runOnUiThread( new Runnable() {
            @Override
            public void run() {
                AlertDialog isExit = new AlertDialog.Builder(instance).create();   //创建对话框
                isExit.setTitle("系统提示");                     //设置对话框标题
                isExit.setMessage(message);                     //设置显示的内容
                isExit.setCancelable(false);
                isExit.setButton("确定", new DialogInterface.OnClickListener() { // 设置确定按钮
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        switch (which) { //根据按钮的响应的ID号来确定对哪个按钮的处理
                            case AlertDialog.BUTTON_POSITIVE: //确定按钮被按
                                if(type==0){
                                    PluginManager.endGame();
                                }else if(type==1){
                                    PluginManager.restart();
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
                isExit.show();//显示对话框
            }
        });
    }

    public static void eixtGame(){
        // cc.director.end() is evaluated on the GL thread, where the JavaScript engine runs,
        // rather than on the calling thread.
        instance.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("cc.director.end();");
            }
        });
    }

    /**
     * Returns ConnectivityManager's type for the active network, e.g. 1 for TYPE_WIFI or 0 for
     * TYPE_MOBILE; instance must already be set.
     */
    public static int getNetWork(){
        ConnectivityManager connectMgr = (ConnectivityManager) instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobNetInfo = connectMgr.getActiveNetworkInfo();
        //若获取不到网络状态
        if(mobNetInfo == null){
            return -1;
        }
        //返回网络类型（ConnectivityManager.TYPE_*），-1：无网络
        return mobNetInfo.getType();
    }

    /**
     * Relaunches the package's launch activity with FLAG_ACTIVITY_CLEAR_TOP, which closes any
     * activities above an existing instance of it. The package must declare a launcher activity,
     * since a null intent would throw at addFlags.
     */
    public void restartApplication(){
            final  Intent intent = this.getPackageManager().getLaunchIntentForPackage(this.getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The SDK sees the new intent first; the follow-up special call only logs the result code
        // it reports.
        SsjjFNSDK.getInstance().onNewIntent( intent );
        SsjjFNSpecial.getInstance().invoke(this, "vivo_checkIsFormVivoGame", null, new SsjjFNListener() {
            @Override
            public void onCallback(int code, String msg, SsjjFNParams data) {
                Log.i("jslog", "checkIsFormVivoGame "+code);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SsjjFNSDK.getInstance().onActivityResult( requestCode, resultCode, data );
    }

    @Override
    protected void onStart() {
        super.onStart();
        SsjjFNSDK.getInstance().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SsjjFNSDK.getInstance().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On both resume and pause, PluginManager is notified before the SDK, and each runs after
        // the framework callback.
        PluginManager.onResume(instance);
        SsjjFNSDK.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        PluginManager.onPause(instance);
        SsjjFNSDK.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SsjjFNSDK.getInstance().onStop();
    }

    @Override
    protected  void onDestroy() {
        super.onDestroy();
        SsjjFNSDK.getInstance().onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results go only to the SDK, and only when it reports support for this
        // function; otherwise nothing here acts on them.
        if(SsjjFNSDK.getInstance().isSurportFunc("onRequestPermissionsResult")) {
            SsjjFNParams p = new SsjjFNParams();
            p.putObj("requestCode", requestCode);
            p.putObj("permissions", permissions);
            p.putObj("grantResults", grantResults);
            SsjjFNSDK.getInstance().invoke(this, "onRequestPermissionsResult", p, null);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        // super runs first so the bundle already holds the framework's view state before the SDK
        // adds to it.
        super.onSaveInstanceState(outState);
        if(SsjjFNSDK.getInstance().isSurportFunc("onSaveInstanceState")) {
            SsjjFNParams p = new SsjjFNParams();
            p.putObj("bundle", outState);
            SsjjFNSDK.getInstance().invoke(this, "onSaveInstanceState", p, null);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        if(SsjjFNSDK.getInstance().isSurportFunc("onRestoreInstanceState")) {
            SsjjFNParams p = new SsjjFNParams();
            p.putObj("bundle", savedInstanceState);
            SsjjFNSDK.getInstance().invoke(this, "onRestoreInstanceState", p, null);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(SsjjFNSDK.getInstance().isSurportFunc("onConfigurationChanged")) {
            SsjjFNParams p = new SsjjFNParams();
            p.putObj("configuration", newConfig);
            SsjjFNSDK.getInstance().invoke(this, "onConfigurationChanged", p, null);
        }
    }
}
