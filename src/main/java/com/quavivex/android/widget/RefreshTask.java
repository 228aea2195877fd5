/*
 * Runnable that calls refresh on its ItemGroupView owner each time it runs.
 */
package com.quavivex.android.widget;

final class RefreshTask implements Runnable {
	
	final ItemGroupView owner;

	RefreshTask(ItemGroupView owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.refresh();
	}

}
