// Stand-in for the gueei android-binding library: told when an observed value changes.
// initiators holds the objects that caused the change, so a binding can skip its own updates.
package gueei.binding;

import java.util.Collection;

public interface Observer {
	void onPropertyChanged(IObservable<?> prop, Collection<Object> initiators);
}
