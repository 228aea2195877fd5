/*
 * Draws count dots in a centred row, using the active bitmap at currentIndex and the normal bitmap
 * elsewhere. The attribute constructor reads colors and dotPadding from the DotProgressBar
 * styleable. Every constructor decodes both bitmaps and takes dotHeight from the normal one.
 * onMeasure sizes a non-exact width to fit the dots, and onDraw uses the same arithmetic to centre
 * them.
 */
package com.quavivex.android.sfreader.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.quavivex.android.AIReader.R;

/**
 * <p>点进度条</p>
 */
public class DotProgressBar extends View {
	
	/** 间距 */
	private int spacing = 10;
	
	private int count;
	
	/** 当前位置 */
	private int currentIndex;
	
	private Paint paint;
	
	/** 正常情况下的圆点图片 */
	private Bitmap normalDot;
	
	/** 选中圆点图片 */
	private Bitmap activeDot;
	
	/** 圆点高度(包括图片占的+透明的) */
	private int dotHeight;
	
	/** 正常状态的颜色 */
	private int inactiveColor;
	
	/** 选中状态的颜色 */
	private int activeColor;
	
	/** 圆点图片四周的空白的宽度 */
	private int dotPadding;
	
	public DotProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DotProgressBar);
        inactiveColor = a.getColor(R.styleable.DotProgressBar_inactiveColor, android.graphics.Color.GRAY);
        activeColor = a.getColor(R.styleable.DotProgressBar_activeColor, Color.parseColor("#1497ad"));
        // Falls back to 5 pixels when the attribute is absent.
        dotPadding = a.getDimensionPixelOffset(R.styleable.DotProgressBar_dotPadding, 5);
        a.recycle();
        loadResources();
	}
	
	/**
	 * These constructors skip the styled attributes, leaving dotPadding and both colors at 0.
	 */
	public DotProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		loadResources();
	}
	
	public DotProgressBar(Context context) {
		super(context);
		loadResources();
	}
	
	private void loadResources() {
		paint = new Paint();
		normalDot = BitmapFactory.decodeResource(getResources(), R.drawable.dot_normal);
		activeDot = BitmapFactory.decodeResource(getResources(), R.drawable.dot_active);
		// If decoding fails, dotHeight stays 0, and onDraw skips the null bitmap.
		if (normalDot != null) {
			dotHeight = normalDot.getHeight();
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		final int width = getMeasuredWidth();
		final int height = getMeasuredHeight();
		
		// Distance between the left edges of neighbouring dots; spacing 10 and dotPadding 5 give
		// 20.
		final int gap = spacing + (dotPadding << 1);
		int diff = (count - 1) < 0 ? 0 : (count - 1);
		// Example: width 200 and count 3 give a row of 2*10 + 10*3 = 50, so (200 - 50) / 2 + 5 =
		// 80, and the dots start at x = 80, 100 and 120.
		float startX = ((width - (diff * spacing + (dotPadding << 1) * count)) >> 1) + dotPadding;
		// Centres the dot vertically; the shift by one halves the free height.
		final float startY = (height - dotHeight) >> 1;
		float posX;
		Bitmap bitmap;
		for (int i = 0; i < count; i++) {
			posX = startX + i * gap;
			bitmap = (i == currentIndex) ? activeDot : normalDot;
			// Null or recycled bitmaps are skipped, so drawing never touches them.
			if (bitmap == null || bitmap.isRecycled()) continue;
			canvas.drawBitmap(bitmap, posX, startY, paint);
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		//wrap_content
		if (widthMode != MeasureSpec.EXACTLY) {	
			int diff = (count - 1) < 0 ? 0 : (count - 1);
			// Example: count 3 with spacing 10 and dotPadding 5 gives 20 + 30 = 50; count 0 gives
			// 0.
			width = spacing * diff + (dotPadding << 1) * count;
		}
		int height = MeasureSpec.getSize(heightMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		//wrap_content
		if (heightMode != MeasureSpec.EXACTLY) {
			height = Math.max(heightMode, dotHeight);
		}
		setMeasuredDimension(width, height);
	}
}
