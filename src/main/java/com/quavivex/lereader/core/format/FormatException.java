/*
 * Checked exception that carries only a message, so callers must catch or declare it.
 */
package com.quavivex.lereader.core.format;

public final class FormatException extends Exception {

	private static final long serialVersionUID = 5491953681321808249L;

	public FormatException(String message) {
		super(message);
	}

}
