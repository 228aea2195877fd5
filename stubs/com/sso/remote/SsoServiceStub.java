// Stand-in for the Sina Weibo single sign-on remote service stub (com.sso.remote.SsoServiceStub): no Maven
// registry serves it. Single sign-on is not rebuilt: the service found on the binder answers every call
// with a RemoteException, that is "no sign-in app", and callers fall back to their other sign-in.
package com.sso.remote;

import android.os.IBinder;
import android.os.RemoteException;

public abstract class SsoServiceStub {

	private SsoServiceStub() {
	}

	public static SsoService asInterface(IBinder binder) {
		return new NotSignedIn();
	}

	private static final class NotSignedIn implements SsoService {
		@Override
		public String getPackageName() throws RemoteException {
			throw new RemoteException("single sign-on is not available");
		}

		@Override
		public String getActivityName() throws RemoteException {
			throw new RemoteException("single sign-on is not available");
		}
	}
}
