/*
 * Wraps the installed account client for apps. Each public call checks that the client package is
 * installed, gets an implementation of the apk Authorizer interface from ApiFactory and asks it to
 * confirm a version. Only then does it forward the request. Failures come back as integer codes:
 * 4097 for bad parameters, 20482 when the package is absent and 24578 when the version check
 * returns false. Login alone can fall back to a web flow, which starts DownloadApkActivity and
 * blocks the calling thread on a MessageBox until that activity replies.
 */
package cn.com.chinatelecom.account.lib.ct;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Message;
import android.text.TextUtils;

import cn.com.chinatelecom.account.lib.apk.AppRegisterResult;
import cn.com.chinatelecom.account.lib.apk.AuthParam;
import cn.com.chinatelecom.account.lib.apk.AuthResult;
import cn.com.chinatelecom.account.lib.apk.SurfingTokenParam;
import cn.com.chinatelecom.account.lib.apk.SurfingTokenResult;
import cn.com.chinatelecom.account.lib.apk.SyncBackupConfigRegisterParam;
import cn.com.chinatelecom.account.lib.apk.SyncBackupStateParam;
import cn.com.chinatelecom.account.lib.apk.eAccountSwitchParam;
import cn.com.chinatelecom.account.lib.apk.eAccountSwitchResult;
import cn.com.chinatelecom.account.service.ApiFactory;

/**
 * API 用于访问accoun客户端
 *
 */
public class Authorizer {
    /**
     * Package looked up by checkPackage at the start of every public method.
     */
    private final String packageName = "cn.com.chinatelecom.account";

    /**
     * versionCheckAction values passed to checkVersion: NOTIFICATION for most calls, NO_PROMPT for
     * isCurrentPhoneNumber.
     */
    private static final int NOTIFICATION = 1;
    private static final int NO_PROMPT = 0; //不提示信息
    /**
     * Expected client versions. isCurrentPhoneNumber requires the higher one.
     */
    private static final int SDKVERSION = 100;
    private static final int IS_CURRENT_PHONE_NUMBER_SDKVERSION = 200;

    /**
     * isCurrentPhoneNumber passes the client's value through unchanged. Of these constants, only
     * ACCOUNT_APK_LOW_VERSION is returned by this class itself.
     */
    public static final int IS_CURRENT_PHONE_NUMBER = 0;//表示当前手机号可以自动取号登录认证
    public static final int NOT_ACCURATELY_DETERMINED = 1;//表示当前活跃卡改变无法准确判断当前手机号是否可以自动取号登录认证
    public static final int SIM_NOT_READY = 2;//表示当前SIM卡状态未就绪(没插入卡或者卡刚插入尚未初始化完成)
    public static final int CURRENT_ACCOUNT_NOT_EXIST = 3;//表示当前账号不存在
    public static final int ACCOUNT_APK_LOW_VERSION = 4;//表示版本过低

    private final Context mContext;

    /**
     * 构造函数
     */
    public Authorizer(Context context) {
        mContext = context;
    }

    private String TAG;

    /**
     * Returns true only for a non-null, non-empty name that the PackageManager resolves. A
     * NameNotFoundException is printed and leaves the result false.
     */
    private boolean checkPackage(String packageName, Context context) {
        boolean hasPackage = false;
        if (packageName != null && !"".equals(packageName)) {
            ApplicationInfo in = null;

            try {
                in = context.getPackageManager().getApplicationInfo(packageName, 8192);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            if (in != null) {
                hasPackage = true;
            }
        }

        return hasPackage;
    }


    // 通过网页登录，阻塞等待网页返回结果
    private AuthResult WebTouchLogin(AuthParam para) {
        AuthResult ret = new AuthResult();
        ret.result = 20482;
        ret.errorDescription = "客户端未找到";
        ret.accountInfo = null;

        // Only nulls are checked here, because eAccountLogin has already rejected empty strings
        // before calling this.
        if (para.appDeviceNo == null || para.appTimeStamp == null || para.appAuthenticator == null) {
            ret.result = 4097;
            ret.errorDescription = "参数错误";
        } else {
            try {
                // The MessageBox's Messenger travels in the intent so that ActivityOAuthListener
                // or the activity's onPause can reply to it. Its handler runs on the main looper,
                // so this method must run on another thread. Blocking the main thread in
                // waitForMessage would leave the reply undelivered.
                MessageBox dl = new MessageBox();
                Intent intent = new Intent();
                intent.setClass(mContext, DownloadApkActivity.class);
                intent.putExtra("app_id", para.appDeviceNo);
                intent.putExtra("Timestamp", para.appTimeStamp);
                intent.putExtra("Authenticator", para.appAuthenticator);
                intent.putExtra("InstallResult", dl.getMessenger());
                // Needed because mContext may be a non-activity context, and startActivity from
                // such a context requires a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
                // Blocks until the activity sends an AuthResult. Possible results are success or
                // 20481 from the page, 8193 on a load error, or 12289 when the user leaves.
                Message msg = dl.waitForMessage();
                // If the wait was interrupted, msg is null, so this dereference throws and the
                // catch below reports 65535.
                ret = (AuthResult) msg.obj;
                // Only web-flow results get -1 here. Results from the client keep whatever value
                // it set.
                ret.SyncBackupRegFlag = -1;
            } catch (Exception e) {
                e.printStackTrace();
                ret.result = 65535;
                ret.errorDescription = "未知错误";

            }
        }

        return ret;
    }

    /**
     * 登陆认证接口
     *
     * @param authParam 由调用者填入的参数，appAuthenticator、appDeviceNo和appTimeStamp不能为空
     */
    public AuthResult eAccountLogin(AuthParam authParam) {
        boolean isPackageInstalled = checkPackage(packageName, mContext);
        boolean versionCheckOK = true;
        //验证参数合法性
        AuthResult ret = new AuthResult();
        if (authParam == null) {
            ret.result = 4097;
            ret.errorDescription = "参数错误";
            return ret;
        } else if (TextUtils.isEmpty(authParam.appAuthenticator) || TextUtils.isEmpty(authParam.appDeviceNo) || TextUtils.isEmpty(authParam.appTimeStamp)) {
            ret.result = 4097;
            ret.errorDescription = "参数错误";
            return ret;
        }

        if (!isPackageInstalled) {
            // With WebLoginSupport, the web flow replaces the absent client. Otherwise the caller
            // gets 20482.
            if (authParam.WebLoginSupport) {
                return WebTouchLogin(authParam);
            } else {
                ret.result = 20482;
                ret.errorDescription = "客户端未找到";
            }
        } else {
            // A new implementation is fetched on every call, and nothing is cached in this object.
            cn.com.chinatelecom.account.lib.apk.Authorizer er = new ApiFactory(mContext).getImpl(cn.com.chinatelecom.account.lib.apk.Authorizer.class);
            try {
                // If checkVersion throws, versionCheckOK keeps its initial true and the login is
                // still forwarded.
                versionCheckOK = er.checkVersion(SDKVERSION, NOTIFICATION);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!versionCheckOK) {
                ret.result = 24578;
                ret.errorDescription = "APK版本较低";
            } else {
                ret = er.eAccountLogin(authParam);
                // Client results 65535 and 20481 trigger a second attempt through the web flow
                // when it is allowed. For example, if the client returns 20481 and WebLoginSupport
                // is true, the web result replaces it.
                if (65535 == ret.result || 20481 == ret.result) {
                    if (authParam.WebLoginSupport) {
                        return WebTouchLogin(authParam);
                    }
                }
            }
        }

        return ret;
    }


    /**
     * 获取冲浪Token接口
     */
    public SurfingTokenResult getSurfingToken(SurfingTokenParam surfingTokenParam) {
        // Only appDeviceNo is required here, and no result in this method sets errorDescription.
        boolean isPackageInstalled = checkPackage(packageName, mContext);
        boolean versionCheckOK = true;
        //验证参数合法性
        SurfingTokenResult ret = new SurfingTokenResult();
        if (surfingTokenParam == null) {
            ret.result = 4097;
            return ret;
        } else if (TextUtils.isEmpty(surfingTokenParam.appDeviceNo)) {
            ret.result = 4097;
            return ret;
        }

        if (!isPackageInstalled) {
            ret.result = 20482;
            return ret;
        } else {
            cn.com.chinatelecom.account.lib.apk.Authorizer er = new ApiFactory(mContext).getImpl(cn.com.chinatelecom.account.lib.apk.Authorizer.class);
            try {
                versionCheckOK = er.checkVersion(SDKVERSION, NOTIFICATION);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!versionCheckOK) {
                ret.result = 24578;
                return ret;
            } else {
                ret = er.getSurfingToken(surfingTokenParam);
            }
        }

        return ret;
    }


    /**
     * 备份策略应用注册
     */
    public AppRegisterResult SyncBackupConfigRegsiter(SyncBackupConfigRegisterParam syncBackupConfigRegisterParam) {
        // The parameter is forwarded without checks, including null.
        boolean isPackageInstalled = checkPackage(packageName, mContext);
        boolean versionCheckOK = true;


        AppRegisterResult ret = new AppRegisterResult();

        if (!isPackageInstalled) {
            ret.result = 20482;
            return ret;
        } else {
            cn.com.chinatelecom.account.lib.apk.Authorizer er = new ApiFactory(mContext).getImpl(cn.com.chinatelecom.account.lib.apk.Authorizer.class);

            try {
                versionCheckOK = er.checkVersion(SDKVERSION, NOTIFICATION);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!versionCheckOK) {
                ret.result = 24578;
                return ret;
            } else {
                ret = er.SyncBackupConfigRegsiter(syncBackupConfigRegisterParam);

            }
        }

        return ret;
    }


    /**
     * 同步状态通知
     */
    public void SyncBackupStateNotify(SyncBackupStateParam syncBackupStateParam) {
        // Returns nothing. When the package is absent or the version check returns false, the
        // notification is simply not sent.
        boolean isPackageInstalled = checkPackage(packageName, mContext);
        boolean versionCheckOK = true;

        SurfingTokenResult ret = new SurfingTokenResult();

        if (!isPackageInstalled) {
            ret.result = 20482;
            return;
        } else {
            cn.com.chinatelecom.account.lib.apk.Authorizer er = new ApiFactory(mContext).getImpl(cn.com.chinatelecom.account.lib.apk.Authorizer.class);

            try {
                versionCheckOK = er.checkVersion(SDKVERSION, NOTIFICATION);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!versionCheckOK) {
                ret.result = 24578;
                return;
            } else {
                er.SyncBackupStateNotify(syncBackupStateParam);

            }
        }
        return;
    }

    /**
     * 切换接口
     */
    public eAccountSwitchResult eAccountSwitch(eAccountSwitchParam eAccountSwitchParam) {
        boolean isPackageInstalled = checkPackage(packageName, mContext);
        boolean versionCheckOK = true;

        //验证参数合法性
        eAccountSwitchResult ret = new eAccountSwitchResult();
        // Same parameter checks as eAccountLogin, but there is no web fallback.
        if (eAccountSwitchParam == null) {
            ret.result = 4097;
            ret.errorDescription = "参数错误";
            return ret;
        } else if (TextUtils.isEmpty(eAccountSwitchParam.appAuthenticator) || TextUtils.isEmpty(eAccountSwitchParam.appDeviceNo) || TextUtils.isEmpty(eAccountSwitchParam.appTimeStamp)) {
            ret.result = 4097;
            ret.errorDescription = "参数错误";
            return ret;
        }

        if (!isPackageInstalled) {
            ret.result = 20482;
            ret.errorDescription = "客户端未找到";
            return ret;
        } else {
            cn.com.chinatelecom.account.lib.apk.Authorizer er = new ApiFactory(mContext).getImpl(cn.com.chinatelecom.account.lib.apk.Authorizer.class);
            try {
                versionCheckOK = er.checkVersion(SDKVERSION, NOTIFICATION);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!versionCheckOK) {
                ret.result = 24578;
                ret.errorDescription = "APK版本较低";
                return ret;
            } else {
                ret = er.eAccountSwitch(eAccountSwitchParam);
            }
        }

        return ret;
    }

    /**
     * 判断当前手机号状态，返回值见上述常量
     */
    public int isCurrentPhoneNumber() {
        boolean isPackageInstalled = checkPackage(packageName, mContext);
        // Unlike the other methods, this starts false, so an exception from checkVersion yields
        // ACCOUNT_APK_LOW_VERSION instead of forwarding.
        boolean versionCheckOK = false;

        if (!isPackageInstalled) {
            // 20482 is outside the 0 to 4 range of the constants above, so callers must handle it
            // separately.
            return 20482;
        } else {
            cn.com.chinatelecom.account.lib.apk.Authorizer er = new ApiFactory(mContext).getImpl(cn.com.chinatelecom.account.lib.apk.Authorizer.class);
            try {
                // Requires the higher version and asks the client not to prompt.
                versionCheckOK = er.checkVersion(IS_CURRENT_PHONE_NUMBER_SDKVERSION, NO_PROMPT);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return versionCheckOK ? er.isCurrentPhoneNumber() : ACCOUNT_APK_LOW_VERSION;
        }
    }

}
