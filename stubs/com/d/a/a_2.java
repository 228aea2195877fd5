// Stand-in for the obfuscated copy of the Sina Weibo single sign-on remote service interface (com.d.a.a_2):
// no Maven registry serves it. It is the twin of com.sso.remote.SsoService: a() is the package name,
// b() the activity name.
package com.d.a;

import android.os.RemoteException;

public interface a_2 {

	String a() throws RemoteException;

	String b() throws RemoteException;
}
