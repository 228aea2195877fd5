// Stand-in for the gueei android-binding library: the default binding kernel. It reads the
// binding attributes of a view and resolves each statement against the view models:
//   bBookName            public field of the first view model that has it (a.b.c walks fields,
//                        reading observables on the way)
//   .                    the view model itself
//   @layout/row_item     a layout template; other @type/name give the resource id
//   'text', 12, 1.5, true, null   constants
//   HIGHLIGHT_SPAN(bText, bSpan) a converter over the resolved arguments; a bare name is looked
//                        up in gueei.binding.converters, a dotted one is a class name
// Then it hands each resolved attribute to its handler registered in ViewAttributeRegistry.
package gueei.binding.kernel;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import gueei.binding.CollectionObserver;
import gueei.binding.Converter;
import gueei.binding.IObservableCollection;
import gueei.binding.Observable;
import gueei.binding.ViewAttributeHandler;
import gueei.binding.InflateResult;
import gueei.binding.ViewAttributeRegistry;
import gueei.binding.IValueSource;
import gueei.binding.viewAttributes.templates.LayoutTemplate;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DefaultKernel {

	public static final String BINDING_NAMESPACE = "http://www.gueei.com/android-binding/";
	public static final String CONVERTER_PACKAGE = "gueei.binding.converters.";

	private static final String TAG = "DefaultKernel";
	private static final Pattern CONVERTER_CALL = Pattern.compile("^([A-Za-z_$][\\w$.]*)\\s*\\((.*)\\)$", Pattern.DOTALL);
	private static final Pattern RESOURCE = Pattern.compile("^@(?:([\\w.]+):)?(\\w+)/(\\w+)$");
	private static final Pattern INTEGER = Pattern.compile("^-?\\d+$");
	private static final Pattern DECIMAL = Pattern.compile("^-?\\d*\\.\\d+$");

	/**
	 * The binding statements of a view, in the order their attributes are registered in ViewAttributeRegistry.
	 */
	public Map<String, String> readStatements(AttributeSet attrs) {
		LinkedHashMap<String, String> statements = new LinkedHashMap<String, String>();
		for (String name : ViewAttributeRegistry.getAttributeNames()) {
			String value = attrs.getAttributeValue(BINDING_NAMESPACE, name);
			if (value != null) {
				statements.put(name, value);
			}
		}
		return statements;
	}

	public void bindView(Context context, InflateResult.BindingView bindingView, Object[] viewModels, InflateResult holder) {
		LinkedHashMap<String, Object> resolved = new LinkedHashMap<String, Object>();
		for (Map.Entry<String, String> statement : bindingView.statements.entrySet()) {
			try {
				resolved.put(statement.getKey(), resolve(context, statement.getValue(), viewModels));
			} catch (RuntimeException e) {
				Log.w(TAG, "binding:" + statement.getKey() + "=\"" + statement.getValue() + "\" not resolved", e);
			}
		}
		View view = bindingView.view;
		for (String name : resolved.keySet()) {
			ViewAttributeHandler handler = ViewAttributeRegistry.getHandler(name);
			if (handler != null) {
				handler.bind(view, name, resolved, holder);
			}
		}
	}

	/**
	 * Resolves one statement; see the class comment for the forms.
	 */
	public Object resolve(Context context, String statement, Object[] viewModels) {
		String text = statement.trim();
		if (text.length() == 0 || "null".equals(text)) {
			return null;
		}
		Matcher call = CONVERTER_CALL.matcher(text);
		if (call.matches()) {
			return createConverter(context, call.group(1), call.group(2), viewModels);
		}
		if (text.startsWith("@")) {
			return resolveResource(context, text);
		}
		char first = text.charAt(0);
		if ((first == '\'' || first == '"') && text.length() >= 2 && text.charAt(text.length() - 1) == first) {
			return text.substring(1, text.length() - 1);
		}
		if (INTEGER.matcher(text).matches()) {
			return Integer.valueOf(text);
		}
		if (DECIMAL.matcher(text).matches()) {
			return Float.valueOf(text);
		}
		if ("true".equals(text) || "false".equals(text)) {
			return Boolean.valueOf(text);
		}
		if (".".equals(text)) {
			return viewModels.length > 0 ? viewModels[0] : null;
		}
		return resolvePath(text, viewModels);
	}

	private Object resolveResource(Context context, String text) {
		Matcher m = RESOURCE.matcher(text);
		if (!m.matches()) {
			throw new IllegalArgumentException("not a resource: " + text);
		}
		String pkg = m.group(1) != null ? m.group(1) : context.getPackageName();
		String type = m.group(2);
		int id = context.getResources().getIdentifier(m.group(3), type, pkg);
		if (id == 0) {
			throw new IllegalArgumentException("no resource " + text);
		}
		if ("layout".equals(type)) {
			return new LayoutTemplate(id);
		}
		if ("string".equals(type)) {
			return context.getString(id);
		}
		return id;
	}

	private Object resolvePath(String path, Object[] viewModels) {
		String[] names = path.split("\\.");
		Object current = null;
		boolean found = false;
		for (Object model : viewModels) {
			Field field = findField(model, names[0]);
			if (field != null) {
				current = readField(field, model);
				found = true;
				break;
			}
		}
		if (!found) {
			throw new IllegalArgumentException("no view model has a public field " + names[0]);
		}
		for (int n = 1; n < names.length; n++) {
			Object owner = current instanceof IValueSource ? ((IValueSource<?>) current).get() : current;
			Field field = findField(owner, names[n]);
			if (field == null) {
				throw new IllegalArgumentException("no public field " + names[n] + " in " + path);
			}
			current = readField(field, owner);
		}
		return current;
	}

	private static Field findField(Object owner, String name) {
		if (owner == null) {
			return null;
		}
		try {
			return owner.getClass().getField(name);
		} catch (NoSuchFieldException e) {
			return null;
		}
	}

	/** A public field of a class that is not public (a row item of its package) is read too. */
	private static Object readField(Field field, Object owner) {
		try {
			field.setAccessible(true);
			return field.get(owner);
		} catch (IllegalAccessException e) {
			throw new IllegalArgumentException(e);
		}
	}

	private Object createConverter(Context context, String name, String argText, Object[] viewModels) {
		List<String> argStatements = splitArguments(argText);
		IValueSource<?>[] dependents = new IValueSource<?>[argStatements.size()];
		for (int n = 0; n < dependents.length; n++) {
			dependents[n] = toDependent(resolve(context, argStatements.get(n), viewModels));
		}
		String className = name.indexOf('.') >= 0 ? name : CONVERTER_PACKAGE + name;
		try {
			Class<?> type = Class.forName(className);
			Constructor<?> constructor = type.getConstructor(IValueSource[].class);
			return (Converter<?>) constructor.newInstance((Object) dependents);
		} catch (Exception e) {
			throw new IllegalArgumentException("cannot create converter " + className, e);
		}
	}

	/**
	 * Splits converter arguments at the commas that are not inside brackets or quotes.
	 */
	private static List<String> splitArguments(String text) {
		ArrayList<String> result = new ArrayList<String>();
		if (text.trim().length() == 0) {
			return result;
		}
		int depth = 0;
		char quote = 0;
		int start = 0;
		for (int n = 0; n < text.length(); n++) {
			char c = text.charAt(n);
			if (quote != 0) {
				if (c == quote) {
					quote = 0;
				}
			} else if (c == '\'' || c == '"') {
				quote = c;
			} else if (c == '(') {
				depth++;
			} else if (c == ')') {
				depth--;
			} else if (c == ',' && depth == 0) {
				result.add(text.substring(start, n));
				start = n + 1;
			}
		}
		result.add(text.substring(start));
		return result;
	}

	/**
	 * Makes a converter argument observable: observables stay as they are, a collection tells of
	 * its changes, anything else is a constant.
	 */
	private static IValueSource<?> toDependent(Object value) {
		if (value instanceof IValueSource) {
			return (IValueSource<?>) value;
		}
		if (value instanceof IObservableCollection) {
			return new CollectionDependent((IObservableCollection<?>) value);
		}
		return new Observable<Object>(Object.class, value);
	}

	private static final class CollectionDependent extends Observable<Object> implements CollectionObserver {
		CollectionDependent(IObservableCollection<?> collection) {
			super(Object.class, collection);
			collection.subscribe(this);
		}

		@Override
		public void onCollectionChanged(IObservableCollection<?> collection) {
			notifyChanged();
		}
	}
}
