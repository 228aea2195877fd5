package com.quavivex.android.update;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.ui.common.UpdateDialogActivity;
import com.quavivex.android.sfreader.util.AppConfig;

import java.io.File;
import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;

/**
 * 客户端升级：提示新版本，下载升级包并安装。
 * <p>
 * 各步骤由配置中的界面（targetClass，实现UpdateView）显示，界面启动时调用attachView，
 * 关闭时调用detachView。界面启动的Intent中ACTION_TYPE说明步骤：0新版本信息，1下载进度，
 * 2安装，3下载失败；EXTRA_UPDATE_INFO带升级信息。界面关闭后下载在后台继续，进度以通知显示。
 */
public final class DownloadManager {

	/** 显示新版本信息 */
	public static final int ACTION_SHOW_INFO = 0;
	/** 显示下载进度 */
	public static final int ACTION_SHOW_PROGRESS = 1;
	/** 提示安装 */
	public static final int ACTION_SHOW_INSTALL = 2;
	/** 提示下载失败 */
	public static final int ACTION_SHOW_FAIL = 3;

	public static final String EXTRA_ACTION_TYPE = "ACTION_TYPE";
	public static final String EXTRA_UPDATE_INFO = "EXTRA_UPDATE_INFO";
	public static final String EXTRA_CURRENT_BYTES = "EXTRA_UPDATE_DOWNLAOD_CURRENT_BYTES";
	public static final String EXTRA_TOTAL_BYTES = "EXTRA_UPDATE_DOWNLAOD_TOTAL_BYTES";

	private static DownloadManager instance;
	private static UpdateConfig config;

	/** 当前的升级，没有时为null */
	UpdateState state;
	/** 正在下载升级包的线程 */
	DownloadThread downloadThread;
	private final UpdateHandler handler;
	private Context context;

	private DownloadManager() {
		handler = new UpdateHandler(this, Looper.getMainLooper());
	}

	public static synchronized DownloadManager getInstance() {
		if (instance == null) {
			instance = new DownloadManager();
		}
		return instance;
	}

	public static synchronized void setConfig(UpdateConfig updateConfig) {
		config = updateConfig;
	}

	/**
	 * The configuration set with setConfig; without one, downloads go over HttpClient to the
	 * application's download directory and UpdateDialogActivity shows the steps.
	 */
	public static synchronized UpdateConfig getConfig() {
		if (config == null) {
			config = new UpdateConfig(new DefaultConnectionFactory(), AppConfig.downloadDir,
					UpdateDialogActivity.class, new DefaultNotificationFactory());
		}
		return config;
	}

	/**
	 * Stops a running download and forgets the current update.
	 */
	public static void reset() {
		DownloadManager manager = getInstance();
		if (manager.downloadThread != null) {
			manager.downloadThread.cancelDownload();
			manager.downloadThread = null;
		}
		manager.state = null;
	}

	/**
	 * Offers the update to the user: the install prompt when its package is already downloaded,
	 * the download progress when it is being downloaded, otherwise the new version's information.
	 */
	public static void startDownload(Context context, UpdateInfo info) {
		if (context == null || info == null) {
			return;
		}
		DownloadManager manager = getInstance();
		manager.context = context.getApplicationContext();
		int action;
		if (manager.isDownloading()) {
			action = ACTION_SHOW_PROGRESS;
			info = manager.state != null ? manager.state.info : info;
		} else if (UpdateUtils.isApkDownloaded(manager.context, info)) {
			action = ACTION_SHOW_INSTALL;
		} else {
			action = ACTION_SHOW_INFO;
		}
		if (manager.state == null || manager.state.info != info) {
			manager.state = new UpdateState(manager, (byte) 0);
			manager.state.info = info;
		}
		Intent intent = new Intent(context, getConfig().targetClass);
		intent.putExtra(EXTRA_ACTION_TYPE, action);
		intent.putExtra(EXTRA_UPDATE_INFO, info);
		if (!(context instanceof android.app.Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * True while an update package is being downloaded.
	 */
	public boolean isDownloading() {
		return downloadThread != null && !downloadThread.isStopped();
	}

	/**
	 * Called by the update screen when it shows (or gets a new intent): it becomes the screen
	 * of the current update, and shows the step the intent's ACTION_TYPE names.
	 */
	public void attachView(UpdateView view, Intent intent) {
		if (view == null || intent == null) {
			return;
		}
		context = view.getActivity().getApplicationContext();
		Object extra = intent.getSerializableExtra(EXTRA_UPDATE_INFO);
		UpdateInfo info = extra instanceof UpdateInfo ? (UpdateInfo) extra : null;
		if (state == null || (info != null && state.info != info && !isDownloading())) {
			if (info == null) {
				view.getActivity().finish();
				return;
			}
			state = new UpdateState(this, (byte) 0);
			state.info = info;
		}
		state.dialog = view;
		state.active = true;
		state.dismissible = true;
		if (downloadThread != null) {
			downloadThread.setForeground(true);
			downloadThread.clearNotification();
		}
		int action = intent.getIntExtra(EXTRA_ACTION_TYPE, ACTION_SHOW_INFO);
		if (action == ACTION_SHOW_PROGRESS && !isDownloading()) {
			// The download ended while the notification was out: show where it stands now.
			action = UpdateUtils.isApkDownloaded(context, state.info) ? ACTION_SHOW_INSTALL : ACTION_SHOW_FAIL;
		}
		showStep(action, intent.getLongExtra(EXTRA_CURRENT_BYTES, 0L), intent.getLongExtra(EXTRA_TOTAL_BYTES, 0L));
	}

	/**
	 * Called by the update screen when it goes away; a running download goes on in the
	 * background and tells its progress in a notification.
	 */
	public void detachView(UpdateView view) {
		if (state == null || state.dialog != view) {
			return;
		}
		state.dialog = null;
		state.active = false;
		if (downloadThread != null) {
			downloadThread.setForeground(false);
		} else if (state.dismissible) {
			state = null;
		}
	}

	private void showStep(int action, long currentSize, long totalSize) {
		UpdateView view = state.dialog;
		UpdateInfo info = state.info;
		boolean must = info.isMustUpdate();
		switch (action) {
		case ACTION_SHOW_PROGRESS:
			if (downloadThread != null) {
				currentSize = downloadThread.getDownloadedBytes();
				totalSize = downloadThread.getTotalBytes();
			}
			view.onShowUpdateDownlaodInfo(info, new FinishClickListener(this),
					must ? new QuitClickListener(this) : new LaterClickListener(this), currentSize, totalSize);
			break;
		case ACTION_SHOW_INSTALL:
			view.onShowInstallUpdate(info, new InstallClickListener(this),
					must ? new QuitClickListener(this) : new CancelClickListener(this), must);
			break;
		case ACTION_SHOW_FAIL:
			view.onShowDownloadFail(info, new RetryClickListener(this),
					must ? new QuitClickListener(this) : new LaterClickListener(this));
			break;
		default:
			view.onShowUpdateInfo(info, new InstallClickListener(this),
					must ? new ExitClickListener(this) : new LaterClickListener(this));
			break;
		}
	}

	/**
	 * A download finished while no screen showed it: tells it in a notification that opens the
	 * install prompt.
	 */
	void onDownloadComplete(UpdateInfo info) {
		if (context == null) {
			return;
		}
		UpdateConfig updateConfig = getConfig();
		Intent intent = new Intent(context, updateConfig.targetClass);
		intent.putExtra(EXTRA_ACTION_TYPE, ACTION_SHOW_INSTALL);
		intent.putExtra(EXTRA_UPDATE_INFO, info);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (state != null && state.info == info && state.dialog == null && info.isMustUpdate()) {
			// A forced update does not wait for the notification.
			context.startActivity(intent);
			return;
		}
		Notification notification = updateConfig.notificationFactory.createNotification(context, intent);
		if (notification != null) {
			((android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(
					DownloadThread.class.getSimpleName(), 0, notification);
		}
	}

	/**
	 * The download failed while the screen showed it: the screen offers to try again.
	 */
	public void dismiss() {
		if (state != null && state.dialog != null) {
			showStep(ACTION_SHOW_FAIL, 0L, 0L);
		}
	}

	/**
	 * Installs the downloaded package, or starts downloading it.
	 */
	void startUpdate() {
		if (state == null || context == null) {
			return;
		}
		UpdateInfo info = state.info;
		if (UpdateUtils.isApkDownloaded(context, info)) {
			install(context, UpdateUtils.getApkPath(context, info));
			return;
		}
		if (isDownloading()) {
			return;
		}
		downloadThread = new DownloadThread(context, info, handler);
		downloadThread.setForeground(state.active);
		downloadThread.start();
	}

	/**
	 * Where the package of the update is (or will be) saved.
	 */
	public static String getApkPath(Context context, UpdateInfo info) {
		return UpdateUtils.getApkPath(context, info);
	}

	/**
	 * Opens the system installer for the package at apkPath.
	 */
	public static void install(Context context, String apkPath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * A forced update keeps its screen: it shows the download, or the install prompt again.
	 */
	void showForcedStep() {
		if (state == null || state.dialog == null) {
			return;
		}
		showStep(isDownloading() ? ACTION_SHOW_PROGRESS : ACTION_SHOW_INSTALL, 0L, 0L);
	}

	void onProgress(int currentSize, int totalSize) {
		if (state != null && state.dialog != null) {
			state.dialog.onUpdateProgressBar(state.info, currentSize, totalSize);
		}
	}

	void onForegroundComplete() {
		if (state == null) {
			return;
		}
		if (state.dialog != null) {
			showStep(ACTION_SHOW_INSTALL, 0L, 0L);
		} else {
			onDownloadComplete(state.info);
		}
	}

	/**
	 * Opens the package over HttpClient with a GET.
	 */
	private static final class DefaultConnectionFactory implements ConnectionFactory {
		@Override
		public HttpConnection open(Context context, String url) {
			final HttpClient client = new DefaultHttpClient();
			HttpConnectionParams.setConnectionTimeout(client.getParams(), 30000);
			HttpConnectionParams.setSoTimeout(client.getParams(), 30000);
			HttpResponse response;
			try {
				response = client.execute(new HttpGet(url));
			} catch (IOException e) {
				client.getConnectionManager().shutdown();
				throw new IllegalStateException(e);
			}
			final HttpResponse result = response;
			return new HttpConnection() {
				@Override
				public HttpResponse getResponse() {
					return result;
				}

				@Override
				public void close() {
					client.getConnectionManager().shutdown();
				}
			};
		}
	}

	/**
	 * Notifications with the application icon that open the update screen.
	 */
	private static final class DefaultNotificationFactory implements NotificationFactory {
		@Override
		public Notification createNotification(Context context, Intent i) {
			int action = i.getIntExtra(EXTRA_ACTION_TYPE, ACTION_SHOW_INFO);
			String text = context.getString(action == ACTION_SHOW_INSTALL ? R.string.update_download_succeed_tip
					: R.string.update_download_fail_click_tip);
			return new Notification.Builder(context).setSmallIcon(context.getApplicationInfo().icon)
					.setContentTitle(context.getString(R.string.update_client_title)).setContentText(text)
					.setTicker(text).setAutoCancel(true).setContentIntent(pendingIntent(context, i)).build();
		}

		@Override
		public Notification createProgressNotification(Context context, Intent i, long currentSize, long totalSize) {
			Notification.Builder builder = new Notification.Builder(context).setSmallIcon(context.getApplicationInfo().icon)
					.setContentTitle(context.getString(R.string.update_client_title)).setOngoing(true)
					.setContentIntent(pendingIntent(context, i));
			if (totalSize > 0) {
				builder.setProgress(100, (int) (currentSize * 100 / totalSize), false);
			} else {
				builder.setProgress(0, 0, true);
			}
			return builder.build();
		}

		@Override
		public void cancelNotification(Context context) {
			DownloadThread.cancelNotification(context);
		}

		private static PendingIntent pendingIntent(Context context, Intent i) {
			return PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		}
	}
}
