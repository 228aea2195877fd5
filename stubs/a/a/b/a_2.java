// Stand-in for the obfuscated copy of the Signpost OAuth library bundled with the app (a.a.b.a_2, Signpost's
// CommonsHttpOAuthConsumer). Handed on to Signpost as Maven Central serves it (oauth.signpost:signpost-commonshttp4).
package a.a.b;

import a.a.c.c;
import a.a.c.d;

import oauth.signpost.commonshttp.CommonsHttpOAuthConsumer;
import oauth.signpost.exception.OAuthCommunicationException;
import oauth.signpost.exception.OAuthExpectationFailedException;
import oauth.signpost.exception.OAuthMessageSignerException;

public class a_2 extends CommonsHttpOAuthConsumer {

	public a_2(String consumerKey, String consumerSecret) {
		super(consumerKey, consumerSecret);
	}

	/** Sets the token and its secret. */
	public void a(String token, String tokenSecret) {
		setTokenWithSecret(token, tokenSecret);
	}

	/** The token. */
	public String a() {
		return getToken();
	}

	/** The token secret. */
	public String b() {
		return getTokenSecret();
	}

	/** Signs an HttpClient request in place. */
	public void a(Object request) throws d, c, a.a.c.a_2 {
		try {
			sign(request);
		} catch (OAuthMessageSignerException x) {
			throw new d(x);
		} catch (OAuthExpectationFailedException x) {
			throw new c(x);
		} catch (OAuthCommunicationException x) {
			throw new a.a.c.a_2(x);
		}
	}
}
