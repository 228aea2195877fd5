// Stand-in for the obfuscated copy of the FastDFS Java client bundled with the app (org.a.b.g, the client's
// StorageClient1). Handed on to the FastDFS client served by Maven Central (net.oschina.zcx7878:fastdfs-client-java).
package org.a.b;

import java.io.IOException;

import org.a.a.c;
import org.a.a.d;
import org.csource.common.MyException;
import org.csource.fastdfs.StorageClient1;

public class g extends StorageClient1 {

	/** The tracker picks the storage server for each request. */
	public g(k tracker) {
		super(tracker.server, null);
	}

	/**
	 * Uploads a local file with its extension and meta data. Returns the group name and the remote file
	 * name, or null when the upload fails.
	 */
	public String[] a(String localFile, String extension, d[] metaList) throws IOException, c {
		try {
			return upload_file(localFile, extension, metaList);
		} catch (MyException e) {
			throw new c(e.getMessage());
		}
	}
}
