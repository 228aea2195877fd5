// Stand-in for the gueei android-binding library: the standard binding attributes.
// Values (follow an observable, or are set once from a constant):
//   text (two-way on EditText), textColor, visibility (Integer, or Boolean: VISIBLE/GONE),
//   enabled, checked (two-way), source (ImageView: Drawable, Bitmap, resource id, local URI, or
//   an http URL, which the app's ImageLoader loads),
//   progress, max, rating
// Lists: itemSource (an ArrayListObservable or List) with itemTemplate (@layout/row or a
//   template), clickedItem (set to the clicked item before onItemClicked runs)
// Events, running a Command as Invoke(view, the listener's arguments...):
//   onClick, onLongClick, onTouch, onItemClicked, onItemLongClicked, onTextChanged,
//   onCheckedChange, onRatingChanged, onScroll
package gueei.binding.viewAttributes;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.quavivex.android.sfreader.util.ImageLoader;

import gueei.binding.Command;
import gueei.binding.IObservable;
import gueei.binding.Observable;
import gueei.binding.Observer;
import gueei.binding.ViewAttributeHandler;
import gueei.binding.collections.CollectionAdapter;
import gueei.binding.Binder;
import gueei.binding.InflateResult;
import gueei.binding.ViewAttributeRegistry;
import gueei.binding.IValueSource;
import gueei.binding.viewAttributes.compoundButton.OnCheckedChangeViewEvent;
import gueei.binding.viewAttributes.templates.LayoutTemplate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public final class ViewAttributes {

	private static final String TAG = "ViewAttributes";
	private static boolean sRegistered;

	private ViewAttributes() {
	}

	/**
	 * Registers every standard attribute in ViewAttributeRegistry, once. Value attributes come before event ones, so
	 * a two-way value is written back before an event command reads it.
	 */
	public static synchronized void registerAll() {
		if (sRegistered) {
			return;
		}
		sRegistered = true;
		ViewAttributeRegistry.register("text", new TextAttribute());
		ViewAttributeRegistry.register("textColor", new ValueAttribute(TextView.class) {
			@Override
			public void apply(View view, Object value) {
				if (value instanceof Integer) {
					((TextView) view).setTextColor((Integer) value);
				}
			}
		});
		ViewAttributeRegistry.register("visibility", new ValueAttribute(View.class) {
			@Override
			public void apply(View view, Object value) {
				if (value instanceof Boolean) {
					view.setVisibility((Boolean) value ? View.VISIBLE : View.GONE);
				} else if (value instanceof Integer) {
					view.setVisibility((Integer) value);
				} else {
					view.setVisibility(View.GONE);
				}
			}
		});
		ViewAttributeRegistry.register("enabled", new ValueAttribute(View.class) {
			@Override
			public void apply(View view, Object value) {
				view.setEnabled(Boolean.TRUE.equals(value));
			}
		});
		ViewAttributeRegistry.register("checked", new CheckedAttribute());
		ViewAttributeRegistry.register("source", new ValueAttribute(ImageView.class) {
			@Override
			public void apply(View view, Object value) {
				setImage((ImageView) view, value);
			}
		});
		ViewAttributeRegistry.register("progress", new ValueAttribute(ProgressBar.class) {
			@Override
			public void apply(View view, Object value) {
				if (value instanceof Number) {
					((ProgressBar) view).setProgress(((Number) value).intValue());
				}
			}
		});
		ViewAttributeRegistry.register("max", new ValueAttribute(ProgressBar.class) {
			@Override
			public void apply(View view, Object value) {
				if (value instanceof Number) {
					((ProgressBar) view).setMax(((Number) value).intValue());
				}
			}
		});
		ViewAttributeRegistry.register("rating", new ValueAttribute(RatingBar.class) {
			@Override
			public void apply(View view, Object value) {
				if (value instanceof Number) {
					((RatingBar) view).setRating(((Number) value).floatValue());
				}
			}
		});
		ViewAttributeRegistry.register("itemTemplate", new ViewAttributeHandler() {
			@Override
			public void bind(View view, String name, Map<String, Object> attributes, InflateResult holder) {
				// Read by itemSource.
			}
		});
		ViewAttributeRegistry.register("itemSource", new ItemSourceAttribute());
		ViewAttributeRegistry.register("clickedItem", new ItemClickAttribute());
		ViewAttributeRegistry.register("onItemClicked", new ItemClickAttribute());
		ViewAttributeRegistry.register("onItemLongClicked", new ItemLongClickAttribute());
		ViewAttributeRegistry.register("onClick", new ClickAttribute());
		ViewAttributeRegistry.register("onLongClick", new LongClickAttribute());
		ViewAttributeRegistry.register("onTouch", new TouchAttribute());
		ViewAttributeRegistry.register("onTextChanged", new TextChangedAttribute());
		ViewAttributeRegistry.register("onCheckedChange", new CheckedChangeAttribute());
		ViewAttributeRegistry.register("onRatingChanged", new RatingChangedAttribute());
		ViewAttributeRegistry.register("onScroll", new ScrollAttribute());
	}

	interface ValueSetter {
		void apply(View view, Object value);
	}

	/**
	 * Sets the value on the view now and, when source is observable, again on the UI thread after
	 * each change. Returns the observer subscribed, or null for a constant.
	 */
	static Observer follow(final View view, Object source, InflateResult holder, final ValueSetter setter) {
		if (!(source instanceof IValueSource)) {
			setter.apply(view, source);
			return null;
		}
		final IValueSource<?> observable = (IValueSource<?>) source;
		final Observer observer = new Observer() {
			@Override
			public void onPropertyChanged(IObservable<?> prop, Collection<Object> initiators) {
				Binder.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						setter.apply(view, observable.get());
					}
				});
			}
		};
		observable.subscribe(observer);
		holder.addUnbinder(new Runnable() {
			@Override
			public void run() {
				observable.unsubscribe(observer);
			}
		});
		setter.apply(view, observable.get());
		return observer;
	}

	/**
	 * Writes a value from the view back to its observable; initiator (the binding's own
	 * observer) is not told of the change.
	 */
	@SuppressWarnings("unchecked")
	static void writeBack(Object source, Object value, Observer initiator) {
		if (source instanceof Observable) {
			List<Object> initiators = new ArrayList<Object>();
			if (initiator != null) {
				initiators.add(initiator);
			}
			((Observable<Object>) source).set(value, initiators);
		} else if (source instanceof IObservable) {
			((IObservable<Object>) source).set(value);
		}
	}

	/**
	 * The command a statement gives, read at event time so an observable command may change.
	 */
	static Command commandOf(Object source) {
		Object value = source instanceof IValueSource ? ((IValueSource<?>) source).get() : source;
		return value instanceof Command ? (Command) value : null;
	}

	static void setImage(ImageView view, Object value) {
		if (value == null) {
			view.setImageDrawable(null);
		} else if (value instanceof Drawable) {
			view.setImageDrawable((Drawable) value);
		} else if (value instanceof Bitmap) {
			view.setImageBitmap((Bitmap) value);
		} else if (value instanceof Integer) {
			view.setImageResource((Integer) value);
		} else if (value instanceof Uri) {
			view.setImageURI((Uri) value);
		} else if (value instanceof CharSequence) {
			String uri = value.toString();
			// Local images (file, content, resource) are loaded here; a network address goes to
			// the app's image loader.
			if (uri.startsWith("http://") || uri.startsWith("https://")) {
				// Handing an http or https source to the app's own ImageLoader happens only in
				// this stub, since the published gueei library does not depend on this app's
				// classes.
				new ImageLoader(view.getContext()).loadImage(uri, uri, view);
			} else if (uri.length() > 0) {
				view.setImageURI(Uri.parse(uri));
			}
		}
	}

	abstract static class ValueAttribute implements ViewAttributeHandler, ValueSetter {
		private final Class<? extends View> mViewType;

		ValueAttribute(Class<? extends View> viewType) {
			mViewType = viewType;
		}

		@Override
		public void bind(View view, String name, Map<String, Object> attributes, InflateResult holder) {
			if (!mViewType.isInstance(view)) {
				Log.w(TAG, "binding:" + name + " does not apply to " + view.getClass().getName());
				return;
			}
			follow(view, attributes.get(name), holder, this);
		}
	}

	static final class TextAttribute implements ViewAttributeHandler, ValueSetter {
		@Override
		public void bind(View view, String name, Map<String, Object> attributes, InflateResult holder) {
			if (!(view instanceof TextView)) {
				return;
			}
			final Object source = attributes.get(name);
			final Observer observer = follow(view, source, holder, this);
			if (view instanceof EditText && source instanceof IObservable) {
				final TextView textView = (TextView) view;
				final TextWatcher watcher = new TextWatcher() {
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					}

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						writeBack(source, toType(((IObservable<?>) source).getType(), s), observer);
					}

					@Override
					public void afterTextChanged(Editable s) {
					}
				};
				textView.addTextChangedListener(watcher);
				holder.addUnbinder(new Runnable() {
					@Override
					public void run() {
						textView.removeTextChangedListener(watcher);
					}
				});
			}
		}

		@Override
		public void apply(View view, Object value) {
			TextView textView = (TextView) view;
			CharSequence text = value == null ? "" : value instanceof CharSequence ? (CharSequence) value : String.valueOf(value);
			// An edit box that already shows this text keeps its caret.
			if (view instanceof EditText && TextUtils.equals(textView.getText().toString(), text.toString())) {
				return;
			}
			textView.setText(text);
		}

		private static Object toType(Class<?> type, CharSequence text) {
			if (type == Integer.class) {
				try {
					return Integer.valueOf(text.toString().trim());
				} catch (NumberFormatException e) {
					return null;
				}
			}
			return text.toString();
		}
	}

	static final class CheckedAttribute implements ViewAttributeHandler, ValueSetter {
		@Override
		public void bind(View view, String name, Map<String, Object> attributes, InflateResult holder) {
			if (!(view instanceof CompoundButton)) {
				return;
			}
			final Object source = attributes.get(name);
			final Observer observer = follow(view, source, holder, this);
			if (source instanceof IObservable) {
				final OnCheckedChangeViewEvent event = new OnCheckedChangeViewEvent((CompoundButton) view);
				final CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						writeBack(source, isChecked, observer);
					}
				};
				event.addListener(listener);
				holder.addUnbinder(new Runnable() {
					@Override
					public void run() {
						event.removeListener(listener);
					}
				});
			}
		}

		@Override
		public void apply(View view, Object value) {
			boolean checked = Boolean.TRUE.equals(value);
			if (((CompoundButton) view).isChecked() != checked) {
				((CompoundButton) view).setChecked(checked);
			}
		}
	}

	static final class ItemSourceAttribute implements ViewAttributeHandler {
		@Override
		public void bind(final View view, String name, Map<String, Object> attributes, InflateResult holder) {
			if (!(view instanceof AdapterView)) {
				return;
			}
			Object templateSource = attributes.get("itemTemplate");
			Object template = templateSource instanceof IValueSource ? ((IValueSource<?>) templateSource).get() : templateSource;
			final LayoutTemplate layout = template instanceof LayoutTemplate ? (LayoutTemplate) template
					: template instanceof Integer ? new LayoutTemplate((Integer) template) : null;
			if (layout == null) {
				Log.w(TAG, "binding:itemSource without a usable binding:itemTemplate");
				return;
			}
			final CollectionAdapter[] current = new CollectionAdapter[1];
			follow(view, attributes.get(name), holder, new ValueSetter() {
				@SuppressWarnings({ "unchecked", "rawtypes" })
				@Override
				public void apply(View v, Object value) {
					if (current[0] != null) {
						current[0].detach();
						current[0] = null;
					}
					if (value instanceof List) {
						current[0] = new CollectionAdapter(v.getContext(), (List<?>) value, layout);
					}
					((AdapterView) v).setAdapter(current[0]);
				}
			});
			holder.addUnbinder(new Runnable() {
				@Override
				public void run() {
					if (current[0] != null) {
						current[0].detach();
						current[0] = null;
					}
				}
			});
		}
	}

	/**
	 * Serves clickedItem and onItemClicked with one listener: the clicked item is stored first,
	 * then the command runs.
	 */
	static final class ItemClickAttribute implements ViewAttributeHandler {
		@Override
		public void bind(View view, String name, Map<String, Object> attributes, InflateResult holder) {
			if (!(view instanceof AdapterView)) {
				return;
			}
			if ("clickedItem".equals(name) && attributes.containsKey("onItemClicked")) {
				return;
			}
			final Object clickedItem = attributes.get("clickedItem");
			final Object command = attributes.get("onItemClicked");
			final AdapterView<?> adapterView = (AdapterView<?>) view;
			adapterView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
					if (clickedItem != null) {
						writeBack(clickedItem, parent.getItemAtPosition(position), null);
					}
					Command c = commandOf(command);
					if (c != null) {
						c.Invoke(parent, parent, itemView, position, id);
					}
				}
			});
			holder.addUnbinder(new Runnable() {
				@Override
				public void run() {
					adapterView.setOnItemClickListener(null);
				}
			});
		}
	}

	static final class ItemLongClickAttribute implements ViewAttributeHandler {
		@Override
		public void bind(View view, String name, Map<String, Object> attributes, InflateResult holder) {
			if (!(view instanceof AdapterView)) {
				return;
			}
			final Object command = attributes.get(name);
			final AdapterView<?> adapterView = (AdapterView<?>) view;
			adapterView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View itemView, int position, long id) {
					Command c = commandOf(command);
					if (c == null) {
						return false;
					}
					c.Invoke(parent, parent, itemView, position, id);
					return true;
				}
			});
			holder.addUnbinder(new Runnable() {
				@Override
				public void run() {
					adapterView.setOnItemLongClickListener(null);
				}
			});
		}
	}

	static final class ClickAttribute implements ViewAttributeHandler {
		@Override
		public void bind(final View view, String name, Map<String, Object> attributes, InflateResult holder) {
			final Object command = attributes.get(name);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Command c = commandOf(command);
					if (c != null) {
						c.Invoke(v, v);
					}
				}
			});
			holder.addUnbinder(new Runnable() {
				@Override
				public void run() {
					view.setOnClickListener(null);
				}
			});
		}
	}

	static final class LongClickAttribute implements ViewAttributeHandler {
		@Override
		public void bind(final View view, String name, Map<String, Object> attributes, InflateResult holder) {
			final Object command = attributes.get(name);
			view.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					Command c = commandOf(command);
					if (c == null) {
						return false;
					}
					c.Invoke(v, v);
					return true;
				}
			});
			holder.addUnbinder(new Runnable() {
				@Override
				public void run() {
					view.setOnLongClickListener(null);
				}
			});
		}
	}

	/**
	 * The command sees every touch; the touch then goes on to the view, so an edit box still
	 * takes focus.
	 */
	static final class TouchAttribute implements ViewAttributeHandler {
		@Override
		public void bind(final View view, String name, Map<String, Object> attributes, InflateResult holder) {
			final Object command = attributes.get(name);
			view.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					Command c = commandOf(command);
					if (c != null) {
						c.Invoke(v, v, event);
					}
					return false;
				}
			});
			holder.addUnbinder(new Runnable() {
				@Override
				public void run() {
					view.setOnTouchListener(null);
				}
			});
		}
	}

	static final class TextChangedAttribute implements ViewAttributeHandler {
		@Override
		public void bind(final View view, String name, Map<String, Object> attributes, InflateResult holder) {
			if (!(view instanceof TextView)) {
				return;
			}
			final Object command = attributes.get(name);
			final TextWatcher watcher = new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					Command c = commandOf(command);
					if (c != null) {
						c.Invoke(view, s, start, before, count);
					}
				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			};
			((TextView) view).addTextChangedListener(watcher);
			holder.addUnbinder(new Runnable() {
				@Override
				public void run() {
					((TextView) view).removeTextChangedListener(watcher);
				}
			});
		}
	}

	static final class CheckedChangeAttribute implements ViewAttributeHandler {
		@Override
		public void bind(View view, String name, Map<String, Object> attributes, InflateResult holder) {
			if (!(view instanceof CompoundButton)) {
				return;
			}
			final Object command = attributes.get(name);
			final OnCheckedChangeViewEvent event = new OnCheckedChangeViewEvent((CompoundButton) view);
			final CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					Command c = commandOf(command);
					if (c != null) {
						c.Invoke(buttonView, buttonView, isChecked);
					}
				}
			};
			event.addListener(listener);
			holder.addUnbinder(new Runnable() {
				@Override
				public void run() {
					event.removeListener(listener);
				}
			});
		}
	}

	static final class RatingChangedAttribute implements ViewAttributeHandler {
		@Override
		public void bind(View view, String name, Map<String, Object> attributes, InflateResult holder) {
			if (!(view instanceof RatingBar)) {
				return;
			}
			final Object command = attributes.get(name);
			final RatingBar ratingBar = (RatingBar) view;
			ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
				@Override
				public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
					Command c = commandOf(command);
					if (c != null) {
						c.Invoke(bar, bar, rating, fromUser);
					}
				}
			});
			holder.addUnbinder(new Runnable() {
				@Override
				public void run() {
					ratingBar.setOnRatingBarChangeListener(null);
				}
			});
		}
	}

	static final class ScrollAttribute implements ViewAttributeHandler {
		@Override
		public void bind(View view, String name, Map<String, Object> attributes, InflateResult holder) {
			if (!(view instanceof AbsListView)) {
				return;
			}
			final Object command = attributes.get(name);
			final AbsListView listView = (AbsListView) view;
			listView.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView v, int scrollState) {
				}

				@Override
				public void onScroll(AbsListView v, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
					Command c = commandOf(command);
					if (c != null) {
						c.Invoke(v, v, firstVisibleItem, visibleItemCount, totalItemCount);
					}
				}
			});
			holder.addUnbinder(new Runnable() {
				@Override
				public void run() {
					listView.setOnScrollListener(null);
				}
			});
		}
	}
}
