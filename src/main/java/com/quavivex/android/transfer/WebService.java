/*
 * Android service that owns a WebServerThread, starts it when a client binds and stops it on
 * unbind. It relays server callbacks to a single listener, set by the bound client through
 * setListener, and clientConnected mirrors the server's started or stopped state. It also follows
 * network changes and sends a broadcast whenever availability flips. Error 257 triggers up to
 * three restarts with a fresh thread, and a timer forgets the count after three quiet seconds.
 */
package com.quavivex.android.transfer;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.quavivex.android.transfer.receiver.NetworkListener;
import com.quavivex.android.transfer.receiver.NetworkReceiver;
import com.quavivex.android.transfer.serv.ServerListener;
import com.quavivex.android.transfer.serv.WebServerThread;
import com.quavivex.android.transfer.util.NetUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 
 * WEB服务
 *
 */
public class WebService extends Service implements NetworkListener,
		ServerListener {
	/**
	 * Created in onCreate, replaced on a port retry, and cleared in onUnbind. After that, startServer does nothing for this
	 * instance.
	 */
	private WebServerThread server;
	private boolean networkAvailable;
	int retryCount = 0;
	TimerTask retryTask;
	/**
	 * Runs on a daemon thread and is cancelled in onDestroy, which also drops any pending retry
	 * reset.
	 */
	private Timer timer = new Timer(true);
	private ServerListener listener;
	private boolean clientConnected = false;	//服务端是否已启动
	private ServiceBinder binder = new ServiceBinder(this); 
	public boolean serviceAvailable = false;	//服务是否可用
	
	@Override
	public IBinder onBind(Intent intent) {
		startServer();
		return binder;
	}

	private void startServer(){
		if(server!=null){
			server.setDaemon(true);
			server.start();
		}
	}
	
	@Override
	public boolean onUnbind(Intent intent) {
		if (server != null) {
			server.stopServer();
			server = null;
		}
		return super.onUnbind(intent);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		server = new WebServerThread(getApplicationContext());
		server.setServerListener(this);
		NetworkReceiver.registerListener(this, this);
		networkAvailable = NetUtils.getInstance(getApplicationContext())
				.isNetworkAvailable();
		// Availability simply follows the network, and the first state is broadcast even when it
		// equals the default.
		serviceAvailable = networkAvailable;
		broadcastAvailability(serviceAvailable);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		NetworkReceiver.unregisterListener(this);
		timer.cancel();
		listener = null;
	}


	@Override
	public final void onServerStarted() {
		if (listener != null) {
			listener.onServerStarted();
		}
		// Set after the listener call, so the listener still sees the previous value while it
		// runs.
		clientConnected = true ;
	}

	@Override
	public final void onServerStopped() {
		if (listener != null) {
			listener.onServerStopped();
		}
		clientConnected = false ;
	}

	@Override
	public final void onError(int err) {
		// 257: 端口被占用，重试启动服务
		if (err == 257) {
			// Trace: three 257 errors, each within three seconds of the last, give counts 1, 2 and
			// 3, and each one starts a new thread. A fourth gives 4, is passed to the listener and
			// resets the count. A gap over three seconds lets ServiceRetryTask reset the count
			// first.
			retryCount++;
			cancelRetry();
			retryTask = new ServiceRetryTask(this);
			timer.schedule(retryTask, 3000);
			if (retryCount <= 3) {
				// A new thread is needed because a started thread cannot be started again. A null
				// server means onUnbind has run, so nothing is recreated or started.
				if (server != null) {
					server = new WebServerThread(getApplicationContext());
					server.setServerListener(this);
				}
				startServer();
			}else{
				if (listener != null) {
					listener.onError(err);
				}
				retryCount = 0;
				cancelRetry();
			}
		}else{
			if (listener != null) {
				listener.onError(err);
			}
		}
	}

	private void cancelRetry(){
		if(retryTask!=null){
			retryTask.cancel();
			retryTask = null;
		}
	}
	
	/**
	 * 服务端是否已经连接
	 */
	public final boolean isClientConnected(){
		return clientConnected ;
	}
	
	/**
	 * Called by WebServiceConnection once the client is bound; until then server events go
	 * nowhere.
	 */
	public final void setListener(ServerListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onProgress(String fileName,int progress) {
		if(listener!=null){
			listener.onProgress(fileName,progress);
		}
	}

	@Override
	public final void onNetworkAvailable() {
		networkAvailable = true;
		updateAvailability();
	}

	@Override
	public final void onNetworkLost() {
		networkAvailable = false;
		updateAvailability();
	}

	private void broadcastAvailability(boolean available) {
		String action = available ? "org.join.action.SERV_AVAILABLE" : "org.join.action.SERV_UNAVAILABLE";
		Intent intent = new Intent(action);
		sendBroadcast(intent);
	}

	private void updateAvailability() {
		boolean available = networkAvailable ;
		// Broadcasts only on a change, so repeated network events of the same kind send nothing.
		if (available != serviceAvailable) {
			broadcastAvailability(available);
			serviceAvailable = available;
		}
	}

	@Override
	public final void onFileUploaded(String fileName) {
		if(listener!=null){
			listener.onFileUploaded(fileName);
		}
	}

	@Override
	public final void onFileAdded(String filePath) {
		if(listener!=null){
			listener.onFileAdded(filePath);
		}
	}
	
	@Override
	public final void onFileEvent(String fileName, String reason) {
		if(listener!=null){
			listener.onFileEvent(fileName, reason);
		}
	}

	@Override
	public final void onFinished() {
		if(listener!=null){
			listener.onFinished();
		}
	}
}
