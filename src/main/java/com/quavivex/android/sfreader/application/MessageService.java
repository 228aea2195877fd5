/*
 * Polls the server for the logged-in user's messages on TimedService's schedule. Each new message
 * is recorded through NotifyRecordDao and shown as a notification, and a change broadcast follows
 * on the main thread. The last poll time is kept per user in shared preferences and sent with the
 * next request. ACTION_START and ACTION_STOP intents from startMessageService and
 * stopMessageService start and stop polling, and the LoginStateReceiver registered in init calls
 * these methods when the login state changes. Change broadcasts are debounced by 150 ms through
 * pendingTask.
 */
package com.quavivex.android.sfreader.application;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.quavivex.android.app.BaseApplication;
import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.dao.NotifyRecordDao;
import com.quavivex.android.sfreader.entity.NotifyCustomInfo;
import com.quavivex.android.sfreader.net.leyue.ApiProcess4Leyue;
import com.quavivex.android.sfreader.net.news.NewsException;
import com.quavivex.android.sfreader.ui.specific.Navigator;
import com.quavivex.android.sfreader.util.DateUtils;
import com.quavivex.android.sfreader.model2.SettingInfo;
import com.quavivex.android.sfreader.util.AppUtils;
import com.quavivex.android.util.Logger2;

import java.util.ArrayList;
import java.util.Date;

/**
 * 定时更新消息,前提是必须是登录用户
 */
public class MessageService extends TimedService {
	
	private NotificationManager notificationManager;
	/**
	 * Created by the first getInstance call and shared afterwards.
	 */
	private static MessageService instance;
	boolean sendPending = false;
	/**
	 * Grows by one for each notified message and is sent as the broadcast's number.
	 */
	int count=0;
	long lastUpdate=0; 
	ArrayList<SettingInfo> messages = new ArrayList<SettingInfo>();
	private LoginStateReceiver loginReceiver;
	/**
	 * msgIds of posted notifications, kept so cancelNotifications can remove them. Access is
	 * synchronized on the list because onLoadData adds from the timer's work while the receiver
	 * cancels from its own callback.
	 */
	private ArrayList<String> notificationTags = new ArrayList<String>();
	private boolean changed;
	private boolean delayed;
	private SharedPreferences preferences;
	private long createdTime = System.currentTimeMillis();
	private boolean enabled = true;
	/**
	 * Broadcast task waiting in the handler, or null once it has run.
	 */
	Runnable pendingTask = null;
	
	private MessageService(){
	}
	
	public static MessageService getInstance(){
		if(instance == null){
			instance = new MessageService();
		}
		return instance;
	}
	
	/**
	 * Calls at 0 ms and 100 ms produce one broadcast near 250 ms. It carries the first call's
	 * number, because an existing task is reposted unchanged.
	 */
	public final void scheduleMessageBroadcast(int num) {
		//延迟150ms发送消息变更广播,期间重复调用会合并为一次
		MyAndroidApplication app = MyAndroidApplication.getInstance();
		if(pendingTask == null){
			pendingTask = new MessageBroadcastTask(this, num, app);
		}else{
			BaseApplication.getHandler().removeCallbacks(pendingTask);
		}
		BaseApplication.getHandler().postDelayed(pendingTask, 150L);
	}

	private void scheduleRefresh() {
		// Runs the refresh on the UI thread, since the timer hooks may be called from elsewhere.
		runOnUiThread(new MessageRefreshTask(this));
	
	}
	
    public final void markChanged(){
		this.changed = true;
	}

	public final ArrayList<SettingInfo> getMessages() {
		return messages;
	}

	@Override
	protected final void onTimerStart() {
		this.scheduleRefresh();
	}

	@Override
	protected final void onTimerStop() {
		this.scheduleRefresh();
	}

	@Override
	public final void init(Context context) {
		super.init(context);
		//监听登陆和登出
		this.loginReceiver = new LoginStateReceiver(this);
		this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Private preferences that hold the per-user last poll time.
		preferences = getContext().getSharedPreferences("Massage_Preferences_Name", Context.MODE_PRIVATE);
		//监听用户登录或者登出
		IntentFilter filter = new IntentFilter();
		
		filter.addAction("com.quavivex.android.action.ACTION_USER_LOGIN_STATE_CHANGE");
		
		// Registered on the service context; onDestroy unregisters it.
		getContext().registerReceiver(this.loginReceiver,new IntentFilter(filter));
	}
	
	
	/**
	 * Asks the server for the user's messages since the last poll; each new one goes into my
	 * messages and shows a notification, and a change broadcast follows.
	 */
	@Override
	protected final synchronized void onLoadData() {
		// Guests are not polled, and their stored time is left untouched.
		if (AppUtils.isGuest()) {
			return;
		}
		// The key includes the user id, so each account keeps its own last poll time.
		String key = "last_message_time_" + AppUtils.getUserId();
		ArrayList<NotifyCustomInfo> news;
		try {
			news = ApiProcess4Leyue.getInstance().getUserMessages(AppUtils.getUserId(), preferences.getString(key, ""));
		} catch (NewsException e) {
			Logger2.logInfoWithTag("MassageServiceChild", "load failed: " + e);
			return;
		}
		// The time is stored before the result is checked, so an empty answer still moves the
		// window forward; commit writes synchronously.
		lastUpdate = System.currentTimeMillis();
		preferences.edit().putString(key, DateUtils.formatDateTime(new Date(lastUpdate))).commit();
		if (news == null || news.isEmpty()) {
			return;
		}
		// Creating a channel that already exists with the same id updates it, so repeating this on
		// each poll keeps a single channel.
		notificationManager.createNotificationChannel(new NotificationChannel("MassageServiceChild",
				getContext().getString(R.string.my_msg_title), NotificationManager.IMPORTANCE_DEFAULT));
		for (NotifyCustomInfo info : news) {
			// Each message is stored as JSON, keyed by its msgId.
			NotifyRecordDao.getInstance(getContext()).insertRecord(info.msgId, new Gson().toJson(info));
			Intent open = Navigator.buildIntentForPush(getContext(), info);
			Notification.Builder builder = new Notification.Builder(getContext(), "MassageServiceChild")
					.setSmallIcon(android.R.drawable.stat_notify_chat).setContentTitle(info.getTitle())
					.setContentText(info.getDescription()).setAutoCancel(true);
			if (open != null) {
				// The request code and the notification id both use msgId.hashCode(), so each
				// message gets its own PendingIntent and a repeated msgId replaces the earlier
				// notification.
				builder.setContentIntent(PendingIntent.getActivity(getContext(), info.msgId.hashCode(),
						open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), PendingIntent.FLAG_IMMUTABLE));
			}
			notificationManager.notify("MassageServiceChild", info.msgId.hashCode(), builder.build());
			synchronized (notificationTags) {
				notificationTags.add(info.msgId);
			}
			count++;
		}
		// the listener (an open 我的消息) reloads its views, so it is told on the main thread
		markChanged();
		// count is copied into a final local for the Runnable. On the UI thread the DAO then
		// notifies its listeners and the debounced broadcast is scheduled.
		final int num = count;
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				NotifyRecordDao.getInstance(getContext()).notifyChanged();
				scheduleMessageBroadcast(num);
			}
		});
	}

	@Override
	protected final long getInterval(int networkType) {
		// Network types other than 0, 1 and 2 get 0; the three known types each map to a fixed
		// value handed to the timer as the interval.
		long time = 0L;
		switch(networkType){
		case 0:
			time = 1421163520L;
			break;
		case 1:
			time = 300000L;
			break;
		case 2:
			time = 900000L;
			break;
		}
		return time;
	}
	
	@Override
	protected final long getFirstDelay(){
		// delayed comes from the last ACTION_START intent: 20*1000 when it is set, otherwise 0,
		// used as the first delay by startTimer.
		return delayed ? 20*1000 : 0;
	}
	
	@Override
	public final void onDestroy(){
		super.onDestroy();
		// The receiver is unregistered after the base class has stopped the timer and its own
		// receiver.
		getContext().unregisterReceiver(this.loginReceiver);
	}

	@Override
	public final void onStart(Intent intent, int startId){
		super.onStart(intent,startId);
		// The base class has already handled its own action names; without an action there is
		// nothing more to do here.
		if(intent == null || intent.getAction() == null) return;
		Logger2.logInfoWithTag("MassageServiceChild", "onStart isGuest="+ AppUtils.isGuest() +" Action=" + intent.getAction());
			if("ACTION_START".equals(intent.getAction())){
				// A missing extra counts as delayed.
				delayed = intent.getBooleanExtra("EXTRA_IS_DELAYED", true);
				// When already running, only an undelayed start forces an immediate poll.
				// Otherwise startTimer picks its first delay from the flag just stored.
				if(isRunning()){
					if(!delayed){
						triggerNow();
					}
				}else{
					startTimer();
				}
			}else if("ACTION_STOP".equals(intent.getAction())){
				//这里不用判断是否登录
				stopTimer();
			}
	}
	
	public static void startMessageService(Context context){
		// Guests are never started; stopping, below, needs no such check.
		if(!AppUtils.isGuest()){
			Intent intent = new Intent("ACTION_START");
			intent.putExtra("EXTRA_IS_DELAYED", true);
		
			start(context, MessageService.class, intent);
		}
	}
	
	public static void stopMessageService(Context context){
		
		Intent intent = new Intent("ACTION_STOP");
		
		start(context, MessageService.class, intent);
	}

	@Override
	public final void onEvent(int networkType) {
		super.onEvent(networkType);
	}

	public final void cancelNotifications(){
		synchronized (notificationTags) {
			for(String s : notificationTags){
				// Cancels with the same tag and hashCode id that notify used.
				this.notificationManager.cancel("MassageServiceChild", s.hashCode());
			}
			notificationTags.clear();
		}
	}
	
}
