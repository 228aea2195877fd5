/*
 * Public string fields for a book's title, author, cover, brief and category, each null until
 * assigned.
 */
package com.quavivex.android.sfreader.entity;

public final class StringInfo {
    public String title, author, cover, brief, category;
}
