/*
 * Marker interface with no methods; it adds only a type.
 */
package com.quavivex.android.widget;

public interface Selectable {
}
