// Stand-in for the obfuscated copy of the Signpost OAuth library bundled with the app (a.a.e_2, Signpost's
// OAuthProvider). The work is handed on to Signpost as Maven Central serves it (oauth.signpost:signpost-core,
// signpost-commonshttp4); the implementation is a.a.a.a_2.
package a.a;

import oauth.signpost.OAuthConsumer;

public interface e_2 {

	/**
	 * Gets a request token for the consumer and returns the URL where the user authorizes it.
	 */
	String a(OAuthConsumer consumer, String callbackUrl)
			throws a.a.c.d, a.a.c.e, a.a.c.c, a.a.c.a_2;

	/**
	 * Swaps the consumer's authorized request token for an access token, sending the verifier.
	 */
	void b(OAuthConsumer consumer, String verifier)
			throws a.a.c.d, a.a.c.e, a.a.c.c, a.a.c.a_2;

	/**
	 * Marks the provider as OAuth 1.0a, so the verifier is sent even when this provider did not fetch
	 * the request token itself.
	 */
	void b();

	/**
	 * Gets an access token straight from the user's name and password (xAuth), with no request token.
	 */
	void a(OAuthConsumer consumer, String username, String password, String mode, String appKey)
			throws a.a.c.d, a.a.c.e, a.a.c.c, a.a.c.a_2;

	/**
	 * The parameters of the last token response other than the token and its secret.
	 */
	a.a.d.a a();
}
