package mm.purchasesdk.core.auth;

import android.content.Context;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import mm.purchasesdk.core.message.PayCallback;

/**
 * The authorisation file in a billing server response, checked with the request's verify key
 * (see verify.PayVerifier).
 */
public final class PayVerifier {

	/**
	 * The text of the response's AuthFile element; null when there is none.
	 */
	public static String getAuthFile(String response) {
		try {
			XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
			parser.setInput(new StringReader(response));
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG && "AuthFile".equals(parser.getName())) {
					return parser.nextText();
				}
			}
		} catch (Exception e) {
			// an unreadable response has no file
		}
		return null;
	}

	/**
	 * 104 when the file holds for appId and orderId, another code otherwise.
	 */
	public static int verifyAuthFile(Context context, String authFile, String appId, String orderId, PayCallback request) {
		if (appId == null || !appId.equals(request.getAppId())) {
			return mm.purchasesdk.core.verify.PayVerifier.INVALID;
		}
		return mm.purchasesdk.core.verify.PayVerifier.verify(context, authFile, request.getVerifyKey(), orderId, request);
	}
}
