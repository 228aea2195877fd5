/*
 * Runnable that clears a DragListView's drag state and then ends the drag, in that order.
 */
package com.quavivex.android.sfreader.widgets;

final class DragListRefresher implements Runnable {
	final DragListView view;
	
	private DragListRefresher(DragListView dlv){
		view=dlv;
	}
	
	DragListRefresher(DragListView dlv, byte unused){
		this(dlv);
	}
	
	@Override
	public final void run() {
		view.resetDragState();
		view.stopDrag();
	}
}
