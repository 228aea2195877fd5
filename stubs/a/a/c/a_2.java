// Stand-in for the obfuscated copy of the Signpost OAuth library bundled with the app (a.a.c.a_2, Signpost's
// OAuthCommunicationException). Handed on to Signpost as Maven Central serves it (oauth.signpost:signpost-core).
package a.a.c;

import oauth.signpost.exception.OAuthCommunicationException;

public class a_2 extends OAuthCommunicationException {

	public a_2(OAuthCommunicationException cause) {
		super(cause.getMessage(), cause.getResponseBody());
		initCause(cause);
	}
}
