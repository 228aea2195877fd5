/*
 * Wraps the telecom account SDK used for login. It checks whether the account client app is
 * installed and enabled. It starts an asynchronous login through EAccountLoginTask and fetches a
 * token synchronously through Authorizer. Results go to a listener as AccountResult objects. The
 * static helpers register the result broadcast receiver when a login or switch starts and
 * unregister it when it ends, using the receiver's Registered flag; fireExternalResult fills in a
 * missing error description from the result code before calling the listener.
 */
package com.quavivex.android.sfreader.util;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import cn.com.chinatelecom.account.lib.apk.AuthParam;
import cn.com.chinatelecom.account.lib.apk.AuthResult;
import cn.com.chinatelecom.account.lib.apk.MsgBroadcastReciver;
import cn.com.chinatelecom.account.lib.apk.SurfingTokenParam;
import cn.com.chinatelecom.account.lib.apk.SurfingTokenResult;
import cn.com.chinatelecom.account.lib.apk.UserInfo;
import cn.com.chinatelecom.account.lib.apk.eAccountSwitchParam;
import cn.com.chinatelecom.account.lib.apk.eAccountSwitchResult;
import cn.com.chinatelecom.account.lib.ct.Authorizer;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * SurfingAccount 账号SDK登录封装
 */
public class SurfingAccount {
	static String logTag = SurfingAccount.class.getSimpleName();
	/**
	 * Package name used by isAppEnabled and isAppInstalled to find the account client app.
	 */
	private static String accountPackage = "cn.com.chinatelecom.account";
	
	String appDeviceNo = "YOUR_APP_DEVICE_NO";
	String extension = "";
	String appAuthenticator = "YOUR_APP_AUTHENTICATOR";
	
	protected Context context;
	
	public SurfingAccount(Context context) {
		this.context = context;
	}
	
	/**
	 * 处理结果的回调
	 */
	AccountResultListener listener = new SilentLoginCallback(this);

	/**
	 * The listener starts as a SilentLoginCallback bound to this account. With null,
	 * fireExternalResult does nothing at all.
	 */
	public final void setListener(AccountResultListener listener) {
		this.listener = listener;
	}

    /**
     * 获取SDK操作的处理结果的广播
     */
	MsgBroadcastReciver receiver = new AccountMessageReceiver(this);
	
	/**
	 * Formats the current time in fixed GMT+08:00, whatever the device's zone is. For example,
	 * 02:00 UTC prints as "10:00:00" in the time part.
	 */
	protected static String getTimestamp() {
	    String myFormatString = "yyyy-MM-dd HH:mm:ss";
	    SimpleDateFormat format = new SimpleDateFormat(myFormatString);
	    format.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
	    Calendar currentDate = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
	    return format.format(currentDate.getTime());
	}

	/**
	 * 判断账号客户端是否处于启用状态
	 * @param context
	 * @return
	 */
	public static boolean isAppEnabled(Context context) {
		boolean installed = false;
		PackageManager manager = context.getPackageManager();
		try {
			// DEFAULT also counts as enabled, since a package whose setting was never changed
			// reports that state. Any exception, such as an unknown package, leaves the result
			// false.
			int i = manager.getApplicationEnabledSetting(accountPackage);
			if (i == PackageManager.COMPONENT_ENABLED_STATE_ENABLED || 
					i == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT) {
				installed = true;
			}
		} catch (Exception e) {
		}
		return installed;
	}
	
	/**
	 * 判断账号客户端是否已经安装
	 * @param context
	 * @return
	 */
	public static boolean isAppInstalled(Context context) {
		boolean installed = false;
		PackageManager manager = context.getPackageManager();
		try {
			// getPackageInfo throws when the package is absent, and the catch turns that into
			// false.
			PackageInfo info = manager.getPackageInfo(accountPackage, 0);
			if(info != null){
				installed = true;
			}
		} catch (Exception e) {
		}
		return installed;
	}	
	
	public final void requestAuth() {
		// Login runs inside EAccountLoginTask, so its outcome is not returned from this method.
		EAccountLoginTask task = new EAccountLoginTask(this);
		task.execute();
	}
	
    /**
     * 获取Surfing Token
     */
    public final AccountResult getSurfingToken() {
    	// Calls the SDK on the calling thread and maps the outcome to an AccountResult. Code 0
    	// copies pUserId and surfingToken, any other code is kept without a token, and a null
    	// result or any exception becomes code 65535. The method therefore never returns null.
    	Authorizer authorizer = new Authorizer(context);
    	SurfingTokenParam param = new SurfingTokenParam();
    	param.appDeviceNo = appDeviceNo;
    	param.extension = extension;
    	{
			StringBuilder sb = new StringBuilder();
			sb.append("getSurfingToken,param:");
			sb.append(describeSurfingTokenParam(param));
		}
    	
    	SurfingTokenResult result = null;
    	AccountResult getSurfingTokenResult = null;
    	try {
			result = authorizer.getSurfingToken(param);
			if (result != null) {
				StringBuilder sb = new StringBuilder();
				sb.append("getSurfingToken,result:");
				sb.append(describeSurfingTokenResult(result));
				
				switch (result.result) {
				case 0:
					// 成功
					getSurfingTokenResult = new AccountResult();
					getSurfingTokenResult.code = result.result;
					getSurfingTokenResult.pUserId = result.puserId;
					getSurfingTokenResult.surfingToken = result.surfingToken;
					break;
				default:
					getSurfingTokenResult = new AccountResult();
					getSurfingTokenResult.code = result.result;
					break;
				}
			} else {
				Log.e(logTag, "getSurfingToken,result == null");
				getSurfingTokenResult = new AccountResult();
				getSurfingTokenResult.code = 65535;
			}
		} catch (Exception e) {
			Log.e(logTag, "getSurfingToken,异常:"+e);
			getSurfingTokenResult = new AccountResult();
			getSurfingTokenResult.code = 65535;
		}
		return getSurfingTokenResult;
    }
    
    /**
     * 将SurfingTokenResult转换为描述字符串
     * @param result
     * @return
     */
    private static String describeSurfingTokenResult(SurfingTokenResult result) {
		// Returns null for a null result. Otherwise it writes one "name:value" line per field
		// inside "SurfingTokenResult:[" and "]".
		String html = null;
		if (result != null) {
			StringBuffer sb = new StringBuffer();
			sb.append("SurfingTokenResult:[\n");
			sb.append("puserId:"+result.puserId+"\n");
			sb.append("result:"+result.result+"\n");
			sb.append("RegisteredAppVersion:"+result.RegisteredAppVersion+"\n");
			sb.append("sfTimeStamp:"+result.sfTimeStamp+"\n");
			sb.append("surfingToken:"+result.surfingToken+"\n");
			sb.append("SyncBackupRegFlag:"+result.SyncBackupRegFlag+"\n");
			sb.append("]");
			html = sb.toString();
		}
		return html;
	}
    
    /**
     * 将SurfingTokenParam转换为描述字符串
     * @param param
     * @return
     */
    private static String describeSurfingTokenParam(SurfingTokenParam param) {
		String html = null;
		if (param != null) {
			StringBuffer sb = new StringBuffer();
			sb.append("SurfingTokenParam:[\n");
			sb.append("appDeviceNo:"+param.appDeviceNo+"\n");
			sb.append("extension:"+param.extension+"\n");
			sb.append("]");
			html = sb.toString();
		}
		return html;
	}

	/**
	 * 将AuthResult转换为描述字符串
	 * @param result
	 * @return
	 */
	protected static String describeAuthResult(AuthResult result) {
		String html = null;
		if (result != null) {
			StringBuffer sb = new StringBuffer();
			sb.append("AuthResult:[\n");
			sb.append("result:"+result.result+"\n");
			sb.append("RegisteredAppVersion:"+result.RegisteredAppVersion+"\n");
			sb.append("accountInfo:"+result.accountInfo+"\n");
			sb.append("errorDescription:"+result.errorDescription+"\n");
			sb.append("sfTimeStamp:"+result.sfTimeStamp+"\n");
			sb.append("surfingToken:"+result.surfingToken+"\n");
			sb.append("SyncBackupRegFlag:"+result.SyncBackupRegFlag+"\n");
			sb.append("]");
			html = sb.toString();
		}
		return html;
	}

	/**
	 * 将AuthParam转换为描述字符串
	 * @param param
	 * @return
	 */
	protected static String describeAuthParam(AuthParam param) {
		// Unlike the result describers, this method has no null check, so a null param throws
		// NullPointerException.
		StringBuffer sb = new StringBuffer();
		sb.append("AuthParam:[\n");
		sb.append("appDeviceNo:"+param.appDeviceNo+"\n");
		sb.append("appAuthenticator:"+param.appAuthenticator+"\n");
		sb.append("appTimeStamp:"+param.appTimeStamp+"\n");
		sb.append("extension:"+param.extension+"\n");
		sb.append("WebLoginSupport:"+param.WebLoginSupport+"\n");
		sb.append("]");
		return sb.toString();
	}
	
	/**
	 * 将UserInfo转换为描述字符串
	 * @param userInfo
	 * @return
	 */
	protected static String describeUserInfo(UserInfo userInfo) {
		String html = null;
		if (userInfo != null) {
			StringBuffer sb = new StringBuffer();
			sb.append("UserInfo:[\n");
			sb.append("alias:"+userInfo.alias+"\n");
			sb.append("numFlag:"+userInfo.numFlag+"\n");
			sb.append("pStatus:"+userInfo.pStatus+"\n");
			sb.append("pUserID:"+userInfo.pUserID+"\n");
			sb.append("userID:"+userInfo.userID+"\n");
			sb.append("userIDSsStatus:"+userInfo.userIDSsStatus+"\n");
			sb.append("userIDStatus:"+userInfo.userIDStatus+"\n");
			sb.append("userIDType:"+userInfo.userIDType+"\n");
			sb.append("]");
			html = sb.toString();
		}
		return html;
	}

	/**
	 * 将eAccountSwitchParam转换为描述字符串
	 * @param param
	 * @return
	 */
	protected static String describeSwitchParam(eAccountSwitchParam param) {
		// As in describeAuthParam, a null param throws NullPointerException.
		StringBuffer sb = new StringBuffer();
		sb.append("eAccountSwitchParam:[\n");
		sb.append("appDeviceNo:"+param.appDeviceNo+"\n");
		sb.append("appAuthenticator:"+param.appAuthenticator+"\n");
		sb.append("appTimeStamp:"+param.appTimeStamp+"\n");
		sb.append("extension:"+param.extension+"\n");
		sb.append("showActivity:"+param.showActivity+"\n");
		sb.append("]");
		return sb.toString();
	}

	/**
	 * 将eAccountSwitchResult转换为描述字符串
	 * @param result
	 * @return
	 */
	protected static String describeSwitchResult(eAccountSwitchResult result) {
		String html = null;
		if (result != null) {
			StringBuffer sb = new StringBuffer();
			sb.append("eAccountSwitchResult:[\n");
			sb.append("result:"+result.result+"\n");
			sb.append("errorDescription:"+result.errorDescription+"\n");
			sb.append("]");
			html = sb.toString();
		}
		return html;
	}
	
	/**
	 * 补全错误描述后把结果交给监听器
	 * @param account
	 * @param result
	 */
	static void fireExternalResult(SurfingAccount account, AccountResult result) {
		// When no listener is set, nothing happens, not even the description fill. A description
		// that is already present is kept.
		if (account.listener != null) {
			if (result.errorDescription == null || result.errorDescription.length() <= 0) {
				int code = result.code;
				String description;
				// Codes are checked in order. 0 gives an empty text, 1 to 4095 gives the server
				// error text, each listed SDK code gives its own text, and anything else gives the
				// unknown-error text. For example, 20482 gets the not-installed text.
				if (code == 0) {
					description = "";
				} else if (code > 0 && code < 4096) {
					description = "服务器返回的错误码";
				} else if (code == 4096) {
					description = "网络不可用";
				} else if (code == 8193) {
					description = "请求参数格式错误";
				} else if (code == 8194) {
					description = "天翼账号正在登录";
				} else if (code == 8195) {
					description = "用户完成登录";
				} else if (code == 12289 || code == 16387) {
					description = "用户取消";
				} else if (code == 12290) {
					description = "用户正在授权";
				} else if (code == 12291) {
					description = "用户完成授权";
				} else if (code == 16385) {
					description = "网络后台服务器异常,无法提供服务";
				} else if (code == 20481) {
					description = "天翼账号服务异常";
				} else if (code == 20482) {
					description = "天翼账号软件未安装";
				} else if (code == 20483) {
					description = "天翼账号UT未设置";
				} else if (code == 20484) {
					description = "天翼账号UT已失效";
				} else if (code == 20485) {
					description = "天翼账号SDK版本与客户端不兼容";
				} else {
					description = "未知错误";
				}
				result.errorDescription = description;
			}
			StringBuilder sb = new StringBuilder("fireExternalResult,result:");
			sb.append("[\n");
			sb.append("result:"+result.code+"\n");
			sb.append("userid:"+result.userId+"\n");
			sb.append("token:"+result.surfingToken+"\n");
			sb.append("puserid:"+result.pUserId+"\n");
			sb.append("errorDescription:"+result.errorDescription+"\n");
			sb.append("]");
			// The listener receives the same object, with errorDescription now filled in.
			account.listener.onResult(result);
		}
	}
	
	/**
	 * 登录或切换开始：注册结果广播，等待账号客户端的结果
	 */
	static void showProgress(SurfingAccount account) {
		// Only registers the receiver for "TelecomAccount" broadcasts. Each call should be paired
		// with dismissProgress so the receiver is removed again.
		registerReceiver(account);
	}

	/**
	 * 登录或切换结束：注销结果广播
	 */
	static void dismissProgress(SurfingAccount account) {
		unRegisterReceiver(account);
	}

	/**
	 * 把结果交给监听器
	 */
	static void notifyResult(SurfingAccount account, AccountResult result) {
		fireExternalResult(account, result);
	}

	/**
	 * 注销结果广播
	 * @param account
	 */
	static void unRegisterReceiver(SurfingAccount account) {
		try {
			// The flag is cleared before unregistering, so a failed unregister still leaves the
			// receiver marked as unregistered. A second call sees false and does nothing.
			if (account.receiver != null && account.receiver.Registered) {
				account.receiver.Registered = false;
				account.context.unregisterReceiver(account.receiver);
			}
		} catch (Exception e) {
			Log.e(logTag, "unRegisterReciver,注销广播异常:"+e);
			e.printStackTrace();
		}
	}
	
	/**
	 * 注册结果广播
	 * @param account
	 */
	static void registerReceiver(SurfingAccount account) {
		try {
			// Registered prevents registering twice. It is set only after registerReceiver
			// returns, so a failure leaves it false and a later call tries again.
			if (!account.receiver.Registered) {
				IntentFilter filter = new IntentFilter("TelecomAccount");
				account.context.registerReceiver(account.receiver, filter);
				account.receiver.Registered = true;
			}
		} catch (Exception e) {
			Log.e(logTag, "registerReciver,注册广播异常:"+e);
			e.printStackTrace();
		}
	}
	
}
