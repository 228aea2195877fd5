// Stand-in for the obfuscated copy of the Signpost OAuth library bundled with the app (a.a.c.c, Signpost's
// OAuthExpectationFailedException). Handed on to Signpost as Maven Central serves it (oauth.signpost:signpost-core).
package a.a.c;

import oauth.signpost.exception.OAuthExpectationFailedException;

public class c extends OAuthExpectationFailedException {

	public c(OAuthExpectationFailedException cause) {
		super(cause.getMessage());
		initCause(cause);
	}
}
