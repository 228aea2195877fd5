// Stand-in for the gueei android-binding library: a row item that fills its observables only
// while its row is on screen. The list adapter calls onDisplay when a row shows the item at
// index and onHide when the row is given to another item.
package gueei.binding.collections;

import gueei.binding.IObservableCollection;

public abstract class LazyLoadRowModel {

	public abstract void onDisplay(IObservableCollection<?> list, int index);

	public abstract void onHide(IObservableCollection<?> list, int index);
}
