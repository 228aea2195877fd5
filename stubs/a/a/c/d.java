// Stand-in for the obfuscated copy of the Signpost OAuth library bundled with the app (a.a.c.d, Signpost's
// OAuthMessageSignerException). Handed on to Signpost as Maven Central serves it (oauth.signpost:signpost-core).
package a.a.c;

import oauth.signpost.exception.OAuthMessageSignerException;

public class d extends OAuthMessageSignerException {

	public d(OAuthMessageSignerException cause) {
		super(cause.getMessage());
		initCause(cause);
	}
}
