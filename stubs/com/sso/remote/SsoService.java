// Stand-in for the Sina Weibo single sign-on remote service interface (com.sso.remote.SsoService): no Maven
// registry serves it. Single sign-on is not rebuilt: see SsoServiceStub.
package com.sso.remote;

import android.os.RemoteException;

public interface SsoService {

	/** Package of the app that signs the user in. */
	String getPackageName() throws RemoteException;

	/** Sign-in activity of that app. */
	String getActivityName() throws RemoteException;
}
