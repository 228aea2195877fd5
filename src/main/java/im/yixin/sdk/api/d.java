package im.yixin.sdk.api;

/**
 * The YiXin API as the app uses it; made by l.a(Context, String).
 */
public interface d {

	/** Registers the app id; false when YiXin is not installed. */
	boolean a();

	/** Sends a request to YiXin; false when it is not sent. */
	boolean a(j req);

	/** Whether the YiXin app is installed. */
	boolean b();
}
