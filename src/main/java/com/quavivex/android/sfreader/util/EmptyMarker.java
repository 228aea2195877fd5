/*
 * A type declaring no members, so implementers gain no methods from it.
 */
package com.quavivex.android.sfreader.util;

public abstract interface EmptyMarker {
}
