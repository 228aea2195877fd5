/*
 * Drives a start-up run: it builds the launcher activity and polls the main looper until that
 * activity starts another. When that is the first-start guide, it taps through the guide. It then
 * builds the activity that was started, lets it settle for two seconds, prints its visible texts
 * and renders its window into a 480 by 800 PNG. Both print helpers walk the view tree depth first.
 */
package com.quavivex.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.quavivex.android.sfreader.ui.specific.GuiderActivity;
import com.quavivex.android.sfreader.ui.specific.MainActivity;
import com.quavivex.android.sfreader.ui.specific.WelcomeActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the program as Android does, under Robolectric: the stand-in server (AppTestRunner),
 * the application from the manifest, the launcher activity, then the activity it goes on to.
 * Prints the texts of the visible views and saves a screenshot to target/start-screen.png.
 * Not part of the default test run: mvn test -Dtest=StartApp
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Activity launcher = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		show(launcher);
		Intent next = null;
		// Each pass runs 50 ms of queued main-thread work, then sleeps 20 ms so background threads
		// can post; the loop ends once an activity start is recorded, or after ten seconds.
		long end = System.currentTimeMillis() + 10000;
		while (next == null && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
			next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			Thread.sleep(20);
		}
		if (next == null) {
			throw new AssertionError("the launcher did not go on");
		}
		if (next.getComponent().getClassName().equals(GuiderActivity.class.getName())) {
			// the first start's guide: a tap on its last page opens the main screen
			Activity guide = Robolectric.buildActivity(GuiderActivity.class, next).setup().get();
			ViewGroup root = (ViewGroup) ((ViewGroup) guide.findViewById(android.R.id.content)).getChildAt(0);
			ViewPager pager = (ViewPager) root.getChildAt(0);
			// Jumps to the last page (index 2 for a three-page adapter); only the pager's current
			// child views are tried, and every one with a click listener is tapped.
			pager.setCurrentItem(pager.getAdapter().getCount() - 1);
			for (int i = 0; i < pager.getChildCount(); i++) {
				if (pager.getChildAt(i).hasOnClickListeners()) {
					pager.getChildAt(i).performClick();
				}
			}
			System.out.println("== " + GuiderActivity.class.getName() + ": tapped its last page");
			// Drains every recorded activity start and keeps the last one naming MainActivity; if
			// none does, next still holds the guide's intent, so the guide itself is built again
			// below.
			for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;) {
				if (i.getComponent().getClassName().equals(MainActivity.class.getName())) {
					next = i;
				}
			}
		}
		// The class is looked up by name, so whichever activity was reached is built with the
		// intent that started it.
		Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
				.asSubclass(Activity.class), next).setup().get();
		end = System.currentTimeMillis() + 2000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
			Thread.sleep(20);
		}
		show(main);
		View root = main.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		// Sizes the whole decor tree to exactly the bitmap's 480 by 800 before drawing, so the
		// drawn frame matches the image.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		root.draw(new Canvas(bitmap));
		// A relative path, so the file is written under the working directory's target folder; the
		// stream fails if that folder does not exist.
		File file = new File("target/start-screen.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + file.getAbsolutePath());
	}

	private static void show(Activity activity) {
		System.out.println("== " + activity.getClass().getName());
		print(activity.getWindow().getDecorView());
	}

	/**
	 * Prints a TextView's text only when the view is shown and the text is not empty, then visits
	 * each child in order.
	 */
	private static void print(View view) {
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
