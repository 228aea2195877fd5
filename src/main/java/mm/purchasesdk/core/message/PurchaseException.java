package mm.purchasesdk.core.message;

/**
 * A purchase step that cannot go on; code is one of ErrorCodes.
 */
public class PurchaseException extends Exception {
	private static final long serialVersionUID = 1L;
	private final int code;

	public PurchaseException(int code) {
		super(mm.purchasesdk.core.ErrorCodes.getDescription(code) + " (" + code + ")");
		this.code = code;
	}

	public PurchaseException(String message) {
		super(message);
		this.code = 0;
	}

	public int getCode() {
		return this.code;
	}
}
