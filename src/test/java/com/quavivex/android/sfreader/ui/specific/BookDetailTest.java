package com.quavivex.android.sfreader.ui.specific;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavivex.android.AppTestRunner;
import com.quavivex.android.sfreader.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The book detail and what it offers, each reached from the store's link to a book. */
@RunWith(AppTestRunner.class)
public class BookDetailTest {

	static void idleFor(long millis, java.util.function.BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end && !done.getAsBoolean()) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
	}

	/** the texts shown under view, after a layout at a phone's size */
	static List<String> texts(Activity activity) {
		View root = activity.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		return texts(root, new ArrayList<String>());
	}

	static List<String> texts(View view, List<String> out) {
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
		return out;
	}

	/** the detail a store page's link to the book opens */
	static ContentInfoActivityLeyue detail(String bookId) {
		MainActivity store = Robolectric.buildActivity(MainActivity.class).setup().get();
		((android.widget.TabHost) store.findViewById(R.id.main_tab_host)).setCurrentTab(1);
		DownloadFlowTest.find(store.getWindow().getDecorView(), BaseWebView.class).openLink("leyue://bookinfo/" + bookId);
		Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return Robolectric.buildActivity(ContentInfoActivityLeyue.class, link).setup().get();
	}

	@Test
	public void detailShowsEachBooksOwnValues() throws Exception {
		ContentInfoActivityLeyue free = detail("1005");
		idleFor(5000, () -> texts(free).contains("立即阅读"));
		System.out.println("FREE " + texts(free));
		ContentInfoActivityLeyue paid = detail("1001");
		idleFor(5000, () -> texts(paid).contains("免费试读"));
		System.out.println("PAID " + texts(paid));
		ContentInfoActivityLeyue unknown = detail("9999");
		idleFor(5000, () -> false);
		System.out.println("UNKNOWN " + texts(unknown));
	}
}
