// Stand-in for the gueei android-binding library: told when an IObservableCollection changes.
package gueei.binding;

public interface CollectionObserver {
	void onCollectionChanged(IObservableCollection<?> collection);
}
