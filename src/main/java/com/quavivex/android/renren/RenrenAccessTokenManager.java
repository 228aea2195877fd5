/*
 * Stores a Renren access token and the session exchanged for it in one private preferences file.
 * setAccessToken saves the token and drops the saved session when the token changes;
 * requestSession reads that token, fetches session key, secret and user id on a worker thread,
 * looks up the user name, saves all four values and posts them to the main thread.
 */
package com.quavivex.android.renren;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.webkit.CookieSyncManager;

import com.quavivex.android.network.HttpExecutor;
import com.quavivex.android.sfreader.net.HttpConnectBase;
import com.quavivex.android.util.Logger2;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保存人人网的访问令牌，并用它换取REST接口的会话（会话Key、会话Secret、用户id），再取用户名。
 * 令牌和会话存在SharedPreferences中。
 */
public class RenrenAccessTokenManager {

	private static final String TAG = "RenrenAccessTokenManager";

	/**
	 * Every key lives in this one preferences file, which is why clearAccessToken can clear the
	 * whole file at once.
	 */
	private static final String PREFS_NAME = "renren_sdk_config";
	private static final String KEY_ACCESS_TOKEN = "renren_sdk_config_prop_access_token";
	private static final String KEY_SESSION_KEY = "renren_sdk_config_prop_session_key";
	private static final String KEY_SESSION_SECRET = "renren_sdk_config_prop_session_secret";
	private static final String KEY_USER_ID = "renren_sdk_config_prop_user_id";
	private static final String KEY_USER_NAME = "renren_sdk_config_prop_user_name";

	/** 以访问令牌换取会话的地址 */
	private static final String SESSION_KEY_URL = HttpConnectBase.server("https://graph.renren.com/renren_api/session_key");

	private final Context context;

	/**
	 * Handler on the main looper, used to deliver session results on the UI thread from the worker
	 * thread.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public RenrenAccessTokenManager(Context context) {
		// The application context is preferred so that this manager, and the thread it starts, do
		// not hold on to an activity; the given context is used only when there is no application
		// context.
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	/**
	 * 打开授权页前调用：准备授权页取得令牌时同步Cookie所用的CookieSyncManager
	 */
	public static void init(Context context) {
		CookieSyncManager.createInstance(context);
	}

	/**
	 * 清除保存的令牌和会话
	 */
	public static void clearAccessToken(Context context) {
		context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().clear().commit();
	}

	private SharedPreferences getPreferences() {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public String getAccessToken() {
		return getPreferences().getString(KEY_ACCESS_TOKEN, null);
	}

	/**
	 * 保存访问令牌。令牌变了时原来的会话作废。保存后回调callback
	 */
	public void setAccessToken(String accessToken, AccessTokenCallback callback) {
		SharedPreferences.Editor editor = getPreferences().edit();
		// accessToken must not be null, since equals is called on it; when no token is saved yet
		// the comparison fails, so the first save also clears the session keys.
		if (!accessToken.equals(getAccessToken())) {
			editor.remove(KEY_SESSION_KEY).remove(KEY_SESSION_SECRET).remove(KEY_USER_ID).remove(KEY_USER_NAME);
		}
		// commit writes synchronously, so the token is stored before the callback runs and a
		// requestSession started from the callback sees it.
		editor.putString(KEY_ACCESS_TOKEN, accessToken).commit();
		if (callback != null) {
			callback.onComplete();
		}
	}

	public String getSessionKey() {
		return getPreferences().getString(KEY_SESSION_KEY, null);
	}

	public String getSessionSecret() {
		return getPreferences().getString(KEY_SESSION_SECRET, null);
	}

	/**
	 * 在新线程中用保存的访问令牌换取会话，再以应用的secretKey签名取用户名。取得会话后保存，
	 * 并在UI线程上以{用户id, 会话Key, 会话Secret, 用户名}回调listener；换取会话失败时只记日志，不回调
	 */
	public void requestSession(final String secretKey, final SessionListener listener) {
		final String accessToken = getAccessToken();
		// Without a saved token nothing is requested and the listener is never called.
		if (accessToken == null) {
			Logger2.logInfoWithTag(TAG, "no access token");
			return;
		}
		new Thread(TAG) {
			@Override
			public void run() {
				final String sessionKey;
				final String sessionSecret;
				final String userId;
				try {
					Bundle params = new Bundle();
					params.putString("oauth_token", accessToken);
					// The session response must hold a renren_token object with session_key and
					// session_secret and a user object with id; any missing field throws
					// JSONException, which ends the thread.
					JSONObject json = new JSONObject(HttpExecutor.request(SESSION_KEY_URL, "GET", params));
					JSONObject renrenToken = json.getJSONObject("renren_token");
					sessionKey = renrenToken.getString("session_key");
					sessionSecret = renrenToken.getString("session_secret");
					userId = json.getJSONObject("user").getString("id");
				} catch (IOException e) {
					Logger2.logInfoWithTag(TAG, "session key: " + e.getMessage());
					return;
				} catch (JSONException e) {
					Logger2.logInfoWithTag(TAG, "session key: " + e.getMessage());
					return;
				}
				// The name lookup is signed with the app's secretKey rather than the session
				// secret, and it runs before saving, so a failed lookup stores the empty string as
				// the user name.
				final String userName = fetchUserName(userId, sessionKey, secretKey);
				getPreferences().edit().putString(KEY_SESSION_KEY, sessionKey)
						.putString(KEY_SESSION_SECRET, sessionSecret).putString(KEY_USER_ID, userId)
						.putString(KEY_USER_NAME, userName).commit();
				if (listener != null) {
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							listener.onResult(userId, sessionKey, sessionSecret, userName);
						}
					});
				}
			}
		}.start();
	}

	/**
	 * 以REST接口users.getInfo取用户名，取不到时为空串
	 */
	private static String fetchUserName(String userId, String sessionKey, String secretKey) {
		Bundle params = new Bundle();
		params.putString("method", "users.getInfo");
		params.putString("uids", userId);
		params.putString("fields", "name");
		params.putString("format", "JSON");
		try {
			JSONArray users = new JSONArray(RenrenUtil.callRest(params, sessionKey, secretKey));
			if (users.length() > 0) {
				return users.getJSONObject(0).optString("name");
			}
		} catch (IOException e) {
			Logger2.logInfoWithTag(TAG, "user info: " + e.getMessage());
		} catch (JSONException e) {
			Logger2.logInfoWithTag(TAG, "user info: " + e.getMessage());
		}
		return "";
	}
}
