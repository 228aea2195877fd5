/*
 * Shows a partner's web page in a full-screen WebView with an "android" javascript object that
 * lets the page turn shake detection on and off. The object's calls leave the javascript thread as
 * package-only broadcasts to ThirdUrlShakeReceiver, which is registered in newContentView and
 * removed in onDestroy. registerShake and unregisterShake attach and detach the accelerometer
 * listener: onResume reattaches it only when isAccessShakeOpt is set, and onPause always detaches
 * it. Each accepted shake runs the page's onShake() through a javascript: URL.
 */
package com.quavivex.android.sfreader.ui.specific;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quavivex.android.sfreader.ui.common.BaseActivity;
import com.quavivex.android.util.Logger2;

/**
 * A web page of a partner (extra "goto_third_party_url_tag"), titled with EXTRA_TITLE. The page
 * can ask for the phone's shakes: it calls android.beginShake() to start and
 * android.cannotShake() to stop, and each shake calls its javascript function onShake().
 */
public class ThirdUrlActivity extends BaseActivity {

	static final String TAG = ThirdUrlActivity.class.getSimpleName();
	public static final String EXTRA_TITLE = "goto_third_party_title_tag";
	static final String EXTRA_URL = "goto_third_party_url_tag";
	static final String ACTION_BEGIN_SHAKE = "action_begin_shake";
	static final String ACTION_CANNOT_SHAKE = "action_cannot_shake";

	/** 摇动的加速度阈值，米每二次方秒 */
	private static final float SHAKE_THRESHOLD = 15F;
	/** 两次摇动之间的最短间隔，毫秒 */
	private static final long SHAKE_INTERVAL = 1000L;

	WebView mWebView;
	/** 页面要求响应摇动 */
	boolean isAccessShakeOpt;
	private ThirdUrlShakeReceiver mShakeReceiver;
	private SensorManager mSensorManager;
	private boolean mShakeRegistered;
	/**
	 * Starts at 0, so the first shake passes the interval check at once.
	 */
	private long mLastShakeTime;

	private final SensorEventListener mShakeListener = new SensorEventListener() {
		@Override
		public void onSensorChanged(SensorEvent event) {
			float x = event.values[0];
			float y = event.values[1];
			float z = event.values[2];
			// Subtracting gravity leaves roughly the extra push. A reading of (25, 0, 9.8) has a
			// magnitude of about 26.85, so force is about 17.0 and counts; (20, 5, 9.8) gives
			// about 13.0 and does not.
			double force = Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH;
			long now = System.currentTimeMillis();
			// Shakes closer than SHAKE_INTERVAL to the last accepted one are dropped, so onShake()
			// runs at most once a second.
			if (force > SHAKE_THRESHOLD && now - mLastShakeTime > SHAKE_INTERVAL && mWebView != null) {
				mLastShakeTime = now;
				mWebView.loadUrl("javascript:onShake()");
			}
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
	};

	@Override
	protected String getContentTitle() {
		return getIntent().getStringExtra(EXTRA_TITLE);
	}

	@SuppressLint({ "SetJavaScriptEnabled", "AddJavascriptInterface" })
	@Override
	protected View newContentView(Bundle savedInstanceState) {
		mWebView = new WebView(this);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.addJavascriptInterface(new ShakeBridge(), "android");
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				// Runs on every finished page, including pages reached through links and back
				// navigation.
				new ThirdUrlLoadCallback(ThirdUrlActivity.this).execute();
			}
		});
		mWebView.setVisibility(View.INVISIBLE);
		String url = getIntent().getStringExtra(EXTRA_URL);
		// With no address, nothing is loaded and no loading view is shown.
		if (!TextUtils.isEmpty(url)) {
			showLoadView();
			mWebView.loadUrl(url);
		}
		mShakeReceiver = new ThirdUrlShakeReceiver(this);
		IntentFilter filter = new IntentFilter(ACTION_BEGIN_SHAKE);
		filter.addAction(ACTION_CANNOT_SHAKE);
		registerReceiver(mShakeReceiver, filter);
		return mWebView;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isAccessShakeOpt) {
			registerShake();
		}
	}

	@Override
	protected void onPause() {
		unregisterShake();
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		// Back walks through the page's own history before leaving the screen.
		if (mWebView != null && mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		unregisterShake();
		if (mShakeReceiver != null) {
			unregisterReceiver(mShakeReceiver);
			mShakeReceiver = null;
		}
		if (mWebView != null) {
			mWebView.stopLoading();
			mWebView.destroy();
			mWebView = null;
		}
		super.onDestroy();
	}

	/**
	 * Starts listening for shakes.
	 */
	void registerShake() {
		// Calling this twice registers the listener only once.
		if (mShakeRegistered) {
			return;
		}
		if (mSensorManager == null) {
			mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		}
		Sensor accelerometer = mSensorManager != null ? mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) : null;
		if (accelerometer == null) {
			Logger2.logErrorWithTag(TAG, "no accelerometer");
			return;
		}
		// registerListener returns false when it fails, which leaves the flag false so
		// unregisterShake does nothing.
		mShakeRegistered = mSensorManager.registerListener(mShakeListener, accelerometer,
				SensorManager.SENSOR_DELAY_GAME);
	}

	void unregisterShake() {
		if (mShakeRegistered) {
			mSensorManager.unregisterListener(mShakeListener);
			mShakeRegistered = false;
		}
	}

	/**
	 * The "android" object of the page; its calls come on the web view's javascript thread and
	 * reach the screen as broadcasts.
	 */
	final class ShakeBridge {
		@JavascriptInterface
		public void beginShake() {
			sendBroadcast(new Intent(ACTION_BEGIN_SHAKE).setPackage(getPackageName()));
		}

		@JavascriptInterface
		public void cannotShake() {
			sendBroadcast(new Intent(ACTION_CANNOT_SHAKE).setPackage(getPackageName()));
		}
	}
}
