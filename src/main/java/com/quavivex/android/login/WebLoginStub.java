/*
 * Declares an empty class with no members or behavior.
 */
package com.quavivex.android.login;

public final class WebLoginStub {
}
