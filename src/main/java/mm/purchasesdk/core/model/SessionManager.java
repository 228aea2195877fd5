/*
 * Static accessor that returns the shared SessionHolder kept in a private field.
 */
package mm.purchasesdk.core.model;

public class SessionManager {
	private static final String TAG = SessionManager.class.getSimpleName();
	private static SessionHolder instance = null;
	
	public final static SessionHolder getInstance() {
		return SessionManager.instance;
	}
}
