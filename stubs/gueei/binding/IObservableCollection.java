// Stand-in for the gueei android-binding library: a list that tells its CollectionObservers
// when its content changes, as the item source of a list view.
package gueei.binding;

import java.util.List;

public interface IObservableCollection<T> extends List<T> {
	Class<T> getComponentType();

	void subscribe(CollectionObserver observer);

	void unsubscribe(CollectionObserver observer);
}
