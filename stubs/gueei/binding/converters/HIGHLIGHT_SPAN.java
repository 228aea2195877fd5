// Stand-in for the gueei android-binding library: the HIGHLIGHT_SPAN converter, e.g.
// binding:text="HIGHLIGHT_SPAN(bReaderNum, bNumSpan)". Its first argument is the text; every
// later one gives spans to lay on it: an observables.SpanRange, a collection of them, or a
// SpanListCreatorCommand. The result is a SpannableString.
package gueei.binding.converters;

import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import gueei.binding.Command;
import gueei.binding.Converter;
import gueei.binding.IValueSource;
import gueei.binding.observables.SpanRange;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class HIGHLIGHT_SPAN extends Converter<CharSequence> {

	public HIGHLIGHT_SPAN(IValueSource<?>[] dependents) {
		super(CharSequence.class, dependents);
	}

	@Override
	public CharSequence calculateValue(Object... args) {
		if (args == null || args.length == 0) {
			return null;
		}
		CharSequence text = args[0] instanceof CharSequence ? (CharSequence) args[0]
				: args[0] != null ? String.valueOf(args[0]) : "";
		List<SpanRange> spans = new ArrayList<SpanRange>();
		for (int n = 1; n < args.length; n++) {
			collectSpans(args[n], n, spans);
		}
		return applySpans(text, spans);
	}

	private static void collectSpans(Object arg, int tag, List<SpanRange> out) {
		if (arg instanceof SpanRange) {
			out.add((SpanRange) arg);
		} else if (arg instanceof Collection) {
			for (Object item : (Collection<?>) arg) {
				collectSpans(item, tag, out);
			}
		} else if (arg instanceof SpanListCreatorCommand) {
			List<SpanRange> created = ((SpanListCreatorCommand) arg).onCreateSpanList(tag);
			if (created != null) {
				out.addAll(created);
			}
		}
	}

	/**
	 * Lays the spans on a copy of text; ranges are clipped to the text, and a span without range
	 * covers all of it.
	 */
	static SpannableString applySpans(CharSequence text, List<SpanRange> spans) {
		SpannableString result = new SpannableString(text);
		int length = result.length();
		for (SpanRange span : spans) {
			if (span == null || span.getSpan() == null) {
				continue;
			}
			int start = span.isWholeText() ? 0 : Math.max(0, Math.min(span.getStart(), length));
			int end = span.isWholeText() ? length : Math.max(start, Math.min(span.getEnd(), length));
			result.setSpan(span.getSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return result;
	}

	/**
	 * Makes the spans for one HIGHLIGHT_SPAN argument; tag is the argument's position. Bound as a
	 * command to a TextView, it lays its spans on the view's text (tag from the first argument,
	 * else 0).
	 */
	public static abstract class SpanListCreatorCommand extends Command {

		public abstract List<SpanRange> onCreateSpanList(int tag);

		@Override
		public void Invoke(View view, Object... args) {
			if (view instanceof TextView) {
				int tag = args != null && args.length > 0 && args[0] instanceof Integer ? (Integer) args[0] : 0;
				List<SpanRange> spans = onCreateSpanList(tag);
				if (spans != null) {
					TextView textView = (TextView) view;
					textView.setText(applySpans(textView.getText(), spans));
				}
			}
		}
	}
}
