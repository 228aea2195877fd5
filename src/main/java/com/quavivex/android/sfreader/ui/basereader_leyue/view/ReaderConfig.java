package com.quavivex.android.sfreader.ui.basereader_leyue.view;

/**
 * What a reader view asks of and reports to the reader screen: where the paid chapters start,
 * whether a chapter may be shown, and page changes.
 */
public interface ReaderConfig {

	/**
	 * Reports the first chapter that must be bought (Integer.MAX_VALUE when none), whether the
	 * whole book is ordered, the book price and the price of a package that includes it.
	 */
	void setFreeStart_Order_Price(int freeStartIndex, boolean ordered, String price, String packagePrice);

	/**
	 * Asked before a chapter is shown. locked tells whether the view thinks the chapter is not
	 * paid for; returns true when the screen keeps the chapter closed.
	 */
	boolean checkNeedBuy(int chapterIndex, boolean locked);

	/**
	 * Reports the id of the book in the store the chapters come from.
	 */
	void setCebBookId(String cebBookId);

	/**
	 * Reports the shown page as index of total.
	 */
	void onPageChange(int index, int total);

	/**
	 * Called when the reader is asked to go back from the first page.
	 */
	void onNotPreContent();

	/**
	 * Called when the reader is asked to go on from the last page.
	 */
	void onNotNextContent();

	/**
	 * Shows a waiting dialog with the message while the view works, for example while it searches.
	 */
	void showLoadingDialog(int messageResId);

	/**
	 * Closes the waiting dialog.
	 */
	void hideLoadingDialog();
}
