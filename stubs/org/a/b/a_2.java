// Stand-in for the obfuscated copy of the FastDFS Java client bundled with the app (org.a.b.a_2, the client's
// ClientGlobal). Handed on to the FastDFS client served by Maven Central (net.oschina.zcx7878:fastdfs-client-java).
package org.a.b;

import java.io.IOException;

import org.a.a.c;
import org.csource.common.MyException;
import org.csource.fastdfs.ClientGlobal;

public class a_2 {

	private a_2() {
	}

	/** Reads the client settings (tracker servers, timeouts, charset) from the given config file. */
	public static void a(String configFile) throws IOException, c {
		try {
			ClientGlobal.init(configFile);
		} catch (MyException e) {
			throw new c(e.getMessage());
		}
	}
}
