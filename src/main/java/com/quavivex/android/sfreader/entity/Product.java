/*
 * Holds a product's id, title, cover and time as strings. Setters cover the first three, and
 * toString prints all four.
 */
package com.quavivex.android.sfreader.entity;

public final class Product {
    private String cover;
    private String id;
    private String time;
    private String title;

    public final void setId(String str) {
        this.id = str;
    }

    public final void setTitle(String str) {
        this.title = str;
    }

    public final void setCover(String str) {
        this.cover = str;
    }

    @Override
    public final String toString() {
        return "Product [ID=" + this.id + ", TITLE=" + this.title + ", TIME=" + this.time + ", Cover=" + this.cover + "]";
    }
}
