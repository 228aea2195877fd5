/*
 * One public string value, null until assigned.
 */
package com.quavivex.android.sfreader.entity;

public final class TextHolder {
    public String value;
}
