// Stand-in for the obfuscated copy of the FastDFS Java client bundled with the app (org.a.b.i, the client's
// TrackerClient). Handed on to the FastDFS client served by Maven Central (net.oschina.zcx7878:fastdfs-client-java).
package org.a.b;

import java.io.IOException;

import org.csource.fastdfs.TrackerClient;

public class i extends TrackerClient {

	/** Opens a connection to one of the configured trackers. */
	public k b() throws IOException {
		return new k(getConnection());
	}
}
