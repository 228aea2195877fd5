// Stand-in for the gueei android-binding library (obfuscated name "s"): a value source that
// others can depend on, as the dependents of a Converter.
package gueei.binding;

public interface s<T> {
	T get();

	void subscribe(Observer observer);

	void unsubscribe(Observer observer);
}
