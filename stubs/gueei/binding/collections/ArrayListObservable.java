// Stand-in for the gueei android-binding library: an ArrayList that tells its observers (list
// adapters, converters) after each change. Bulk changes (setAll, addAll, clear) tell them once.
package gueei.binding.collections;

import gueei.binding.CollectionObserver;
import gueei.binding.IObservableCollection;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.RandomAccess;
import java.util.concurrent.CopyOnWriteArrayList;

public class ArrayListObservable<T> extends AbstractList<T> implements IObservableCollection<T>, RandomAccess {

	private final Class<T> mType;
	private final ArrayList<T> mItems = new ArrayList<T>();
	private final CopyOnWriteArrayList<CollectionObserver> mObservers = new CopyOnWriteArrayList<CollectionObserver>();

	public ArrayListObservable(Class<T> type) {
		mType = type;
	}

	public ArrayListObservable(Class<T> type, T[] initArray) {
		mType = type;
		for (T item : initArray) {
			mItems.add(item);
		}
	}

	@Override
	public Class<T> getComponentType() {
		return mType;
	}

	@Override
	public T get(int index) {
		return mItems.get(index);
	}

	@Override
	public int size() {
		return mItems.size();
	}

	@Override
	public T set(int index, T element) {
		T old = mItems.set(index, element);
		notifyChanged();
		return old;
	}

	@Override
	public void add(int index, T element) {
		mItems.add(index, element);
		modCount++;
		notifyChanged();
	}

	@Override
	public T remove(int index) {
		T old = mItems.remove(index);
		modCount++;
		notifyChanged();
		return old;
	}

	@Override
	public boolean addAll(Collection<? extends T> items) {
		boolean changed = mItems.addAll(items);
		if (changed) {
			modCount++;
			notifyChanged();
		}
		return changed;
	}

	@Override
	public void clear() {
		mItems.clear();
		modCount++;
		notifyChanged();
	}

	/**
	 * Replaces the whole content with the given items.
	 */
	public void setAll(Collection<? extends T> items) {
		// Copied first, because items may be this list itself.
		ArrayList<T> copy = new ArrayList<T>(items);
		mItems.clear();
		mItems.addAll(copy);
		modCount++;
		notifyChanged();
	}

	public void setArray(T[] items) {
		mItems.clear();
		for (T item : items) {
			mItems.add(item);
		}
		modCount++;
		notifyChanged();
	}

	/**
	 * Tells the observers to read the list again, as after a change inside one of the items.
	 */
	public void notifyChanged() {
		for (CollectionObserver observer : mObservers) {
			observer.onCollectionChanged(this);
		}
	}

	@Override
	public void subscribe(CollectionObserver observer) {
		mObservers.addIfAbsent(observer);
	}

	@Override
	public void unsubscribe(CollectionObserver observer) {
		mObservers.remove(observer);
	}
}
