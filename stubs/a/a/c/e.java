// Stand-in for the obfuscated copy of the Signpost OAuth library bundled with the app (a.a.c.e, Signpost's
// OAuthNotAuthorizedException). Handed on to Signpost as Maven Central serves it (oauth.signpost:signpost-core).
package a.a.c;

import oauth.signpost.exception.OAuthNotAuthorizedException;

public class e extends OAuthNotAuthorizedException {

	public e(OAuthNotAuthorizedException cause) {
		super(cause.getMessage());
		initCause(cause);
	}
}
