// Stand-in for the obfuscated copy of the FastDFS Java client bundled with the app (org.a.b.k, the client's
// TrackerServer: an open connection to a tracker). Handed on to the FastDFS client served by Maven Central
// (net.oschina.zcx7878:fastdfs-client-java).
package org.a.b;

import java.io.IOException;

import org.csource.fastdfs.TrackerServer;

public class k {

	final TrackerServer server;

	k(TrackerServer server) {
		this.server = server;
	}

	/** Closes the connection to the tracker. */
	public void c() throws IOException {
		if (server != null) {
			server.close();
		}
	}
}
