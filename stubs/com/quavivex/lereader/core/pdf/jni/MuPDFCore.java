/*
 * Stand-in for the native PDF library (libpdf.so, reached through JNI), which cannot be had: this
 * class has the Java interface of that binding and renders pages with the platform's
 * android.graphics.pdf.PdfRenderer instead. The platform renderer gives no outline and no text,
 * so getOutline returns null and searchPage finds nothing; encrypted documents cannot be opened,
 * so authenticatePassword always fails.
 */
package com.quavivex.lereader.core.pdf.jni;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;

public class MuPDFCore {

	private ParcelFileDescriptor descriptor;
	private PdfRenderer renderer;
	private boolean needsPassword;

	public MuPDFCore(String path) throws Exception {
		descriptor = ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
		try {
			renderer = new PdfRenderer(descriptor);
		} catch (SecurityException e) {
			needsPassword = true;
		} catch (IOException e) {
			descriptor.close();
			throw e;
		}
	}

	public synchronized boolean needsPassword() {
		return needsPassword;
	}

	public synchronized boolean authenticatePassword(String password) {
		return false;
	}

	public synchronized int countPages() {
		return renderer != null ? renderer.getPageCount() : 0;
	}

	/**
	 * The size of the page in points.
	 */
	public synchronized PointF getPageSize(int page) {
		if (renderer == null || page < 0 || page >= renderer.getPageCount()) {
			return new PointF(0, 0);
		}
		PdfRenderer.Page p = renderer.openPage(page);
		try {
			return new PointF(p.getWidth(), p.getHeight());
		} finally {
			p.close();
		}
	}

	/**
	 * Draws the whole page scaled to the bitmap, on white.
	 */
	public synchronized void drawPage(Bitmap bitmap, int page) {
		bitmap.eraseColor(Color.WHITE);
		if (renderer == null || page < 0 || page >= renderer.getPageCount()) {
			return;
		}
		PdfRenderer.Page p = renderer.openPage(page);
		try {
			Matrix matrix = new Matrix();
			matrix.setScale(bitmap.getWidth() / (float) p.getWidth(), bitmap.getHeight() / (float) p.getHeight());
			p.render(bitmap, null, matrix, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
		} finally {
			p.close();
		}
	}

	public synchronized OutlineItem[] getOutline() {
		return null;
	}

	/**
	 * The areas of the page, in points, where the text occurs.
	 */
	public synchronized RectF[] searchPage(int page, String text) {
		return new RectF[0];
	}

	public synchronized void onDestroy() {
		if (renderer != null) {
			renderer.close();
			renderer = null;
		}
		if (descriptor != null) {
			try {
				descriptor.close();
			} catch (IOException e) {
				// already closed
			}
			descriptor = null;
		}
	}
}
