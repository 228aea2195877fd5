package com.quavivex.lereader.core.text.test;

/**
 * A view showing the text of a book, which reading styles are chosen for.
 */
public interface ReaderView {
}
