package mm.purchasesdk.core.model;

/**
 * A purchase request the manager refuses.
 */
public class PurchaseException extends mm.purchasesdk.core.message.PurchaseException {
	private static final long serialVersionUID = 1L;

	public PurchaseException(String message) {
		super(message);
	}
}
