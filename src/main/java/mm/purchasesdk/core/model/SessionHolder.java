/*
 * Mutable holder of session user info and extra data, both null until assigned.
 */
package mm.purchasesdk.core.model;

public class SessionHolder {
	private static final String TAG = SessionHolder.class.getSimpleName();
	public UserInfo2 userInfo = null;
	public ExtraData extra = null;
}
