/*
 * Base reading view that draws status decoration around the page: a header or title line, a footer
 * with page text, a battery gauge and a clock, a loading screen and an optional overlay icon.
 * Battery level arrives through a BatteryReceiver registered while the view is attached. The clock
 * asks for redraws through invalidateDrawable. Several drawables and the gauge rectangle are built
 * lazily on first draw and cached in fields; release, resetProgressRect and drawBackground clear
 * them so a later draw rebuilds them. Every draw method shares the inherited textPaint, so each
 * one sets size, alignment and color before use.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.ui.basereader_leyue.ShareParams;
import com.quavivex.android.sfreader.ui.basereader_leyue.widgets.ReaderClockDrawable;
import com.quavivex.android.sfreader.util.DisplayUtils;

public abstract class ClockReadView extends AbsReadView implements ReaderHost {
    private BroadcastReceiver batteryReceiver;
    /**
     * Percentage written by BatteryReceiver. It starts at 100, so the gauge shows full before the
     * first broadcast.
     */
    int batteryLevel;
    protected ShareParams readerModel;
    protected ReaderConfig controller;
    private Drawable pageIndicatorIcon;
    private Drawable backgroundDrawable;
    private int loadingDots;
    private long lastDotTime;
    /**
     * Inner fill area of the battery icon, cached across frames. Null means drawFooter must
     * compute it again.
     */
    private Rect progressRect;
    private ReaderClockDrawable clockDrawable;
    private Drawable overlayIcon;

    /**
     * @param context
     *            The current running context.
     */
    public ClockReadView(Context context, ShareParams readerModel,
                         ReaderConfig controller) {
        super(context);
        this.readerModel = readerModel;
        this.controller = controller;
        batteryLevel = 100;

        clockDrawable = new ReaderClockDrawable(getContext());
        // This routes the clock's self-invalidations to invalidateDrawable below.
        clockDrawable.setCallback(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The null check stops a second attach from registering twice. ACTION_BATTERY_CHANGED is a
        // sticky broadcast, so registering delivers the current level at once.
        if (batteryReceiver == null) {
            batteryReceiver = new BatteryReceiver(this);
            getContext().registerReceiver(batteryReceiver,
                    new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        }

        clockDrawable.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (batteryReceiver != null) {
            // Nulling the field lets the next attach register a fresh receiver. The clock is
            // stopped to match its start on attach.
            getContext().unregisterReceiver(batteryReceiver);
            batteryReceiver = null;
        }

        clockDrawable.stop();
    }
    
    @Override
    public void release() {
        // The lazy null checks in drawFooter, drawLoadingState and drawOverlay load these
        // drawables again on their next draw.
        pageIndicatorIcon = null;
        backgroundDrawable = null;
        overlayIcon = null;
    }

    @Override
    public void invalidateDrawable(Drawable drawable) {
        super.invalidateDrawable(drawable);
        if (drawable.equals(clockDrawable)) {
            invalidate();
        }
    }

    @Override
    protected void resetProgressRect(boolean changeTextSize) {
        // leave progressRect here, at the call of drawFooter(), reset it.
        this.progressRect = null;
    }

    /**
     * The default never shows the overlay. Subclasses override this to decide from x and y, since
     * drawOverlay itself is final.
     */
    protected boolean shouldShowOverlay(int x, int y) {
        return false;
    }

    @Override
    protected final void drawOverlay(Canvas canvas, int x, int y) {
        if (shouldShowOverlay(x, y)) {
            // Icon and bounds are computed once, from the view width at that moment. The right
            // edge is width minus marginRight, the top is 0, and the box is marginLeft plus the
            // icon width wide.
            if (overlayIcon == null) {
                overlayIcon = getResources().getDrawable(R.drawable.reader_arrow_top);
                int w = overlayIcon.getIntrinsicWidth();
                int h = overlayIcon.getIntrinsicHeight();
                Rect rect = new Rect(getWidth() - marginLeft - marginRight - w, 0, getWidth()- marginRight, h);
                overlayIcon.setBounds(rect);
            }
            overlayIcon.draw(canvas);
        }
    }

    @Override
    protected final void drawLoadingState(Canvas canvas, boolean isLoading) {
        // While loading, the normal page background and style text color are used. Otherwise a
        // fixed bitmap background with black text is shown.
        if (isLoading) {
            drawBackground(canvas);
            textPaint.setTextSize(style.getTextSize());
            textPaint.setColor(style.getTextColor());
        } else {
            if (backgroundDrawable == null) {
            	BitmapFactory.Options options = new BitmapFactory.Options(); 
                // RGB_565 uses two bytes per pixel and no alpha, halving the memory of this
                // bitmap.
                options.inPreferredConfig = Bitmap.Config.RGB_565; 
                backgroundDrawable = new BitmapDrawable(
                        BitmapFactory.decodeResource(getContext()
                                .getResources(), R.drawable.ebookreader_couldread_bg,options));
            }
            backgroundDrawable.setBounds(getLeft(), getTop(), getRight(),
                    getBottom());
            backgroundDrawable.draw(canvas);
            textPaint.setTextSize(style.getTextSize());
            textPaint.setColor(0xff000000);
        }

        long deltaTime = System.currentTimeMillis() - lastDotTime;
        // A negative delta, as after the system clock is set back, also advances the dots, so they
        // never stall. The first call always advances, because lastDotTime starts at 0.
        if (deltaTime > 200 || deltaTime < 0) {
            lastDotTime = System.currentTimeMillis();
            loadingDots++;
            if (loadingDots > 3) {
                loadingDots = 1;
            }
        }

        textPaint.setTextAlign(Paint.Align.CENTER);
        String loadingText = getResources().getString(
                R.string.ebookreader_generating_data);
        // Each dot also adds a leading space, keeping the centered text balanced. With two dots
        // the text is two spaces, the string, then two dots.
        for (int i = 0; i < loadingDots; i++) {
            loadingText = " " + loadingText + ".";
        }
        canvas.drawText(loadingText, getWidth() / 2, getHeight() / 2,
                textPaint);
        // Schedules the next frame so the dots keep moving while this state is drawn.
        postInvalidateDelayed(500);
    }

    /**
     * Draws the footer: the footer text, the battery indicator and the clock.
     * @param canvas
     *            The canvas which will be drawn.
     * @param leftFooter
     *            The text of the footer
     */
    protected final void drawFooter(Canvas canvas, String leftFooter) {
        // draw footer text
        textPaint.setTextSize(style.getStatusTextSize());
        // The text is right-aligned, so it ends marginLeft short of the right edge. Subtracting
        // metrics bottom keeps descenders above marginBottom.
        textPaint.setTextAlign(Paint.Align.RIGHT);
        textPaint.setColor(style.getStatusTextColor());

        Paint.FontMetricsInt metricsInt = textPaint.getFontMetricsInt();
        canvas.drawText(leftFooter, getWidth() - marginLeft, getHeight()
                - marginBottom - metricsInt.bottom, textPaint);

        // draw battery icon
        if (pageIndicatorIcon == null) {
            pageIndicatorIcon = getResources().getDrawable(
                    R.drawable.reader_battery);
        }
        // The gauge geometry depends on the status text size, so it is computed only after
        // resetProgressRect clears it.
        if (progressRect == null) {
            int leftMargin = marginLeft;

            // The icon is as wide as the sample text "9/9" and 80% of the font spacing tall. It is
            // then lifted by 10% of the spacing.
            int text_w = (int) textPaint.measureText("9/9");
            int text_h = (int) (textPaint.getFontSpacing() * 0.8);

            Rect batteryRect = new Rect(leftMargin, getHeight() - marginBottom
                    - text_h, text_w + leftMargin, getHeight() - marginBottom);
            int offset = (int) (textPaint.getFontSpacing() * 0.1);
            batteryRect.offset(0, -offset);
            pageIndicatorIcon.setBounds(batteryRect);

            Rect padding = new Rect();
            pageIndicatorIcon.getPadding(padding);
            // The fill area sits inside the icon's drawable padding, with one extra pixel on the
            // left.
            progressRect = new Rect(batteryRect.left + padding.left + 1,
                    batteryRect.top + padding.top, batteryRect.right
                            - padding.right, batteryRect.bottom
                            - padding.bottom);
        }

        pageIndicatorIcon.setColorFilter(style.getStatusTextColor(), (PorterDuff.Mode.SRC_ATOP));
        pageIndicatorIcon.draw(canvas);

        // draw battery progress
        textPaint.setColor(style.getStatusTextColor());
        // The empty share is cut from the left, so the fill grows from the right edge. For
        // example, level 75 and width 40 give bPos 10, filling the right 30 pixels.
        float bPos = (1 - (float) batteryLevel / 100)
                * (float) progressRect.width();
        canvas.drawRect(progressRect.left + bPos, progressRect.top,
                progressRect.right, progressRect.bottom, textPaint);

        // draw clock
        Rect r = pageIndicatorIcon.getBounds();
        // The clock starts 5 dp right of the battery icon and shares its vertical span. Its bounds
        // have zero width, with left equal to right.
        int left = r.right + DisplayUtils.dpToPx(5);
        clockDrawable.setTextSize(style.getStatusTextSize());
        clockDrawable.setTextColor(style.getStatusTextColor());
        clockDrawable.setBounds(left, r.top, left, r.bottom);
        clockDrawable.draw(canvas);
    }

    /**
     * 自动省略多余的内容显示...
     * @param title
     *            The title, for example "ABC&^#%#"
     * @return The ellipsized version, for example "ABC...".
     */
    private static String ellipsize(TextPaint paint, String title, int maxWidth) {
        int measureWidth = 0;
        do {
            // Drops two characters per pass and measures again until the text fits maxWidth. For
            // example, if "ABCDEFG" and "ABCDE" are too wide but "ABC" fits, the result is
            // "ABC...".
            title = title.substring(0, title.length() - 2);
            measureWidth = (int) paint.measureText(title);
        } while (measureWidth > maxWidth);

        return title + "...";
    }

    /**
     * Draws the title on the canvas.
     * @param canvas
     *            The canvas which will be drawn.
     * @param title
     *            The title which will be drawn.
     */
    protected final void drawTitle(Canvas canvas, String title) {
        if (title == null) {
            title = "";
        }

        // draw title
        textPaint.setTextSize(style.getStatusTextSize());
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setColor(style.getStatusTextColor());

        Paint.FontMetricsInt metricsInt = textPaint.getFontMetricsInt();
        int x = marginLeft;
        // FontMetrics top is negative, so subtracting it puts the tallest glyph tops at marginTop.
        int baseLine = marginTop - metricsInt.top;
        int textWidth = (int) textPaint.measureText(title);
        // The title may use 80% of the width between the margins. For example, width 1080 with
        // margins of 40 each gives 1000 * 8 / 10 = 800 pixels.
        int maxTextWidth = (getWidth() - (marginLeft + marginRight)) * 8 / 10;
        if (textWidth > maxTextWidth) {
            title = ellipsize(textPaint, title, maxTextWidth) + " ";
            textWidth = (int) textPaint.measureText(title);
        }
        canvas.drawText(title, x, baseLine, textPaint);
    }
    
    /**
     * 绘制页眉
     * @param canvas
     *            The canvas which will be drawn.
     * @param title
     *            The title which will be drawn.
     */
    protected final void drawHeader(Canvas canvas, String title) {
        if (title == null) {
            title = "";
        }
        textPaint.setTextSize(style.getStatusTextSize());
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setColor(style.getStatusTextColor());

        Paint.FontMetricsInt metricsInt = textPaint.getFontMetricsInt();
        int x = marginLeft;
        int y= marginTop;
        // The layout matches drawTitle: the baseline sits below marginTop by the font's top
        // extent, and the title is ellipsized past 80% of the inner width.
        int baseLine = y - metricsInt.top;
        int textWidth = (int) textPaint.measureText(title);
        int maxTextWidth = (getWidth() - (marginLeft + marginRight)) * 8 / 10;
        if (textWidth > maxTextWidth) {
            title = ellipsize(textPaint, title, maxTextWidth) + " ";
            textWidth = (int) textPaint.measureText(title);
        }
        canvas.drawText(title, x, baseLine, textPaint);
    }

    @Override
    protected final void drawBackground(Canvas canvas) {
        // The loading branch of drawLoadingState calls this method, so every loading frame
        // discards the cached bitmap. The next non-loading frame then decodes it again.
        super.drawBackground(canvas);
        // force backgroundDrawable to be recreated 
        backgroundDrawable = null;
    }
}
