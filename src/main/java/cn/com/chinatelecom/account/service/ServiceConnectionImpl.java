/*
 * Receives binding callbacks for the shared ServiceHolder: on connect it stores the remote
 * interface and wakes threads waiting on the holder's sync object; on disconnect it clears the
 * reference, so the next ApiFactory call binds again.
 */
package cn.com.chinatelecom.account.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.com.chinatelecom.account.service.aidl.IRemoteAccountService;

final class ServiceConnectionImpl implements ServiceConnection {
	final ServiceHolder holder;

	ServiceConnectionImpl(ServiceHolder s) {
		holder = s;
	}

	@Override
	final public void onServiceDisconnected(ComponentName name) {
		holder.mService=null;
	}

	@Override
	final public void onServiceConnected(ComponentName name, IBinder service) {
		// The field is set before notifyAll, so woken waiters see a non-null service when they
		// check again.
		holder.mService = IRemoteAccountService.Stub.asInterface(service);
		synchronized(holder.syncObject) {
			holder.syncObject.notifyAll();
		}
	}

}
