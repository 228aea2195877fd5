package im.yixin.sdk.api;

/**
 * Receives what the YiXin app sends back through ApiHandler.handleIntent.
 */
public interface EntryHandler {

	void onReq(BaseApiObject req);

	void onResp(BaseApiObject resp);
}
