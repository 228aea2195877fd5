package com.quavivex.lereader.core.textbook;

import java.util.ArrayList;

/**
 * The view a {@link TextBookReader} lays its text out for.
 */
public interface TextBookHost {

	/**
	 * How many characters from the start of the text fit on one line.
	 */
	int fitCharCount(String text);

	int getLinesPerPage();

	/**
	 * Called once the book is open, with the names of its chapters.
	 */
	void loadChapters(ArrayList<String> chapters);

	/**
	 * Called when the shown text changed and the page is to be drawn again.
	 */
	void onRefresh();
}
