/*
 * Holds one book's display data (title, author, cover and url strings, plus a price and its
 * display text) together with several boolean state flags. Every field starts null or false except
 * enabled, which starts true. The flag methods each change state in one direction only. select and
 * markSynced only set their flag, and clearDirty only clears its flag. enabled, locked and pinned
 * can be read here but no method changes them.
 */
package com.quavivex.android.sfreader.entity;

public final class BookMeta {
    private String title;
    private String author;
    private String cover;
    private String url;
    private boolean selected;
    /**
     * Starts true, so a new instance reports enabled without any setter call.
     */
    private boolean enabled = true;
    private boolean locked;
    private boolean pinned;
    private boolean dirty;
    private boolean synced;
    /** 价格（元），订购对话框显示 */
    private String price;
    /** 价格的显示文字 */
    private String priceText;

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final void markSynced() {
        this.synced = true;
    }

    public final boolean isLocked() {
        return this.locked;
    }

    public final boolean isPinned() {
        return this.pinned;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    public final void select() {
        this.selected = true;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String str) {
        this.title = str;
    }

    public final String getAuthor() {
        return this.author;
    }

    public final void setAuthor(String str) {
        this.author = str;
    }

    public final String getCover() {
        return this.cover;
    }

    public final void setCover(String str) {
        this.cover = str;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setUrl(String str) {
        this.url = str;
    }

    public final String getPrice() {
        return this.price;
    }

    public final void setPrice(String str) {
        this.price = str;
    }

    public final String getPriceText() {
        return this.priceText;
    }

    public final void setPriceText(String str) {
        this.priceText = str;
    }

    public final boolean isDirty() {
        return this.dirty;
    }

    public final void clearDirty() {
        this.dirty = false;
    }
}
