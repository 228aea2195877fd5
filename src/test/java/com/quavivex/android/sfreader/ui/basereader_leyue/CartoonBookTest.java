package com.quavivex.android.sfreader.ui.basereader_leyue;

import static com.quavivex.android.Screens.find;
import static com.quavivex.android.Screens.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.quavivex.android.AppTestRunner;
import com.quavivex.android.download.DownloadTable;
import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.entity.DownloadInfo;
import com.quavivex.android.sfreader.model.bookShelf.BookShelfViewModelLeyue;
import com.quavivex.android.sfreader.presenter.DownloadPresenterLeyue;
import com.quavivex.android.sfreader.ui.basereader_leyue.view.EpubCartoonView;
import com.quavivex.android.sfreader.ui.basereader_leyue.view.NetEpubCartoonView;
import com.quavivex.android.sfreader.ui.specific.BookCatalogListActivity;
import com.quavivex.android.sfreader.ui.specific.ContentInfoActivityLeyue;
import com.quavivex.android.sfreader.ui.specific.MainActivity;
import com.quavivex.android.sfreader.util.AppConfig;
import com.quavivex.lereader.core.cartoon.photoview.PhotoView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Cartoon books (book type 漫画): a chapter a picture, shown page by page, turned by a tap at a side
 * and zoomed by a double tap; from a downloaded EPUB and online from the store.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CartoonBookTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void aDownloadedCartoonShowsItsPicturesTurnsOnATapAndZoomsOnADoubleTap() throws Exception {
		int[] colours = { 0xFFC0392B, 0xFF27AE60, 0xFF2980B9 };
		// on the shelf as a finished download of a cartoon of the store leaves it: the file in the book folder
		File file = new File(AppConfig.bookDir, "2101.epub");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(epub(colours));
		}
		DownloadInfo info = new DownloadInfo();
		info.contentId = "2101";
		info.contentName = "三页漫画";
		info.contentType = "漫画";
		info.state = DownloadTable.STATE_FINISHED;
		assertTrue(DownloadPresenterLeyue.insertIfAbsent(info));
		BaseReaderActivityLeyue reader = open(shelfRow("三页漫画"), colours[0]);
		assertTrue(reader.mReadView.getContentView() instanceof EpubCartoonView);
		assertEquals(3, reader.mReadView.getHost().getChapterList().size());

		tap(reader, 300, 0);
		assertEquals(colours[1], centre(reader));
		tap(reader, 20, 0);
		assertEquals(colours[0], centre(reader));

		// a double tap zooms the page in, and it stays where it is
		tap(reader, 300, 100);
		assertTrue(find(reader.mReadView.getContentView(), PhotoView.class).getScale() > 1.5f);
		assertEquals(0, reader.mReadView.getHost().getCurrentChapterIndex());
	}

	@Test
	public void anOnlineCartoonFromTheCatalogueShowsTheServersPicturesAndAPaidPageOffersToBuy() throws Exception {
		// the detail page of the book, as a store page's link opens it
		ContentInfoActivityLeyue.openActivity(Robolectric.buildActivity(MainActivity.class).setup().get(), "2001");
		Activity detail = next(ContentInfoActivityLeyue.class);
		idleFor(5000, () -> shown(detail.getWindow().getDecorView(), "目录") != null);
		click(shown(detail.getWindow().getDecorView(), "目录"));
		Activity catalogue = next(BookCatalogListActivity.class);
		idleFor(5000, () -> shown(catalogue.getWindow().getDecorView(), "拜师学艺") != null);
		click(shown(catalogue.getWindow().getDecorView(), "拜师学艺"));
		// books.json's 2001: page 2 green, page 3 (paid from feeStart 3) blue
		BaseReaderActivityLeyue reader = open(shadowOf(app).getNextStartedActivity(), 0xFF27AE60);
		assertTrue(reader.mReadView.getContentView() instanceof NetEpubCartoonView);
		assertEquals("拜师学艺", reader.mReadView.getHost().getCurrentChapter().getHref());

		tap(reader, 300, 0);
		assertTrue(ReaderFormatsTest.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("本章节需要购买后阅读"));
		assertEquals(1, reader.mReadView.getHost().getCurrentChapterIndex());
		assertEquals(0xFF27AE60, centre(reader));

		// a cartoon on the shelf that the store no longer has: the reader says so and closes
		DownloadInfo gone = new DownloadInfo();
		gone.contentId = "2999";
		gone.contentName = "下架的漫画";
		gone.contentType = "漫画";
		gone.state = 6;
		assertTrue(DownloadPresenterLeyue.insertIfAbsent(gone));
		BaseReaderActivityLeyue closed = Robolectric.buildActivity(BaseReaderActivityLeyue.class, shelfRow("下架的漫画")).setup().get();
		idleFor(5000, closed::isFinishing);
		assertTrue(closed.isFinishing());
		assertEquals("该书已下架", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_message)).getText().toString());
	}

	// ---- the screens

	/** the reader a tap on the shelf's row of the book starts */
	static Intent shelfRow(String title) throws Exception {
		View root = Robolectric.buildActivity(MainActivity.class).setup().get().getWindow().getDecorView();
		AbsListView[] shelf = new AbsListView[1];
		int[] row = { -1 };
		idleFor(3000, () -> {
			shelf[0] = find(root, AbsListView.class);
			for (int i = 0; shelf[0] != null && i < shelf[0].getCount(); i++) {
				if (title.equals(((BookShelfViewModelLeyue.ItemViewModel) shelf[0].getItemAtPosition(i)).bTitle.get())) {
					row[0] = i;
				}
			}
			return row[0] >= 0;
		});
		shelf[0].performItemClick(null, row[0], 0);
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** the reader the app started, at a phone's size, once its page shows the colour */
	private BaseReaderActivityLeyue open(Intent intent, int colour) throws Exception {
		BaseReaderActivityLeyue reader = Robolectric.buildActivity(BaseReaderActivityLeyue.class, intent).setup().get();
		View content = reader.getWindow().getDecorView();
		idleFor(8000, () -> {
			content.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
			content.layout(0, 0, 320, 470);
			return reader.isInit && centre(reader) == colour;
		});
		frames(reader);
		assertEquals(colour, centre(reader));
		return reader;
	}

	<T extends Activity> T next(Class<T> type) {
		return Robolectric.buildActivity(type, shadowOf(app).getNextStartedActivity()).setup().get();
	}

	/** a tap at x half-way down the page, and a second one after the gap (ms) when it is above 0; then the frames of a second */
	private static void tap(BaseReaderActivityLeyue reader, float x, long gap) {
		long t = SystemClock.uptimeMillis();
		for (long at : gap > 0 ? new long[] { t, t + gap } : new long[] { t }) {
			reader.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, x, 300, 0));
			reader.dispatchTouchEvent(MotionEvent.obtain(at, at + 50, MotionEvent.ACTION_UP, x, 300, 0));
		}
		frames(reader);
	}

	/** a second of frames drawn as the screen does, so that the pages settle */
	private static void frames(BaseReaderActivityLeyue reader) {
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
			centre(reader);
		}
	}

	/** the colour in the middle of the page drawn now */
	private static int centre(BaseReaderActivityLeyue reader) {
		Bitmap bitmap = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
		reader.mReadView.getContentView().draw(new Canvas(bitmap));
		return bitmap.getPixel(160, 235);
	}

	/** the view that shows the text, after a layout at a phone's size; null when none does */
	static View shown(View view, String text) {
		if (view.getParent() == null || !(view.getParent() instanceof View)) {
			view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
			view.layout(0, 0, 480, 800);
		}
		if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = shown(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** a tap on the view, which its clickable parent (a list's row) takes */
	static void click(View view) {
		while (!view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof AbsListView)) {
			view = (View) view.getParent();
		}
		if (view.getParent() instanceof AbsListView) {
			AbsListView list = (AbsListView) view.getParent();
			int position = list.getPositionForView(view);
			list.performItemClick(view, position, list.getItemIdAtPosition(position));
		} else {
			view.performClick();
		}
	}

	/** An EPUB whose chapters each show one picture, a plain one of each colour */
	static byte[] epub(int... colours) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			StringBuilder manifest = new StringBuilder();
			StringBuilder spine = new StringBuilder();
			StringBuilder nav = new StringBuilder();
			for (int i = 0; i < colours.length; i++) {
				manifest.append("<item id=\"c").append(i).append("\" href=\"c").append(i).append(".html\"/>");
				spine.append("<itemref idref=\"c").append(i).append("\"/>");
				nav.append("<navPoint playOrder=\"").append(i + 1).append("\"><navLabel><text>第").append(i + 1)
						.append("页</text></navLabel><content src=\"c").append(i).append(".html\"/></navPoint>");
				ReaderFormatsTest.put(zip, "OEBPS/c" + i + ".html", "<html><body><img src=\"p" + i + ".png\"/></body></html>");
				BufferedImage picture = new BufferedImage(240, 320, BufferedImage.TYPE_INT_RGB);
				java.awt.Graphics2D g = picture.createGraphics();
				g.setColor(new java.awt.Color(colours[i]));
				g.fillRect(0, 0, 240, 320);
				g.dispose();
				zip.putNextEntry(new ZipEntry("OEBPS/p" + i + ".png"));
				ImageIO.write(picture, "png", zip);
				zip.closeEntry();
			}
			ReaderFormatsTest.put(zip, "META-INF/container.xml", "<container><rootfiles><rootfile full-path=\"OEBPS/content.opf\"/></rootfiles></container>");
			ReaderFormatsTest.put(zip, "OEBPS/content.opf", "<package><manifest><item id=\"ncx\" href=\"toc.ncx\"/>" + manifest
					+ "</manifest><spine toc=\"ncx\">" + spine + "</spine></package>");
			ReaderFormatsTest.put(zip, "OEBPS/toc.ncx", "<ncx><navMap>" + nav + "</navMap></ncx>");
		}
		return bytes.toByteArray();
	}
}
