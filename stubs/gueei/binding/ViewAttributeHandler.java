// Stand-in for the gueei android-binding library: binds one kind of binding attribute
// (binding:text, binding:onClick, ...) of a view. Handlers are registered by name in ViewAttributeRegistry.
package gueei.binding;

import android.view.View;

import java.util.Map;

public interface ViewAttributeHandler {
	/**
	 * @param attributes every resolved binding attribute of the view, by name: observables,
	 *            commands, collections or constants
	 * @param holder takes the unbinders of what is set up here
	 */
	void bind(View view, String name, Map<String, Object> attributes, InflateResult holder);
}
