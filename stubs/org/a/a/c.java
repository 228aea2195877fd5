// Stand-in for the obfuscated copy of the FastDFS Java client bundled with the app (org.a.a.c, the client's
// MyException). The work is handed on to the FastDFS client served by Maven Central
// (net.oschina.zcx7878:fastdfs-client-java), whose MyException this is.
package org.a.a;

import org.csource.common.MyException;

public class c extends MyException {

	public c(String message) {
		super(message);
	}
}
