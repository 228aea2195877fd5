/*
 * Unchecked exception type with no fields or constructors beyond the implicit no-argument one.
 */
package com.quavivex.android.sfreader.application;

public final class ServiceRuntimeException extends RuntimeException {

    private static final long serialVersionUID = -885754858849708335L;

}
