/*
 * Holds one mutable string; DatabaseStore.checkOrder passes it as the mac for verification.
 */
package mm.purchasesdk.core.model;

public final class UserInfo2 {
	public String value;
}
