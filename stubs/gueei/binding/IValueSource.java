// Stand-in for the gueei android-binding library (IValueSource): a value source that
// others can depend on, as the dependents of a Converter.
package gueei.binding;

public interface IValueSource<T> {
	T get();

	void subscribe(Observer observer);

	void unsubscribe(Observer observer);
}
