package mm.purchasesdk.core.message;

import android.content.Context;

import com.ccit.mmwlan.result.SignatureResult;

/**
 * A request to the billing server: builds its XML body. On a mobile network the SID signature
 * made for it is attached first (code 0 means signed).
 */
public abstract class PayCallback2 {
	protected SignatureResult sidSignature = null;

	public void setSidSignature(SignatureResult sidSignature) {
		this.sidSignature = sidSignature;
	}

	/**
	 * Null when the request cannot be made.
	 */
	public abstract String buildRequest(Context context, PayCallback user);

	/**
	 * &lt;name&gt;value&lt;/name&gt; with the value XML-escaped; nothing for a null value.
	 */
	protected static void appendTag(StringBuilder sb, String name, String value) {
		if (value == null) {
			return;
		}
		sb.append('<').append(name).append('>');
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '&': sb.append("&amp;"); break;
				case '"': sb.append("&quot;"); break;
				default: sb.append(c);
			}
		}
		sb.append("</").append(name).append('>');
	}
}
