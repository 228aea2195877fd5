/*
 * Keeps the downloads moving while the service lives. Every request to recheck the records arrives
 * as message 1 on a main-thread handler, which calls manager.reload. onCreate builds the handler
 * first, then starts the manager and its worker thread, then registers the observer and receivers.
 * onDestroy unregisters them and clears queued messages before stopping the manager, so no queued
 * reload reaches a stopped manager.
 */
package com.quavivex.android.download;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

/**
 * Runs the downloads recorded in DownloadProvider. Started with the action
 * "com.quavivex.action.startDownload", it reads the records again whenever they change, the
 * network comes back or it is started again, and starts the waiting downloads.
 */
public class DownloadService extends Service {

	public static final String ACTION_START_DOWNLOAD = "com.quavivex.action.startDownload";

	/** 最近一次时间广播的时间，网络恢复时清零 */
	static long timesTemp = 0L;

	DownloadManager manager;
	/** 消息1：重新读取下载记录并开始等待的下载 */
	Handler handler;
	/** 下载线程池中常驻的线程，每分钟被唤醒一次检查等待的下载 */
	DownloadWorkerThread workerThread;

	private ChangeObserver changeObserver;
	private NetworkChangeReceiver networkReceiver;
	private TimeUpdateReceiver timeReceiver;

	/**
	 * Where the manager's download records are.
	 */
	static Uri getDownloadDir(DownloadManager manager) {
		return DownloadTable.contentUri;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 1 && manager != null) {
					// Drops further queued requests, so a burst of changes causes one reload.
					removeMessages(1);
					manager.reload();
				}
			}
		};
		manager = new DownloadManager(this);
		manager.start();
		workerThread = manager.newWorker();
		workerThread.start();
		changeObserver = new ChangeObserver(this, handler);
		// notifyForDescendants is true, so changes reported on single-row uris are seen too.
		getContentResolver().registerContentObserver(DownloadTable.contentUri, true, changeObserver);
		networkReceiver = new NetworkChangeReceiver(this, (byte) 0);
		registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		timeReceiver = new TimeUpdateReceiver(this, (byte) 0);
		// ACTION_TIME_TICK arrives every minute and only reaches receivers registered in code.
		registerReceiver(timeReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
		// Both hooks are optional and skipped when not configured.
		if (DownloadConfig.stateManager != null) {
			DownloadConfig.stateManager.onServiceCreate(this);
		}
		if (DownloadConfig.eventHandler != null) {
			DownloadConfig.eventHandler.onServiceCreate(this);
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The system passes a null intent when it restarts this sticky service after killing it,
		// so a restart also reloads; other actions only keep the service running.
		if (intent == null || ACTION_START_DOWNLOAD.equals(intent.getAction())) {
			handler.sendEmptyMessage(1);
		}
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		getContentResolver().unregisterContentObserver(changeObserver);
		unregisterReceiver(networkReceiver);
		unregisterReceiver(timeReceiver);
		handler.removeMessages(1);
		manager.stop();
		if (DownloadConfig.stateManager != null) {
			DownloadConfig.stateManager.onServiceDestroy();
		}
		if (DownloadConfig.eventHandler != null) {
			DownloadConfig.eventHandler.onServiceDestroy();
		}
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service can only be started.
		return null;
	}
}
