/*
 * A lazily created singleton that keeps one bound third-party account in private
 * SharedPreferences. Each bind method saves the token, secret, nickname, uid and a platform number
 * from 1 to 3, commits, then logs in through LoginManager.loginWeibo. On a successful login it
 * starts ThirdPartyAgentThread for follow-up work. The getters read the stored values back, and a
 * new bind overwrites the previous account.
 */
package com.quavivex.android.sfreader.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.quavivex.android.sfreader.application.MyAndroidApplication;

public final class ThirdPartyAgent extends BasePresenter {

    private static ThirdPartyAgent instance;
    private SharedPreferences sp;

    private ThirdPartyAgent() {
        sp = MyAndroidApplication.getInstance().getSharedPreferences("ThridPartyAgent", Context.MODE_PRIVATE);
    }

    public static ThirdPartyAgent getInstance() {
        if (null == instance) {
            instance = new ThirdPartyAgent();
        }

        return instance;
    }

    public final boolean bindAccount(String uid, String token, String nickname) {
        // Platform 1 stores an empty secret.
        return saveAccount(1, uid, token, "", nickname);
    }

    public final boolean bindAccountWithSecret(String uid, String token, String secret, String nickname) {
        return saveAccount(2, uid, token, secret, nickname);
    }

    public final boolean bindAccountWithType(String uid, String token, String secret, String nickname) {
        return saveAccount(3, uid, token, secret, nickname);
    }

    private boolean saveAccount(int platform, String uid, String token, String secret, String nickname) {
        // The public bind methods only pass 1, 2 or 3, so this check passes for them.
        if (platform > 0 && platform <= 3) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("tag_token", token);
            editor.putString("tag_secret", secret);
            editor.putString("tag_nickname", nickname);
            editor.putString("tag_uid", uid);
            editor.putString("tag_type", platform + "");
            // The values are committed before the login attempt, so they stay stored even when
            // loginWeibo fails and false is returned.
            editor.commit();

            // The platform goes as a string; for example, bindAccountWithSecret sends "2".
            if (LoginManager.loginWeibo(platform + "", token, secret, nickname, uid)) {
                ThirdPartyAgentThread task = new ThirdPartyAgentThread(this);
                task.start();
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public final String getTagType() {
        // Each getter returns an empty string when nothing has been bound.
        return sp.getString("tag_type", "");
    }

    public final String getToken() {
        return sp.getString("tag_token", "");
    }

    public final String getSecret() {
        return sp.getString("tag_secret", "");
    }

    public final String getNickname() {
        return sp.getString("tag_nickname", "");
    }

    public final String getUid() {
        return sp.getString("tag_uid", "");
    }
}
