/*
 * A lazily created singleton holding the current access token and the user info stored under that
 * token in UserInfoPrefs. The token lives in memory and is also committed under
 * current_user_access_token. getAccessToken reloads it from there when the field is empty, and
 * getUserInfo caches what it first loads. login stores a new token with account-updated info;
 * logout clears the token, marks the user logged out and broadcasts the change.
 */
package com.quavivex.android.sfreader.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.quavivex.android.reader.data.UserInfo;
import com.quavivex.android.sfreader.dao.UserInfoPrefs;
import com.quavivex.android.sfreader.util.AppUtils;
import com.quavivex.android.sfreader.util.UserPrefs;

public final class UserSession {

    private static UserSession instance;

    private Context context;
    private UserInfo userInfo;
    private String account;
    private String accessToken;

    private UserSession(Context context) {
        this.context = context;
    }

    public static UserSession getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so the singleton does not hold on to the caller's
            // activity.
            instance = new UserSession(context.getApplicationContext());
        }
        return instance;
    }

    public boolean isLoggedOut() {
        // This checks only the in-memory field, so before getAccessToken has reloaded a stored
        // token it reports logged out.
        return TextUtils.isEmpty(accessToken);
    }

    public UserInfo getUserInfo() {
        // Loaded once, then cached; login replaces the cache, while setAccessToken and logout
        // leave it unchanged.
        if (userInfo == null) {
            UserInfoPrefs userinfoPre = UserInfoPrefs.getInstance(context);
            userInfo = userinfoPre.getUserInfo(getAccessToken());
        }
        return userInfo;
    }

    /**
     * 保存当前登陆用户令牌
     * @param accessToken 令牌
     */
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;

        UserInfoPrefs userinfoPre = UserInfoPrefs.getInstance(context);
        SharedPreferences.Editor editor = userinfoPre.getPreferencesEditor();
        // Storing null removes the key, so a later getAccessToken reload yields null.
        editor.putString("current_user_access_token", this.accessToken);
        editor.commit();
    }

    /**
     * 获取当前令牌
     * @return 令牌
     */
    public String getAccessToken() {
        // Both null and "" trigger a reload from preferences.
        if (TextUtils.isEmpty(accessToken)) {
            UserInfoPrefs userinfoPre = UserInfoPrefs.getInstance(context);
            SharedPreferences sp = userinfoPre.getPreferences();
            this.accessToken = sp.getString("current_user_access_token", null);
        }
        return this.accessToken;
    }

    /**
     * 更新用户信息
     */
    public boolean saveUserInfo(UserInfo mUserInfo) {
        UserInfoPrefs userinfoPre = UserInfoPrefs.getInstance(context);
        // Uses the current token, loading the stored value when the in-memory field is empty.
        return userinfoPre.saveUserInfo(getAccessToken(), mUserInfo);
    }


    public void login(String accessToken, String account) {
        // An empty token is ignored entirely: nothing is stored and the cache is unchanged.
        if (!TextUtils.isEmpty(accessToken)) {
            setAccessToken(accessToken);
            // Info already stored for this token is reused; otherwise a new UserInfo is made, and
            // the account is set on it either way.
            UserInfo info = UserInfoPrefs.getInstance(context).getUserInfo(accessToken);
            if (info == null) {
                info = new UserInfo();
            }
            info.setAccount(account);
            this.account = account;
            UserInfoPrefs.getInstance(context).saveUserInfo(accessToken, info);
            this.userInfo = info;
        }
    }

    /**
     * Logs the user out: stores a null token (the cached userInfo and account stay in memory),
     * marks the user logged out and tells the app through the login state broadcast.
     */
    public void logout() {
        setAccessToken(null);
        UserPrefs.getInstance(context).setLoggedIn(false);
        context.sendBroadcast(new Intent(AppUtils.ACTION_USER_LOGIN_STATE_CHANGE));
    }
}
