/*
 * Keeps per-user sharing credentials for three services in a synchronized in-memory map backed by
 * a private SharedPreferences file. Each key is a fixed prefix plus the current session user id.
 * The save methods update the map at once and hand persistence and the server bind or unbind to a
 * save task, which calls back into the package-private persist methods. Getters read through
 * getCachedValue, which loads a missing key from preferences once and remembers a miss as an empty
 * string. syncTokensFromServer fills only the services that have no local token, from the server's
 * binding list.
 */
package com.quavivex.android.sfreader.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.quavivex.android.app.BaseApplication;
import com.quavivex.android.sfreader.cache.SessionManager;
import com.quavivex.android.sfreader.model2.ProductInfo;
import com.quavivex.android.sfreader.net.SfReaderDataProcess;

import java.util.ArrayList;
import java.util.HashMap;

public final class ShareTokenManager {
	/**
	 * Created lazily by getInstance on first use and kept for the process lifetime.
	 */
	private static ShareTokenManager instance;
	Context context;
	private SharedPreferences prefs;
	
	/**
	 * Keys are a KEY_ prefix plus a user id. A stored "" records that preferences held no value
	 * for that key.
	 */
	HashMap<String, String> tokenCache;
	private Handler mainHandler;
	
	public static ShareTokenManager getInstance() {
		if (instance == null) {
			instance = new ShareTokenManager();
		}
		return instance;
	}
	
	private ShareTokenManager() {
		context = BaseApplication.getContext();
		prefs = context.getSharedPreferences("WEIBO_TOKEN_MANAGEMENT", Context.MODE_PRIVATE);
		// get and put lock on the map itself, the same monitor getCachedValue takes. As a result,
		// its lookup-then-fill sequence cannot interleave with writes from the cache tasks.
		tokenCache = new HashMap<String, String>() {
			@Override
			public synchronized String get(Object key) {
				return super.get(key);
			}
			@Override
			public synchronized String put(String key, String value) {
				return super.put(key, value);
			}
		};
		// Bound to the main looper so runOnMainThread can post cache updates there from any
		// thread.
		mainHandler = new Handler(Looper.getMainLooper());
	}
	
	static final String KEY_WEIBO_SINA_TOKEN_="weibo_sina_token_";
	static final String KEY_WEIBO_SINA_USER_ID_="weibo_sina_user_id_";
	static final String KEY_WEIBO_SINA_NICKNAME_="weibo_sina_nickname_";
	/**
	 * The cache is written before the task starts, so getters see the new values at once, while
	 * persisting and the server binding of type "1" happen in SinaTokenSaveTask.
	 */
	public final void saveSinaToken(final String token, final String userid, final String nickname)
	{
		// The user id is read once and passed to the task, so the cache keys and the persisted
		// keys name the same account.
		final String id = SessionManager.getInstance().getUserId();
		tokenCache.put(KEY_WEIBO_SINA_TOKEN_+id, token);
		tokenCache.put(KEY_WEIBO_SINA_USER_ID_+id, userid);
		tokenCache.put(KEY_WEIBO_SINA_NICKNAME_+id, nickname);
		
		new SinaTokenSaveTask(this, token, userid, nickname, id).start();
	}
	
	/**
	 * commit() writes synchronously and blocks the caller until the preferences file is saved.
	 * Each key ends with loginAccount, so accounts never share entries.
	 */
	final void persistSinaToken(final String token, final String userid, final String nickname, final String loginAccount)
	{
		prefs.edit()
		.putString(KEY_WEIBO_SINA_TOKEN_+loginAccount, token)
		.putString(KEY_WEIBO_SINA_USER_ID_+loginAccount, userid)
		.putString(KEY_WEIBO_SINA_NICKNAME_+loginAccount, nickname).commit();
	}
	
	public final String getSinaToken() {
		return getCachedValue(KEY_WEIBO_SINA_TOKEN_);
	}

	public final String getSinaNickname() {
		return getCachedValue(KEY_WEIBO_SINA_NICKNAME_);
	}
	
	static final String KEY_RENREN_SESSION_KEY_= "renren_sdk_config_prop_session_key_";  
	static final String KEY_RENREN_SESSION_SECRET_= "renren_sdk_config_prop_session_secret_";  
	static final String KEY_RENREN_USER_ID_= "renren_sdk_config_prop_user_id_";  
	static final String KEY_RENREN_USERNAME_= "renren_sdk_config_prop_username_";  
	/**
	 * Same flow as saveSinaToken, with four values and a RenrenSessionSaveTask.
	 */
	public final void saveRenrenSession(final String sessionkey, final String sessionsecret, final String uid, final String username)
	{
		final String id = SessionManager.getInstance().getUserId();
		tokenCache.put(KEY_RENREN_SESSION_KEY_+id, sessionkey);
		tokenCache.put(KEY_RENREN_SESSION_SECRET_+id, sessionsecret);
		tokenCache.put(KEY_RENREN_USER_ID_+id, uid);
		tokenCache.put(KEY_RENREN_USERNAME_+id, username);
		
		new RenrenSessionSaveTask(this, sessionkey, sessionsecret, uid, username, id).start();
	}
	
	final void persistRenrenSession(final String sessionkey, final String sessionsecret, final String uid, final String username, final String loginAccount)
	{
		prefs.edit()
		.putString(KEY_RENREN_SESSION_KEY_+loginAccount, sessionkey)
		.putString(KEY_RENREN_SESSION_SECRET_+loginAccount, sessionsecret)
		.putString(KEY_RENREN_USER_ID_+loginAccount, uid)
		.putString(KEY_RENREN_USERNAME_+loginAccount, username).commit();
	}

	public final String getRenrenSessionKey() {
		return getCachedValue(KEY_RENREN_SESSION_KEY_);
	}
	
	public final String getRenrenSessionSecret() {
		return getCachedValue(KEY_RENREN_SESSION_SECRET_);
	}
	
	
	public final String getRenrenUsername() {
		return getCachedValue(KEY_RENREN_USERNAME_);
	}
	
	
	static final String KEY_WEIBO_QQ_TOKEN_="weibo_qq_token_";
	static final String KEY_WEIBO_QQ_USER_ID_="weibo_qq_user_id_";
	static final String KEY_WEIBO_QQ_NICKNAME_="weibo_qq_nickname_";
	static final String KEY_WEIBO_QQ_TOKEN_SECRET_="weibo_qq_token_secret_";
	/**
	 * Same flow as saveSinaToken, with a secret added and a QqTokenSaveTask.
	 */
	public final void saveQqToken(final String token, final String secret, final String userid, final String nickname)
	{
		final String id = SessionManager.getInstance().getUserId();
		tokenCache.put(KEY_WEIBO_QQ_TOKEN_+id, token);
		tokenCache.put(KEY_WEIBO_QQ_TOKEN_SECRET_+id, secret);
		tokenCache.put(KEY_WEIBO_QQ_USER_ID_+id, userid);
		tokenCache.put(KEY_WEIBO_QQ_NICKNAME_+id, nickname);
		
		new QqTokenSaveTask(this, token, secret, userid, nickname, id).start();
	}
	
	final void persistQqToken(final String token, final String secret, final String userid, final String nickname, final String loginAccount)
	{
		prefs.edit()
		.putString(KEY_WEIBO_QQ_TOKEN_+loginAccount, token)
		.putString(KEY_WEIBO_QQ_TOKEN_SECRET_+loginAccount, secret)
		.putString(KEY_WEIBO_QQ_USER_ID_+loginAccount, userid)
		.putString(KEY_WEIBO_QQ_NICKNAME_+loginAccount, nickname).commit();
	}

	public final String getQqToken() {
		return getCachedValue(KEY_WEIBO_QQ_TOKEN_);
	}

	public final String getQqTokenSecret() {
		return getCachedValue(KEY_WEIBO_QQ_TOKEN_SECRET_);
	}
	
	public final String getQqNickname() {
		return getCachedValue(KEY_WEIBO_QQ_NICKNAME_);
	}
	
	// Looks up the value for the current user; an empty string in the cache marks a missing value
	private String getCachedValue(String key) {
		final String id = SessionManager.getInstance().getUserId();
		String val;
		// Holding the map's lock makes the miss check, the preferences read and the fill one
		// atomic step.
		synchronized (tokenCache) {
			val = tokenCache.get(key+id);
			if (val == null) {
				// Example: with no preference stored for "weibo_qq_token_" plus the user id, the
				// cache gets "". The next call then hits the cache and returns null without
				// reading preferences again.
				val = prefs.getString(key+id, null);
				tokenCache.put(key+id, val==null ? "" : val);
			}
		}
		// An empty string, whether it is the miss marker or a stored empty token, is returned as
		// null.
		return ((val!=null && val.length()==0) ? null : val);
	}
	
	/**
	 * Fetches the server's bindings for the current user. A fetch exception is swallowed and
	 * leaves bounds null, which makes the whole call a no-op. For each record with a non-empty
	 * price, the name "1", "2" or "3" selects the service. The record is applied only when that
	 * service's local token is empty.
	 */
	public final void syncTokensFromServer()
	{
		final String id = SessionManager.getInstance().getUserId();
		ArrayList<ProductInfo> bounds = null;

		try{
			bounds = SfReaderDataProcess.getInstance(context).getBoundsByUserId();
		} catch (Exception e) {
		}

		Runnable runnable;
		if (bounds != null) {
			for (ProductInfo mProductInfo : bounds) {
				// A binding with an empty price is skipped; later entries are still processed.
				if (TextUtils.isEmpty(mProductInfo.price)) {
					continue;
				}
				if("1".equals(mProductInfo.name))
				{
					if (!TextUtils.isEmpty(getCachedValue(KEY_WEIBO_SINA_TOKEN_))) {
					} else {
						runnable = new SinaTokenCacheTask(this, id, mProductInfo);
						// Off the main thread, the cache write is only posted, while the persist
						// below runs at once. Until the post runs, the "" miss marker left by the
						// check above makes the getter still return null.
						runOnMainThread(runnable);
						
						// price becomes the token, description the user id and id the nickname,
						// the same mapping SinaTokenCacheTask uses.
						persistSinaToken(mProductInfo.price, mProductInfo.description, mProductInfo.id, id);
					}
				}
				else if("2".equals(mProductInfo.name)){
					if (!TextUtils.isEmpty(getCachedValue(KEY_WEIBO_QQ_TOKEN_))) {
					} else {
						runnable = new QqTokenCacheTask(this, id, mProductInfo);
						runOnMainThread(runnable);
						
						persistQqToken(mProductInfo.price, mProductInfo.unit, mProductInfo.description, mProductInfo.id, id);
					}
				} else if("3".equals(mProductInfo.name)) {
					if (!TextUtils.isEmpty(getCachedValue(KEY_RENREN_SESSION_KEY_))) {
					} else {
						runnable = new RenrenSessionCacheTask(this, id, mProductInfo);
						runOnMainThread(runnable);
						
						persistRenrenSession(mProductInfo.price, mProductInfo.unit, mProductInfo.description, mProductInfo.id, id);
					}
				}
			}
		}
	}

	/**
	 * Runs the task inline on the main thread, otherwise posts it to the main looper and returns
	 * without waiting.
	 */
	private final void runOnMainThread(Runnable runnable) {
		if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
			mainHandler.post(runnable);
		}
		else {
			runnable.run();
		}
	}
	
}
