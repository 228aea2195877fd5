/*
 * Declares the account-client operations that the ct Authorizer wrapper gets from ApiFactory:
 * login, authorization, account switching, token requests, account info, backup registration and
 * state notification, and phone-number checks. Most return a result object or an int code.
 */
package cn.com.chinatelecom.account.lib.apk;

/**
 * Before each forwarded call, the shown wrapper calls checkVersion with an expected version and a
 * prompt action, and it skips the call when checkVersion returns false.
 */
public interface Authorizer {

    /**
     * 登录接口
     */
    AuthResult eAccountLogin(AuthParam authParam);

    /**
     * 授权
     */
    AccountAuthorizeResult eAccountAuthorize(AccountAuthorizeParam param);

    /**
     * 切换接口
     */
    eAccountSwitchResult eAccountSwitch(eAccountSwitchParam param);

    /**
     * 请求冲浪卡Token
     */
    SurfingTokenResult getSurfingToken(SurfingTokenParam param);


    /**
     * 请求冲浪卡应用号码再次获取冲浪Token
     */
    SurfingTokenAgainResult getSurfingTokenAgain(SurfingTokenAgainParam param);

    /**
     * accoun客户端版本检测
     */
    boolean checkVersion(int expectedVer,int versionCheckAction);

    /**
     * 获取账号信息
     */
    AccountInfoResult getAccountInfo(String pkgName, String appID, String appPassword);

    /**
     * 备份策略应用注册接口，由产品/应用调用该接口，向备份服务端注册备份策略。
     */
    AppRegisterResult SyncBackupConfigRegsiter(SyncBackupConfigRegisterParam syncBackupConfigRegisterParam);

    /**
     * 同步状态通知，由产品/应用调用该接口通知客户端同步信息。
     */
    void SyncBackupStateNotify(SyncBackupStateParam syncBackupStateParam);


    /**
     * 获取是否当前账号
     */
    int isCurrentPhoneNumber();

    /**
     * 添加账号信息
     */
    int addAccountInfo(String account, String areaCode);



}
