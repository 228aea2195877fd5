// Stand-in for the gueei android-binding library: an action a layout can bind to a view event.
// The binder calls Invoke with the view and the event's arguments.
package gueei.binding;

import android.view.View;

public abstract class Command {
	public abstract void Invoke(View view, Object... args);
}
