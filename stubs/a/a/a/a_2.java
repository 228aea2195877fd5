// Stand-in for the obfuscated copy of the Signpost OAuth library bundled with the app (a.a.a.a_2, Signpost's
// DefaultOAuthProvider). Handed on to Signpost as Maven Central serves it (oauth.signpost:signpost-core).
package a.a.a;

import a.a.e_2;
import a.a.c.c;
import a.a.c.d;
import a.a.c.e;

import oauth.signpost.OAuth;
import oauth.signpost.OAuthConsumer;
import oauth.signpost.basic.DefaultOAuthProvider;
import oauth.signpost.exception.OAuthCommunicationException;
import oauth.signpost.exception.OAuthExpectationFailedException;
import oauth.signpost.exception.OAuthMessageSignerException;
import oauth.signpost.exception.OAuthNotAuthorizedException;
import oauth.signpost.http.HttpParameters;

public class a_2 extends DefaultOAuthProvider implements e_2 {

	public a_2(String requestTokenUrl, String accessTokenUrl, String authorizeUrl) {
		super(requestTokenUrl, accessTokenUrl, authorizeUrl);
	}

	@Override
	public String a(OAuthConsumer consumer, String callbackUrl) throws d, e, c, a.a.c.a_2 {
		try {
			return retrieveRequestToken(consumer, callbackUrl);
		} catch (OAuthMessageSignerException x) {
			throw new d(x);
		} catch (OAuthNotAuthorizedException x) {
			throw new e(x);
		} catch (OAuthExpectationFailedException x) {
			throw new c(x);
		} catch (OAuthCommunicationException x) {
			throw new a.a.c.a_2(x);
		}
	}

	@Override
	public void b(OAuthConsumer consumer, String verifier) throws d, e, c, a.a.c.a_2 {
		try {
			retrieveAccessToken(consumer, verifier);
		} catch (OAuthMessageSignerException x) {
			throw new d(x);
		} catch (OAuthNotAuthorizedException x) {
			throw new e(x);
		} catch (OAuthExpectationFailedException x) {
			throw new c(x);
		} catch (OAuthCommunicationException x) {
			throw new a.a.c.a_2(x);
		}
	}

	@Override
	public void b() {
		setOAuth10a(true);
	}

	/**
	 * The xAuth fields go on the access token URL, so they are both signed and sent; the app key goes as
	 * Sina's "source" parameter.
	 */
	@Override
	public void a(OAuthConsumer consumer, String username, String password, String mode, String appKey)
			throws d, e, c, a.a.c.a_2 {
		String url = OAuth.addQueryParameters(getAccessTokenEndpointUrl(),
				"x_auth_username", username,
				"x_auth_password", password,
				"x_auth_mode", mode,
				"source", appKey);
		try {
			retrieveToken(consumer, url, new HttpParameters());
		} catch (OAuthMessageSignerException x) {
			throw new d(x);
		} catch (OAuthNotAuthorizedException x) {
			throw new e(x);
		} catch (OAuthExpectationFailedException x) {
			throw new c(x);
		} catch (OAuthCommunicationException x) {
			throw new a.a.c.a_2(x);
		}
	}

	@Override
	public a.a.d.a a() {
		return new a.a.d.a(getResponseParameters());
	}
}
