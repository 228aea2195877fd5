/*
 * Sets up process-wide services when the app process starts. In order, it fills the resident
 * service's task list, initializes the app utilities and the data-binding kernel, checks for
 * updates, starts the download service, configures analytics and registers for push. getInstance
 * narrows the base-class singleton to this type, and clearNotifications cancels every notification
 * the app has posted.
 */
package com.quavivex.android.sfreader.application;

import android.app.NotificationManager;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.quavivex.android.app.BaseApplication;
import com.quavivex.android.sfreader.net.UpdateManager;
import com.quavivex.android.sfreader.presenter.DownloadPresenter;
import com.quavivex.android.sfreader.util.AppConfig;
import com.quavivex.android.sfreader.util.AppUtils;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.analytics.MobclickAgent;

import gueei.binding.kernel.DefaultKernel;

public class MyAndroidApplication extends BaseApplication {

	private static final String TAG = MyAndroidApplication.class.getSimpleName();

	public static MyAndroidApplication getInstance() {
		return (MyAndroidApplication) BaseApplication.getInstance();
	}

	/**
	 * The system telephony service, for listening to the data connection state.
	 */
	public TelephonyManager getTelephonyManager() {
		return (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
	}

	@Override
	protected final String getAppName() {
		return AppConfig.APP_NAME;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The tasks the resident service hosts, in place before it is first started.
		ResidentService.tasks = new java.util.ArrayList<ResidentTask>(java.util.Arrays.asList(MessageService.getInstance()));
		// init runs before setup, and both run before any binding, update or download work that
		// follows in this method.
		AppUtils.init(this);
		AppUtils.setup(this);
		
		gueei.binding.Binder.init(this, new DefaultKernel());
		// Standard view attributes are registered only after Binder.init has installed the kernel.
		gueei.binding.ViewAttributeRegistry.registerStandardAttributes();
		UpdateManager.checkUpdate(this);
		DownloadPresenter.startDownloadService(this);
		
		//umeng BEGIN
		MobclickAgent.setDebugMode(false);//测试时，开启DebugMode
        MobclickAgent.openActivityDurationTrack(false);//禁止默认的页面track
        MobclickAgent.updateOnlineConfig(this);
        //umeng END
        
        //Now just start the push service
        XGPushManager.registerPush(this);
        
        XGPushConfig.enableDebug(this, false);
	}
	
	/**
	 * The body is empty, so a call has no effect beyond loading and initializing this class.
	 */
	public static void warmUp() {
		
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}
	
	public static void clearNotifications(Context context) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancelAll();
	}
}
