package com.quavivex.android.sfreader.ui.basereader_leyue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.quavivex.android.AppTestRunner;
import com.quavivex.android.sfreader.entity.FileInfo;
import com.quavivex.android.sfreader.model.bookShelf.BookShelfViewModelLeyue;
import com.quavivex.android.sfreader.ui.specific.MainActivity;
import com.quavivex.android.sfreader.wifiTransfer.ImportBookModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class ReaderFormatsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void explore() throws Exception {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < 60; i++) {
			body.append("<p>第").append(i).append("段，这是一段用来测试分页的文字。</p>");
		}
		File book = epub("测试书.epub", body.toString(), "<p>第二章的文字。</p>");
		BaseReaderActivityLeyue reader = openFromShelf(book, "测试书");
		System.out.println("finishing=" + reader.isFinishing() + " init=" + reader.isInit + " toast=" + toast());
		View page = reader.mReadView.getContentView();
		System.out.println("view=" + page.getClass() + " size=" + page.getWidth() + "x" + page.getHeight());
		com.quavivex.android.sfreader.ui.basereader_leyue.view.BaseReaderView v = (com.quavivex.android.sfreader.ui.basereader_leyue.view.BaseReaderView) page;
		System.out.println("total=" + v.getTotalPages() + " chapters=" + v.getChapterList().size() + " pages=" + reader.mReadView.getPageCount());
		android.graphics.Bitmap bmp = android.graphics.Bitmap.createBitmap(320, 470, android.graphics.Bitmap.Config.ARGB_8888);
		page.draw(new android.graphics.Canvas(bmp));
		int bg = bmp.getPixel(160, 200); int diff = 0;
		for (int y = 60; y < 400; y++) for (int x = 20; x < 300; x++) if (bmp.getPixel(x, y) != bg) diff++;
		System.out.println("bg=" + Integer.toHexString(bg) + " inked=" + diff);
		java.io.FileOutputStream o = new java.io.FileOutputStream("/tmp/p11a-page.png"); bmp.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, o); o.close();
	}

	static void idleFor(long millis, BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end && !done.getAsBoolean()) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
	}

	static String toast() {
		android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
		if (t == null) return null;
		TextView v = t.getView().findViewById(com.quavivex.android.sfreader.R.id.toast_message);
		return v.getText().toString();
	}

	/** Puts the file on the shelf as an imported book, taps its row and opens the reader it starts. */
	private BaseReaderActivityLeyue openFromShelf(File file, String title) throws Exception {
		new ImportBookModel(RuntimeEnvironment.getApplication()).addBook(new FileInfo(file.getPath(), file.getName(), null));
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View root = main.getWindow().getDecorView();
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
		Intent read = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		BaseReaderActivityLeyue reader = Robolectric.buildActivity(BaseReaderActivityLeyue.class, read).setup().get();
		idleFor(5000, () -> reader.isInit || reader.isFinishing());
		View content = reader.getWindow().getDecorView();
		content.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
		content.layout(0, 0, 320, 470);
		idleFor(1000, () -> false);
		return reader;
	}

	static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private File epub(String name, String... chapters) throws IOException {
		File file = folder.newFile(name);
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
			put(zip, "META-INF/container.xml", "<container><rootfiles><rootfile full-path=\"OEBPS/content.opf\"/></rootfiles></container>");
			StringBuilder manifest = new StringBuilder();
			StringBuilder spine = new StringBuilder();
			StringBuilder nav = new StringBuilder();
			for (int i = 0; i < chapters.length; i++) {
				manifest.append("<item id=\"c").append(i).append("\" href=\"c").append(i).append(".html\"/>");
				spine.append("<itemref idref=\"c").append(i).append("\"/>");
				nav.append("<navPoint playOrder=\"").append(i + 1).append("\"><navLabel><text>第").append(i + 1)
						.append("章</text></navLabel><content src=\"c").append(i).append(".html\"/></navPoint>");
				put(zip, "OEBPS/c" + i + ".html", "<html><body>" + chapters[i] + "</body></html>");
			}
			put(zip, "OEBPS/content.opf", "<package xmlns:dc=\"http://purl.org/dc/elements/1.1/\"><metadata><dc:title>测试书</dc:title></metadata><manifest><item id=\"ncx\" href=\"toc.ncx\"/>"
					+ manifest + "</manifest><spine toc=\"ncx\">" + spine + "</spine></package>");
			put(zip, "OEBPS/toc.ncx", "<ncx><navMap>" + nav + "</navMap></ncx>");
		}
		return file;
	}

	private static void put(ZipOutputStream zip, String name, String text) throws IOException {
		zip.putNextEntry(new ZipEntry(name));
		zip.write(text.getBytes(StandardCharsets.UTF_8));
		zip.closeEntry();
	}
}
