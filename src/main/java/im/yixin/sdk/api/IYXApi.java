package im.yixin.sdk.api;

/**
 * The YiXin API as the app uses it; made by YXApiFactory.createYXApi(Context, String).
 */
public interface IYXApi {

	/** Registers the app id; false when YiXin is not installed. */
	boolean registerApp();

	/** Sends a request to YiXin; false when it is not sent. */
	boolean sendRequest(IRequest req);

	/** Whether the YiXin app is installed. */
	boolean isYXAppInstalled();
}
