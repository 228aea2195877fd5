/*
 * Collects Products in the order they are added, together with one BookInfo summary.
 */
package com.quavivex.android.sfreader.entity;

import java.util.ArrayList;

public final class ProductCollection {
    /**
     * Created eagerly, so addProduct works on a new instance. Nulls and duplicates are appended
     * without any check.
     */
    private ArrayList<Product> products = new ArrayList<>();
    private BookInfo summary;

    public final BookInfo getSummary() {
        return this.summary;
    }

    public final void setSummary(BookInfo bookInfo) {
        this.summary = bookInfo;
    }

    public final void addProduct(Product product) {
        this.products.add(product);
    }
}
