package im.yixin.sdk.api;

/**
 * A request that can be checked before it is sent.
 */
public abstract class BaseMessage extends BaseApiObject implements IRequest {

	/**
	 * False when the request cannot be sent; the reasons go into result.
	 */
	public abstract boolean verify(ApiResult result);
}
