package cn.com.chinatelecom.account.exception;

/**
 * The account service could not be reached, or it failed the call.
 */
public class TelecomAccountException extends Exception {
	private static final long serialVersionUID = 1L;

	public TelecomAccountException(String message) {
		super(message);
	}

	public TelecomAccountException(Throwable cause) {
		super(cause);
	}
}
