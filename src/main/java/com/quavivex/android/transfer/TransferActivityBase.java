/*
 * Connects WebService to a screen: it binds the service, registers with WSReceiver, and receives
 * both service-availability and server callbacks. Server callbacks are wrapped in small runnables
 * and posted with runOnUiThread, so the abstract hooks a subclass implements run on the UI thread.
 * WebServiceConnection fills in and clears webService. bindAndRegister sets up both the
 * registration and the binding, and unbindWebService undoes both.
 */
package com.quavivex.android.transfer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;

import com.quavivex.android.transfer.receiver.ServiceListener;
import com.quavivex.android.transfer.receiver.WSReceiver;
import com.quavivex.android.transfer.serv.ServerListener;
import com.quavivex.android.transfer.util.NetUtils;
import com.quavivex.android.transfer.util.ServerConfig;

public abstract class TransferActivityBase implements ServiceListener,
		ServerListener {
	private boolean bound = false;
	/**
	 * Built with this object as its host, so the connection can set webService and register this
	 * object as the service's listener.
	 */
	private ServiceConnection connection = new WebServiceConnection(this);
	private Activity activity ;
	protected WebService webService;
	public final Resources getResources(){
		return activity.getResources();
	}
	public TransferActivityBase(Activity activity) {
		this.activity = activity;
	}
	
	/**
	 * 绑定服务并注册服务监听
	 */
	public final void bindAndRegister() {
		WSReceiver.registerListener(activity, this);
		/** 绑定web服务 */
		bindWebService();
	}

	@Override
	public final void onServerStarted() {
		String ip = NetUtils.getLocalIp(activity) ;
		String ipString = "http://" + ip + ":" + ServerConfig.port + "/";
		activity.runOnUiThread(new IpReadyRunnable(this,ipString));
	}

	@Override
	public final void onServerStopped() {
		activity.runOnUiThread(new FetchingIpRunnable(this));
	}

	@Override
	public final void onError(int errTip) {
		activity.runOnUiThread(new CheckServiceRunnable(this));
	}
	
	@Override
	public final void onProgress(String fileName, int progress) {
		activity.runOnUiThread(new ProgressRunnable(this, fileName, progress));
	}

	@Override
	public final void onServiceAvailable() {
		// Shows the address at once, then binds again; the connection then re-registers this
		// object as the service's listener.
		onServerStarted();
		bindWebService();
	}

	@Override
	public final void onServiceUnavailable() {
		// Falls back to the fetching state only when a connected service reports its server as
		// started; otherwise nothing changes.
		if (webService != null && webService.isClientConnected()) {
			onServerStopped();
		} 
	}

	/**
	 * 绑定服务
	 */
	private void bindWebService() {
		Intent intent = new Intent(activity, WebService.class);
		activity.bindService(intent, connection, Context.BIND_AUTO_CREATE);
		// Set as soon as the bind is requested, before the connection callback has arrived.
		bound = true;
	}

	/**
	 * 解除绑定服务
	 */
	public final void unbindWebService() {
		if (bound) {
			activity.unbindService(connection);
			bound = false;
		}
		// Runs even when not bound, so the receiver listener is dropped on every call.
		WSReceiver.unregisterListener(activity);
	}

	@Override
	public final void onFileUploaded(String fileName) {
		activity.runOnUiThread(new FileSuccessRunnable(this, fileName));
	}
	
	@Override
	public final void onFileAdded(String filePath) {
		activity.runOnUiThread(new FileDeleteRunnable(this, filePath));
	}

	@Override
	public final void onFileEvent(String fileName, String reason) {
		activity.runOnUiThread(new FileFailureRunnable(this, fileName, reason));
	}

	@Override
	public final void onFinished() {
		activity.runOnUiThread(new TransferReadyRunnable(this));
	}
	protected abstract void onTransferReady();

	protected abstract void onIpReady(String ip);

	protected abstract void onIpFetching();

	protected abstract void onProgress2(String fileName, int percent);

	protected abstract void onFileSuccess(String filePath);

	protected abstract void onFileFailed(String filePath);

	protected abstract void onFileDeleted(String filePath);
	
}
