/*
 * Mutable pair of an int code and a message string, defaulting to 0 and null.
 */
package com.quavivex.android.sfreader.entity;

public final class ResultPair {
    public int code;
    public String message;
}
