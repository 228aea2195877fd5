// Stand-in for the obfuscated copy of the Signpost OAuth library bundled with the app (a.a.d.a, Signpost's
// HttpParameters). Handed on to Signpost as Maven Central serves it (oauth.signpost:signpost-core).
package a.a.d;

import oauth.signpost.http.HttpParameters;

public class a {

	private final HttpParameters parameters;

	public a(HttpParameters parameters) {
		this.parameters = parameters;
	}

	/** The first value of the parameter, or null when there is none. */
	public String a(Object key) {
		return parameters.getFirst(key);
	}
}
