// Stand-in for the gueei android-binding library: a value that tells its observers when it
// changes.
package gueei.binding;

public interface IObservable<T> extends IValueSource<T> {
	void set(T newValue);

	Class<T> getType();
}
