/*
 * Stores UserInfo objects as Gson JSON strings in a SharedPreferences file, one entry per user
 * under the key "user_" plus the user id. A lazily created singleton holds the application
 * context. getUserInfo returns null for an empty id or a missing entry. saveUserInfo returns false
 * unless the write commits.
 */
package com.quavivex.android.sfreader.dao;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.quavivex.android.reader.data.UserInfo;

/**
 * 用户信息
 */
public final class UserInfoPrefs extends PreferencesBase {

    private static UserInfoPrefs instance;

    private UserInfoPrefs(Context context) {
        super();
        this.context = context;
    }
    
    public static UserInfoPrefs getInstance(Context context) {
        if (instance == null) {
            // The application context is used so the singleton does not keep the caller's Activity
            // alive.
            instance = new UserInfoPrefs(context.getApplicationContext());
        }
        return instance;
    }
    
    @Override
	protected final String getPreferencesName() {
		return "PREFS_USER_INFO";
	}

    public final UserInfo getUserInfo(String userId) {
    	UserInfo info = null;
    	if(!TextUtils.isEmpty(userId)) {
    		String value = getPreferences().getString("user_" + userId, null);
    		if(!TextUtils.isEmpty(value)) {
    			// A malformed stored string is not caught here; Gson's parse exception reaches the
    			// caller.
    			info = new Gson().fromJson(value, UserInfo.class);
    		}
    	}
    	return info;
    }
    
    public final boolean saveUserInfo(String userId, UserInfo userInfo) {
    	boolean success = false;
    	if(!TextUtils.isEmpty(userId) && userInfo != null) {
    		String value = new Gson().toJson(userInfo);
    		if(!TextUtils.isEmpty(value)) {
    			SharedPreferences.Editor editor = getPreferencesEditor();
    			editor.putString("user_" + userId, value);
    			// commit writes synchronously and reports whether the write succeeded, which
    			// becomes the return value.
    			success = editor.commit();
    		}
    	}
    	return success;
    }
}
