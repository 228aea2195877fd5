// Stand-in for the obfuscated copy of the FastDFS Java client bundled with the app (org.a.a.d, the client's
// NameValuePair: one file meta-data entry). Handed on to the FastDFS client served by Maven Central
// (net.oschina.zcx7878:fastdfs-client-java).
package org.a.a;

import org.csource.common.NameValuePair;

public class d extends NameValuePair {

	public d(String name, String value) {
		super(name, value);
	}
}
