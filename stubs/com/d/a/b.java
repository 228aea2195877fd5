// Stand-in for the obfuscated copy of the Sina Weibo single sign-on service stub (com.d.a.b): no Maven
// registry serves it. It is the twin of com.sso.remote.SsoServiceStub and hands every call on to it.
package com.d.a;

import android.os.IBinder;
import android.os.RemoteException;

import com.sso.remote.SsoService;
import com.sso.remote.SsoServiceStub;

public abstract class b {

	private b() {
	}

	public static a_2 a(IBinder binder) {
		return new Service(SsoServiceStub.asInterface(binder));
	}

	private static final class Service implements a_2 {
		private final SsoService service;

		Service(SsoService service) {
			this.service = service;
		}

		@Override
		public String a() throws RemoteException {
			return service.getPackageName();
		}

		@Override
		public String b() throws RemoteException {
			return service.getActivityName();
		}
	}
}
