/*
 * Connects a Cocos2d-x JavaScript game to the ssjj fnsdk platform SDK for login, logout, account
 * switching, payment, update checks, exit and event logging. The static entry points forward work
 * to one singleton, usually posting SDK calls to the UI thread, and results go back to script
 * through sendDataToJs, which evaluates a JavaScript call on the GL thread. init must run first,
 * because it stores the activity and creates the instance that almost every other method
 * dereferences. Static fields hold state shared across calls: uid, server id and name, the init
 * and pending-login flags, and the force-update flag.
 */
package org.syvovel.manager;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ssjj.fnsdk.core.SsjjFNListener;
import com.ssjj.fnsdk.core.SsjjFNParams;
import com.ssjj.fnsdk.core.SsjjFNSDK;
import com.ssjj.fnsdk.core.SsjjFNSpecial;
import com.ssjj.fnsdk.core.entity.SsjjFNProduct;
import com.ssjj.fnsdk.core.entity.SsjjFNTag;
import com.ssjj.fnsdk.core.entity.SsjjFNUser;
import com.ssjj.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.ssjj.fnsdk.core.listener.SsjjFNExitListener;
import com.ssjj.fnsdk.core.listener.SsjjFNInitListener;
import com.ssjj.fnsdk.core.listener.SsjjFNPayListener;
import com.ssjj.fnsdk.core.listener.SsjjFNUpdateListener;
import com.ssjj.fnsdk.core.listener.SsjjFNUserListener;
import com.ssjj.fnsdk.lib.sdk.FNBack;
import com.ssjj.fnsdk.lib.sdk.FNParam;
import com.ssjj.fnsdk.lib.sdk.FNSDK;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class FengniaoSdkManager extends Handler {
	/**
	 * Message codes dispatched by handleMessage; only login, logout and update have a case there.
	 */
	final static public int HANDLER_LOGIN = 1001;
	final static public int HANDLER_LOGOUT = 1002;
	final static public int HANDLER_RECHARGE = 1003;

	final static public int HANDLER_UPDATA = 4001;

	/**
	 * Filled by setUid and copied into every payment product built by _recharge.
	 */
	public static String uid = "";

	/**
	 * Set by setServer and read by the role, server, level and payment logging calls, so setServer
	 * must come before them or they send empty strings.
	 */
	public static String serverId = "";
	public static String serverName = "";

	public static boolean isInit = false;
	// a login requested before init finished is replayed once init succeeds
	public static boolean tryLogin = false;

	// set while a forced update is loading; blocks login
	public static boolean qianggeng = false;


	static String TAG = FengniaoSdkManager.class.getSimpleName();

	/**
	 * Held statically and used as the context for every SDK call and dialog.
	 */
	static Cocos2dxActivity activity = null;
	static String appKey = "YOUR_APP_KEY";

	static FengniaoSdkManager instance = null;

	/**
	 * Product from the most recent _recharge, kept until pay reports and clears it.
	 */
	public SsjjFNProduct tempProduct = null;

	private FengniaoSdkManager() {

	}

	/**
	 * Creates the singleton only once, so repeated calls keep the same instance but replace the
	 * activity. Everything that needs a ready SDK is done in onSucceed, and isInit turns true only
	 * after the user listener is registered.
	 */
	static void init(Cocos2dxActivity _activity) {
		activity = _activity;
		if (instance == null) {
			instance = new FengniaoSdkManager();
		}
		Log.i("aha", "cc.loglog  l");
		SsjjFNSDK.getInstance().init(activity, new SsjjFNInitListener() {

			@Override
			public void onSucceed() {
				// The other managers are initialized only after the SDK reports success.
				UmengManager.init(activity);
				XingeManager.init(activity);

				if (SsjjFNSDK.getInstance().isSurportFunc(
						SsjjFNTag.FUNC_showFloatBar)) {
					SsjjFNSDK.getInstance().showFloatBar(activity);
				}

				// Runs synchronously through handleMessage, so the update check starts before the
				// user listener is set and before isInit becomes true.
				FengniaoSdkManager.checkupdate();

				SsjjFNSDK.getInstance().setUserListener(
						new SsjjFNUserListener() {
							@Override
							public void onLoginSucceed(SsjjFNUser user) {
								Log.i("cc.log", "cc.log  " + user.uid);
								Log.i("cc.log", "cc.log  " + user.name);
								Log.i("cc.log", "cc.log  " + user.ext);

								String nick = null;
								if (user.name == null) {
									nick = "";
								} else {
									nick = user.name;
								}
								// Doubles every backslash, so a\b becomes a\\b; the escaped value
								// is only logged.
								nick = nick.replaceAll("\\\\", "\\\\\\\\");
								Log.i("cc.log", "cc.log  " + nick);
								// Sends four arguments: quoted uid, quoted name, ext passed
								// through JSON.parse and JSON.stringify, and a fixed string
								// literal. A null ext becomes the text "null", which parses to
								// null and is stringified back to null.
								instance.sendDataToJs("sdkManager.loginCallBack",
										jsString(user.uid) + "," + jsString(user.name)
												+ ",JSON.stringify(JSON.parse(" + jsString(user.ext)
												+ ")),\""+"昵称"+"\"");
							}

							@Override
							public void onLoginFailed(String msg) {
								Log.i("cc.log", "loginfail" + msg);
								// Failure and cancel both report the same code 18, so script
								// cannot tell them apart.
								instance.sendDataToJs("sdkManager.loginFail", "18");
							}

							@Override
							public void onLoginCancel() {
								Log.i("cc.log", "loginCancel");
								instance.sendDataToJs("sdkManager.loginFail", "18");
							}

							@Override
							public void onSwitchUser(SsjjFNUser user) {
								String nick = (user.name == null ? "" : user.name).replaceAll("\\\\", "\\\\\\\\");
								Log.i("cc.log", "cc.log  " + nick);
								instance.sendDataToJs("onSwitchUser",
										jsString(user.uid) + "," + jsString(user.name)
												+ ",JSON.stringify(JSON.parse(" + jsString(user.ext)
												+ ")),\"" + "昵称" + "\"");

							}

							@Override
							public void onLogout() {
								instance.sendDataToJs("sdkManager.logoutCallBack", "");
							}

							@Override
							public void onLogoutException(String msg) {
							}
						});

				// Set after the listener so that a login replayed below already has a listener to
				// receive its result.
				isInit = true;

				if (tryLogin) {
					instance._login();
				}
				Log.i("cc.log", "init");
			}

			@Override
			public void onFailed(String msg) {
				// The dialog is not cancelable and its only button restarts through PluginManager,
				// so a failed init offers no way to continue.
				activity.runOnUiThread(new Runnable() {
					public void run() {
						AlertDialog isExit = new AlertDialog.Builder(activity)
								.create();
						isExit.setTitle("注意");
						isExit.setMessage("初始化失败");
						isExit.setCancelable(false);
						isExit.setButton("重新初始化",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
										PluginManager.restart();
									}
								});
						isExit.show();
					}
				});
			}

		});

	}


	public static void destory() {
	}

	/**
	 * Calls handleMessage directly rather than posting the message, so the action runs at once on
	 * the caller's thread and the Handler queue is bypassed.
	 */
	public static void login() {
		Message msg = new Message();
		msg.what = HANDLER_LOGIN;
		instance.handleMessage(msg);
	}

	public static void logout() {
		Message msg = new Message();
		msg.what = HANDLER_LOGOUT;
		instance.handleMessage(msg);
	}


	public static void checkupdate() {
		Message msg = new Message();
		msg.what = HANDLER_UPDATA;
		instance.handleMessage(msg);
	}

	public static void quit() {
		instance._quitGame();

	}

	public static void checkVersion() {
		instance._checkVersion();
	}

	public static void recharge(int money, String orderId, String sid, String id,
								String roleName, String roleId, String roleLevel, String productName) {
		Log.i("js", "2JS:" + orderId);
		instance._recharge(money, orderId, sid, id, roleName, roleId, roleLevel,
				productName);
	}

	public static String getUid() {
		return uid;
	}

	public static String getToken() {
		return "";
	}

	/**
	 * Besides storing the uid for later payments, reports the finished login to the SDK.
	 */
	public static void setUid(String _uid) {
		uid = _uid;
		SsjjFNSDK.getInstance().logLoginFinish(_uid);
	}

	/**
	 * Posted to the UI thread like most SDK calls here.
	 */
	public static void setOauthData(final String oauthStr) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.i("jslog", "jslog_setOauthData " + oauthStr);
				SsjjFNSDK.getInstance().setOauthData(activity, oauthStr);
			}
		});
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {

			case HANDLER_LOGIN:
				_login();
				break;

			case HANDLER_LOGOUT:
				_logout();
				break;

			case HANDLER_UPDATA:
				_checkUpdate(true);
				break;
		}
	}

	/**
	 * Before init a request is only remembered through tryLogin and replayed by onSucceed. After
	 * init, a login during a forced update is dropped rather than queued.
	 */
	public void _login() {
		Log.i("cc.log", "_login");
		if (!isInit) {
			tryLogin = true;
			return;
		}

		if (!qianggeng) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					SsjjFNSDK.getInstance().login(activity);
				}

			});
		}


	}

	/**
	 * Only the server name is passed to setGameUserInfo, and only when the SDK reports that API as
	 * supported.
	 */
	public static void setServer(String _serverId, String _serverName) {
		serverId = _serverId;
		serverName = _serverName;
		if (SsjjFNSpecial.getInstance().isSurportApi("setGameUserInfo")) {
			SsjjFNParams params = new SsjjFNParams();
			params.put("serverName", serverName);
			SsjjFNSpecial.getInstance().invoke(activity,"setGameUserInfo", params,
					null);
		}
	}

	/**
	 * Produces a quoted, escaped JavaScript string literal, e.g. a"b becomes "a\"b". A null value
	 * becomes the quoted text "null", not JavaScript null.
	 */
	private static String jsString(Object value) {
		return JSONObject.quote(String.valueOf(value));
	}

	/**
	 * args is pasted between the parentheses unchanged, so it must already be valid JavaScript
	 * argument text. For example, ("sdkManager.loginFail", "18") evaluates
	 * sdkManager.loginFail(18);.
	 */
	public void sendDataToJs(final String fucname, final String args) {
		activity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxJavascriptJavaBridge.evalString(fucname + "(" + args
						+ ");");
			}
		});
	}

	/**
	 * The manual flag is not read. Only two outcomes have behavior: force-update loading blocks
	 * later logins, and cancelling a forced update exits the SDK and then ends the Cocos director.
	 */
	public void _checkUpdate(boolean manual) {
		SsjjFNSDK.getInstance().checkAndUpdateVersion(activity,
				new SsjjFNUpdateListener() {
					@Override
					public void onForceUpdateLoading() {
						qianggeng = true;
					}

					@Override
					public void onCancelForceUpdate() {
						SsjjFNSDK.getInstance().exit(
								new SsjjFNExitListener() {
									@Override
									public void onCompleted() {
										sendDataToJs("cc.director.end", "");
									}
								});
					}

					@Override
					public void onNotNewVersion() {

					}

					@Override
					public void onNormalUpdateLoading() {

					}

					@Override
					public void onNetWorkError() {

					}

					@Override
					public void onException(String exception) {

					}

					@Override
					public void onCheckVersionFailure() {

					}

					@Override
					public void onCancelNormalUpdate() {

					}

					@Override
					public void onNotSDCard() {

					}
				});
	}

	/**
	 * Prefers the SDK logout, falls back to switching user, and only when neither is supported
	 * reports logout to script directly; otherwise script hears of the logout through the user
	 * listener.
	 */
	public void _logout() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				boolean isSupportLogout = SsjjFNSDK.getInstance().isSurportFunc(
						SsjjFNTag.FUNC_logout);
				if (isSupportLogout) {
					SsjjFNSDK.getInstance().logout(activity);
				} else {
					boolean isSupportSwitchUser = SsjjFNSDK.getInstance()
							.isSurportFunc(SsjjFNTag.FUNC_switchUser);
					if (isSupportSwitchUser) {
						SsjjFNSDK.getInstance().switchUser(activity);
					} else {
						instance.sendDataToJs("sdkManager.logoutCallBack", "");
					}
				}
			}

		});

	}

	/**
	 * Same fallback chain as _logout but with the order reversed: switching user is tried first,
	 * then logout.
	 */
	public static void switchUser() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				boolean isSupportSwitchUser = SsjjFNSDK.getInstance()
						.isSurportFunc(SsjjFNTag.FUNC_switchUser);
				if (isSupportSwitchUser) {
					SsjjFNSDK.getInstance().switchUser(activity);
				} else {
					boolean isSupportLogout = SsjjFNSDK.getInstance().isSurportFunc(
							SsjjFNTag.FUNC_logout);
					if (isSupportLogout) {
						SsjjFNSDK.getInstance().logout(activity);
					} else {
						instance.sendDataToJs("sdkManager.logoutCallBack", "");
					}
				}
			}
		});
	}

	public static boolean inited() {
		return isInit;
	}

	void _checkVersion() {
	}

	void addUpdateListener() {
	}

	void addUpdateDialogListener() {
	}

	void addCheckListener() {
	}

	/**
	 * Script is told about the back press first, and every path then ends in either
	 * cancelPressBackButton or, after the SDK exit completes, cc.director.end. A platform exit
	 * dialog is used when supported, otherwise a local confirm dialog with exit and cancel
	 * buttons.
	 */
	void _quitGame() {
		sendDataToJs("pressBackButton", "");
		boolean has3rdExitDialog = SsjjFNSDK.getInstance().isSurportFunc(
				SsjjFNTag.FUNC_showPlatformExitDialog);
		if (has3rdExitDialog) {
			SsjjFNSDK.getInstance().showPlatformExitDialog(
					new SsjjFNExitDialogListener() {

						@Override
						public void onExit() {
							SsjjFNSDK.getInstance().exit(
									new SsjjFNExitListener() {
										@Override
										public void onCompleted() {
											sendDataToJs(
													"cc.director.end",
													"");
										}
									});
						}

						@Override
						public void onCancel() {
							sendDataToJs(
									"cancelPressBackButton",
									"");
						}

					});
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setMessage("确定退出吗？");
			builder.setPositiveButton("退出",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
											int whichButton) {
							dialog.dismiss();
							SsjjFNSDK.getInstance().exit(
									new SsjjFNExitListener() {
										@Override
										public void onCompleted() {
											sendDataToJs(
													"cc.director.end", "");
										}
									});
						}
					});
			builder.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,
											int which) {
							dialog.dismiss();
							sendDataToJs("cancelPressBackButton", "");
						}
					});
			builder.show();
		}
	}

	/**
	 * Builds one product per call with count 1 and rate 10; the price is the integer amount as
	 * text, so 6 becomes "6". The order id travels as callbackInfo and also labels every callback.
	 */
	void _recharge(int _money, final String orderId, final String sid,
				   final String id, final String roleName, final String roleId,
				   final String roleLevel, final String productName) {
		Log.i("js", "JS:" + _money);
		Log.i("js", "JS:" + orderId);
		Log.i("js", "JS:" + sid);
		SsjjFNProduct _info = new SsjjFNProduct();
		_info.uid = FengniaoSdkManager.uid;
		_info.productName = productName;
		_info.productDesc = productName;
		_info.price = _money + "";
		_info.productCount = "1";
		_info.rate = 10;
		_info.productId = id;
		_info.coinName = sid;
		_info.callbackInfo = orderId;// 订单号
		_info.serverId = serverId;
		_info.roleName = roleName;
		_info.roleId = roleId;
		_info.level = roleLevel;
		// Kept so that a later pay call can report this product to the SDK.
		tempProduct = _info;
		SsjjFNSDK.getInstance().pay(activity, _info,
				new SsjjFNPayListener() {
					@Override
					public void onSucceed() {
						sendDataToJs(
								"sdkManager.rechargeCallback",
								jsString(orderId));
					}

					// Failure and cancel both use code 500: order A1 failing with x produces
					// sdkManager.rechargeCallback("A1",500,"x"), while cancel sends "cancel" as
					// the message. Success passes only the order id.
					@Override
					public void onFailed(String errorMsg) {
						sendDataToJs(
								"sdkManager.rechargeCallback",
								jsString(orderId)
										+ ",500,"
										+ jsString(errorMsg));
					}

					@Override
					public void onCancel() {
						sendDataToJs(
								"sdkManager.rechargeCallback",
								jsString(orderId)
										+ ",500,\"cancel\"");
					}
				});
	}

	/**
	 * Reads only the stored product, never its two arguments. The product is cleared even when
	 * logging is unsupported, so each _recharge is reported at most once.
	 */
	public static void pay(int _money, int _money2) {
		if (instance.tempProduct != null) {
			if (SsjjFNSDK.getInstance().isSurportFunc("func_logPayFinish")) {
				SsjjFNParams params = new SsjjFNParams();
				params.putObj("param_pay_productinfo",
						instance.tempProduct);
				SsjjFNSDK.getInstance().invoke(activity,
						"func_logPayFinish", params, null);

			}
			instance.tempProduct = null;
		}
	}

	/**
	 * Pairs the keys in param with the values in datas by position and pads missing values with
	 * empty strings. For example, a|b|c with 1|2 gives a=1, b=2, c="". An empty param sends only
	 * the event name.
	 */
	public static void customEvent(final String eventName, final String param,
			final String datas) {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				FNParam params = new FNParam();
				params.put("eventName", eventName);
				if (!param.equals("")) {
					// keys and values are separated by a literal '|'
					String[] ps = param.split("\\|");
					String[] dt = datas.split("\\|");
					for (int i = 0; i < ps.length; i++) {
						params.put(ps[i], i < dt.length ? dt[i] : "");
					}
				}
				Log.i("jslog", "xmStat_logCustomEvent:" + eventName + ":"
						+ param + "," + datas);
				FNSDK.invoke("xmStat_logCustomEvent", params, new FNBack() {
					@Override
					public void onBack(int code, String msg, FNParam data) {
					}
				});

			}
		});

	}

	/**
	 * Runs on whatever thread the SDK calls back on, not the UI thread. Script is called only when
	 * the code is 1, data is present and basicInfo parses and contains name. Otherwise nothing is
	 * sent, because a missing or empty basicInfo or a missing key throws JSONException, which is
	 * only logged.
	 */
	public static void getBasic(final String name, final String callId) {
		FNSDK.invoke("xmStat_getBasicInfo", new FNParam(), new FNBack() {

			@Override
			public void onBack(int code, String msg, FNParam data) {
				Log.i("jslog", "xmStat_getBasicInfo1");
				if (code == 1) {
					Log.i("jslog", "xmStat_getBasicInfo2");
					if (data != null) {
						Log.i("jslog", "xmStat_getBasicInfo3");
						String basicInfo = data.get("basicInfo");
						try {
							JSONObject basicInfoJson = new JSONObject(basicInfo == null ? "" : basicInfo);
							String vid = basicInfoJson.getString(name);
							Log.i("jslog", "xmStat_getBasicInfo3" + vid);
							instance.sendDataToJs("sdkManager.getBasicCallBack",
									jsString(vid) + "," + jsString(callId));
						} catch (JSONException e) {
							Log.i("jslog", "xmStat_getBasicInfo4");
						}

					}
				}
			}
		});

	}

	/**
	 * Uses the stored serverId, so setServer must have been called first.
	 */
	public static void loginServer(final String roleLevel, final String userName) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.i("jslog", "jslog_loginServer");
				SsjjFNSDK.getInstance().logSelectServer(roleLevel, userName,
						serverId);
			}
		});
	}

	/**
	 * Uses both stored server fields set by setServer.
	 */
	public static void createRole(final String roleId, final String roleName) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.i("jslog", "jslog_createRole");
				SsjjFNSDK.getInstance().logCreateRole(roleId, roleName,
						serverId, serverName);
			}
		});
	}

	public static void enterGame(final String roleId, final String roleName,
			final String roleLevel) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.i("jslog", "jslog_enterGame");
				SsjjFNSDK.getInstance().logEnterGame(roleId, roleName,
						roleLevel, serverId, serverName);
			}
		});
	}

	/**
	 * Reports the level against the stored server id only.
	 */
	public static void levelUp(final String roleLevel) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.i("jslog", "jslog_levelUp");
				SsjjFNSDK.getInstance().logRoleLevel(roleLevel, serverId);
			}
		});
	}

	/**
	 * Does nothing unless the special API is supported. Five of the fields are sent as empty
	 * strings. The second log line can run before the posted report does.
	 */
	public static void reportViolation(final String uid, final String tid,
			final String rid, final String roleName,
			final String societyName, final String content) {
		Log.i("jslog", "jslog_reportViolation");
		if (SsjjFNSpecial.getInstance().isSurportApi("4399hz_reportViolation")) {

			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					SsjjFNParams data = new SsjjFNParams();
					data.putObj("g_uid", uid);
					data.putObj("g_tid", tid);
					data.putObj("g_sid", "");
					data.putObj("g_rid", rid);
					data.putObj("g_content", content);
					data.putObj("g_role", roleName);
					data.putObj("g_gname", societyName);
					data.putObj("g_cname", "");
					data.putObj("contact", "");
					SsjjFNSpecial.getInstance().invoke(activity,
							"4399hz_reportViolation", data, null);
				}
			});
			Log.i("jslog", "jslog_reportViolation2");

		}
	}

	/**
	 * Replies only when the callback returns data, whatever the result code. The value is inserted
	 * without jsString quoting, so it is evaluated as JavaScript: 42 arrives as a number, and a
	 * missing key as null.
	 */
	public static void getMetaKey(final String key, final String recFunc) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SsjjFNParams params = new SsjjFNParams();
				params.put("key", key);
				SsjjFNSDK.getInstance().invoke(activity,
						"getMetaData", params,
						new SsjjFNListener() {
							@Override
							public void onCallback(int resultCode, String msg,
									SsjjFNParams data) {
								if (data != null) {
									final String value = data.get(key);
									instance.sendDataToJs(recFunc, value);
								}
							}
						});
			}
		});
	}

	/**
	 * Hands the raw integer result code to the named script function, whatever the outcome.
	 */
	public static void checkIsFormVivoGame(final String recFunc) {
		Log.i("jslog", "checkIsFormVivoGame");
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SsjjFNSpecial.getInstance().invoke(activity,
						"vivo_checkIsFormVivoGame", null, new SsjjFNListener() {
							@Override
							public void onCallback(int resultCode, String msg,
									SsjjFNParams data) {
								Log.i("jslog", "checkIsFormVivoGame2");
								instance.sendDataToJs(recFunc, resultCode + "");
							}
						});

			}
		});

	}

	/**
	 * Fire-and-forget call with no parameters and no listener; script gets no reply.
	 */
	public static void gotoVivoGameCenter() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SsjjFNSpecial.getInstance().invoke(activity,
						"vivo_gotoVivoGameCenter", null, null);

			}
		});

	}
}
