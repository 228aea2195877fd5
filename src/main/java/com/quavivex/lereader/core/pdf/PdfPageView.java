/*
 * Renders one PDF page in the background to a bitmap at the view's size, showing a progress bar
 * until it arrives. A page change or resize cancels the running draw and starts another. Height
 * follows the page's aspect ratio, and search hits are painted over the image.
 */
package com.quavivex.lereader.core.pdf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.quavivex.lereader.core.pdf.jni.MuPDFCore;

/**
 * One page of a PDF document, as wide as its parent and as high as the page's proportions need. The
 * page is drawn in the background at the view's width; a progress bar shows until it is ready.
 * Search hits are drawn over the page.
 */
public class PdfPageView extends FrameLayout {

	/**
	 * Colour matrix that maps each colour channel c to 255 - c and keeps alpha, so red 200 becomes
	 * 55.
	 */
	private static final float[] INVERT = { -1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0 };

	private final MuPDFCore core;
	private final ImageView imageView;
	private final ProgressBar progressBar;
	private final Paint highlightPaint = new Paint();
	private final RectF mapped = new RectF();

	/**
	 * -1 means no page yet, and startDraw and onSizeChanged do nothing then.
	 */
	private int page = -1;
	private PointF pageSize;
	private RectF[] searchRegions;
	private Bitmap bitmap;
	private AsyncTask<Void, Void, Bitmap> drawTask;
	private boolean nightMode;

	public PdfPageView(Context context, MuPDFCore core, ProgressBarCustomizer customizer) {
		super(context);
		this.core = core;
		setWillNotDraw(false);
		setBackgroundColor(0xffffffff);
		imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		progressBar = new ProgressBar(context);
		if (customizer != null) {
			customizer.styleProgressBar(progressBar);
		}
		addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		// Alpha 0x40 keeps the highlight translucent, so the page under it still shows.
		highlightPaint.setColor(0x4000a0ff);
	}

	public final int getPage() {
		return page;
	}

	/**
	 * Shows the given page; the old picture and search hits are dropped.
	 */
	public final void setPage(int page, PointF size) {
		// The same page is drawn again only when no bitmap has arrived for it yet.
		if (this.page == page && bitmap != null) {
			return;
		}
		cancelDraw();
		this.page = page;
		this.pageSize = size;
		searchRegions = null;
		imageView.setImageBitmap(null);
		bitmap = null;
		progressBar.setVisibility(VISIBLE);
		requestLayout();
		startDraw();
	}

	/**
	 * The areas of the page, in page points, to mark as search hits; null for none.
	 */
	public final void setSearchRegions(RectF[] regions) {
		searchRegions = regions;
		invalidate();
	}

	/**
	 * Night mode shows the page with inverted colours.
	 */
	public final void setNightMode(boolean night) {
		if (nightMode != night) {
			nightMode = night;
			imageView.setColorFilter(night ? new ColorMatrixColorFilter(new ColorMatrix(INVERT)) : null);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		if (pageSize != null && pageSize.x > 0) {
			// A 612 x 792 page at width 1080 gets 1080 * 792 / 612 = 1397 after truncation; with
			// no size, the parent's height is used.
			height = (int) (width * pageSize.y / pageSize.x);
		}
		super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The bitmap must match the new size; the old picture stays, stretched by FIT_XY, until
		// the new one arrives.
		if ((w != oldw || h != oldh) && page >= 0) {
			cancelDraw();
			startDraw();
		}
	}

	private void startDraw() {
		final int width = getWidth();
		final int height = getHeight();
		final int target = page;
		// Before the first layout there is no size; onSizeChanged starts the draw once there is
		// one.
		if (width <= 0 || height <= 0 || target < 0) {
			return;
		}
		drawTask = new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				// A full ARGB_8888 bitmap at view size takes about 6 MB at 1080 x 1397.
				Bitmap bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				core.drawPage(bm, target);
				return bm;
			}

			@Override
			protected void onPostExecute(Bitmap result) {
				// A result for a page that is no longer shown is dropped, and a cancelled task
				// never reaches this method.
				if (target == page) {
					bitmap = result;
					imageView.setImageBitmap(result);
					progressBar.setVisibility(GONE);
				}
			}
		};
		drawTask.execute();
	}

	private void cancelDraw() {
		if (drawTask != null) {
			drawTask.cancel(true);
			drawTask = null;
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Children are drawn first, so hits lie over the page image and stay unaffected by the
		// night-mode filter.
		super.dispatchDraw(canvas);
		if (searchRegions != null && pageSize != null && pageSize.x > 0) {
			// Page points become pixels here: at width 1080 and a 612-point page the scale is
			// about 1.76, so x 100 maps to about 176.
			float scale = getWidth() / pageSize.x;
			for (RectF region : searchRegions) {
				mapped.set(region.left * scale, region.top * scale, region.right * scale, region.bottom * scale);
				canvas.drawRect(mapped, highlightPaint);
			}
		}
	}
}
