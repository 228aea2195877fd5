/*
 * Process-wide singleton holding the bound remote service, the single ServiceConnection passed to
 * bindService, and the monitor that callers wait on until the connection callback fills in the
 * service.
 */
package cn.com.chinatelecom.account.service;

import android.content.ServiceConnection;

import cn.com.chinatelecom.account.service.aidl.IRemoteAccountService;

/**
 * Hold {@link IRemoteAccountService}.
 */
public class ServiceHolder {
	private static ServiceHolder serviceHolder = null;
	public Object syncObject = new Object();

	/**
	 * Null until onServiceConnected runs, and null again after a disconnect; ApiFactory treats
	 * null as not yet bound.
	 */
	IRemoteAccountService mService = null;
	/**
	 * Built with this, so the connection callbacks write straight into this holder's fields and
	 * monitor.
	 */
	private ServiceConnection mConnection = new ServiceConnectionImpl(this);

	private ServiceHolder() {}

	public static ServiceHolder getInstance() {
		if (serviceHolder == null) {
			serviceHolder = new ServiceHolder();
		}

		return serviceHolder;
	}

	public IRemoteAccountService getService() {
		return mService;
	}

	public ServiceConnection getServiceConnection() {
		return mConnection;
	}

	public Object getSyncObject() {
		return syncObject;
	}
}
