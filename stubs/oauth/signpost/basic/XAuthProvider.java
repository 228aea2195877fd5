// Stand-in for the xAuth call that the app's bundled copy of the Signpost OAuth library added to its
// DefaultOAuthProvider; Signpost as Maven Central serves it (oauth.signpost:signpost-core) does the rest.
package oauth.signpost.basic;

import oauth.signpost.OAuth;
import oauth.signpost.OAuthConsumer;
import oauth.signpost.exception.OAuthCommunicationException;
import oauth.signpost.exception.OAuthExpectationFailedException;
import oauth.signpost.exception.OAuthMessageSignerException;
import oauth.signpost.exception.OAuthNotAuthorizedException;
import oauth.signpost.http.HttpParameters;

public class XAuthProvider extends DefaultOAuthProvider {

	public XAuthProvider(String requestTokenUrl, String accessTokenUrl, String authorizeUrl) {
		super(requestTokenUrl, accessTokenUrl, authorizeUrl);
	}

	/**
	 * Gets an access token straight from the user's name and password, with no request token. The xAuth
	 * fields go on the access token URL, so they are both signed and sent; the app key goes as Sina's
	 * "source" parameter.
	 */
	public void retrieveXAuthAccessToken(OAuthConsumer consumer, String username, String password, String mode,
			String appKey) throws OAuthMessageSignerException, OAuthNotAuthorizedException,
			OAuthExpectationFailedException, OAuthCommunicationException {
		String url = OAuth.addQueryParameters(getAccessTokenEndpointUrl(),
				"x_auth_username", username,
				"x_auth_password", password,
				"x_auth_mode", mode,
				"source", appKey);
		retrieveToken(consumer, url, new HttpParameters());
	}
}
