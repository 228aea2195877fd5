package mm.purchasesdk.core;

/**
 * Result codes of the purchase SDK and the last one set by a billing step.
 */
public final class ErrorCodes {
	/** The user left the order page. */
	public static final int CANCELLED = 401;

	private static int code = 0;

	public static synchronized void setCode(int c) {
		code = c;
	}

	public static void setErrorCode(int c) {
		setCode(c);
	}

	public static synchronized int getCode() {
		return code;
	}

	/**
	 * Short English text for the log.
	 */
	public static String getDescription(int c) {
		switch (c) {
			case 100: return "init ok";
			case 101: return "already ordered";
			case 102: return "pay ok";
			case 104: return "authorisation verified";
			case 110: return "no network";
			case 112: return "version file missing";
			case 113: return "appId or appKey missing";
			case 115: return "network timeout";
			case 118: return "signing failed";
			case 119: return "response unreadable";
			case 121: return "response signature invalid";
			case 241: return "authorisation file missing";
			case 242: return "authorisation file invalid";
			case CANCELLED: return "cancelled by the user";
			default:
				if (c >= 214 && c <= 221) {
					return "certificate request failed";
				}
				return "error";
		}
	}

	/**
	 * Text shown to the user.
	 */
	public static String getMessage(int c) {
		switch (c) {
			case 101:
			case 104: return "你已经购买了此商品";
			case 102: return "支付成功";
			case 110:
			case 115: return "网络连接失败，请检查网络后重试（" + c + "）";
			default: return "支付失败（" + c + "）";
		}
	}
}
