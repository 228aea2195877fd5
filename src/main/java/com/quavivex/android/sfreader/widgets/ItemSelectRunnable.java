/*
 * Task that TitleSpinner posts after an item click, holding the previous selection; it reads items
 * only when a SpinnerCallback is set.
 */
package com.quavivex.android.sfreader.widgets;

final class ItemSelectRunnable implements Runnable {

	ItemSelectRunnable(TitleSpinner owner, int previousPosition) {
		spinner = owner;
		position = previousPosition;
	}

	@Override
	public final void run() {
		if (spinner.listener != null) {
			// Skips the -1 starting selection through the lower bound.
			if (position >= 0 && position < spinner.getSelectedPosition()) {
				spinner.getItem(position);
			}
			spinner.getItem(spinner.selectedPosition);
		}
	}

	final TitleSpinner spinner;
	private final int position;
}
