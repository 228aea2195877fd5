// Stand-in for the gueei android-binding library (ViewAttributeRegistry): the registry of binding
// attributes. registerStandardAttributes() registers the standard ones; attributes are bound in registration order, so a
// two-way binding:text updates its observable before binding:onTextChanged runs its command.
package gueei.binding;

import gueei.binding.viewAttributes.ViewAttributes;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

public final class ViewAttributeRegistry {

	private static final LinkedHashMap<String, ViewAttributeHandler> sHandlers = new LinkedHashMap<String, ViewAttributeHandler>();

	private ViewAttributeRegistry() {
	}

	/**
	 * Registers the standard view attributes. Calling it again changes nothing.
	 */
	public static void registerStandardAttributes() {
		ViewAttributes.registerAll();
	}

	public static synchronized void register(String name, ViewAttributeHandler handler) {
		sHandlers.put(name, handler);
	}

	public static synchronized ViewAttributeHandler getHandler(String name) {
		return sHandlers.get(name);
	}

	public static synchronized Set<String> getAttributeNames() {
		return Collections.unmodifiableSet(new LinkedHashSet<String>(sHandlers.keySet()));
	}
}
