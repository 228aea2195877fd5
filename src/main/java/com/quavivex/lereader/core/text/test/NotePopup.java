/*
 * Popup that shows a note's text in a bubble with an arrow pointing at a rectangle on the page.
 * The constructor builds the view tree once. Each showText call sets the text, sizes the window
 * from the measured tree, clamps the bubble into the anchor view and places it above, below or
 * centred. Arrow visibility and margins are changed in place, so each call overwrites the layout
 * left by the previous call.
 */
package com.quavivex.lereader.core.text.test;

import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.quavivex.bookformats.R;

public final class NotePopup extends BasePopup {
	private Drawable arrowBackground;

	private RelativeLayout container;
	private ImageView topArrow, bottomArrow;
	private TextView contentView2;

	public NotePopup(View anchorView) {
		super(anchorView);
		arrowBackground = getResources().getDrawable(
				R.drawable.note_arrow_content);
		arrowBackground.getPadding(paddingRect);
		container = new RelativeLayout(getContext());
		container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// An invisible copy of the top arrow, pinned top-left, reserves an arrow-tall row above
		// the text; the visible top arrow sits in that row.
		ImageView dumbView = new ImageView(getContext());
		// Views get ids from their hash codes so the RelativeLayout rules can refer to one
		// another.
		dumbView.setId(dumbView.hashCode());
		dumbView.setImageResource(R.drawable.note_arrow_top);
		dumbView.setVisibility(View.INVISIBLE);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		dumbView.setLayoutParams(params);
		container.addView(dumbView);

		contentView2 = (TextView) LayoutInflater.from(getContext()).inflate(
				R.layout.scroll_text_view, null);
		contentView2.setId(contentView2.hashCode());
		contentView2.setBackgroundDrawable(arrowBackground);
		contentView2.setTextColor(0xffffffff);
		contentView2.setMovementMethod(ScrollingMovementMethod.getInstance());
		contentView2.setGravity(Gravity.CENTER_VERTICAL);
		LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// A negative margin lifts the text by the background's top padding, so the arrow row
		// overlaps that padding.
		params2.topMargin = -paddingRect.top;
		params2.addRule(RelativeLayout.BELOW, dumbView.getId());
		contentView2.setLayoutParams(params2);
		container.addView(contentView2);

		topArrow = new ImageView(getContext());
		topArrow.setId(topArrow.hashCode());
		topArrow.setImageResource(R.drawable.note_arrow_top);
		topArrow.setVisibility(View.INVISIBLE);
		LayoutParams params3 = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params3.addRule(RelativeLayout.ALIGN_TOP, dumbView.getId());
		params3.addRule(RelativeLayout.ALIGN_BOTTOM, dumbView.getId());
		topArrow.setLayoutParams(params3);
		container.addView(topArrow);

		bottomArrow = new ImageView(getContext());
		bottomArrow.setId(bottomArrow.hashCode());

		bottomArrow.setImageResource(R.drawable.note_arrow_bottom);
		bottomArrow.setVisibility(View.INVISIBLE);
		LayoutParams params4 = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// The bottom arrow likewise overlaps the bubble's bottom padding; it has no horizontal
		// rule, so its left margin alone sets its x.
		params4.topMargin = -paddingRect.bottom;
		params4.addRule(RelativeLayout.BELOW, contentView2.getId());
		bottomArrow.setLayoutParams(params4);
		container.addView(bottomArrow);
	}

	@Override
	protected View createContentView() {
		return container;
	}

	private final Rect paddingRect = new Rect();

	public void showText(String text, RectF anchorRectF, float textSize) {
		if (text == null) {
			text = "";
		}

		// Copies the caller's rectangle; it is compared with the anchor view's on-screen location,
		// so it is expected in screen coordinates.
		RectF anchorRect = new RectF(anchorRectF);
		contentView2.setText(text);
		contentView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		int maxWidth = anchorView.getWidth(), maxHeight = anchorView
				.getHeight();
		contentView2.setMaxWidth(maxWidth);
		contentView2.setMaxHeight(maxHeight);

		container.measure(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		int[] pageLocation = new int[2];
		anchorView.getLocationOnScreen(pageLocation);

		contentView2.measure(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		getPopupWindow().setWidth(container.getMeasuredWidth());
		getPopupWindow().setHeight(container.getMeasuredHeight());
		int contentViewHeight = contentView2.getMeasuredHeight();
		int contentViewWidth = contentView2.getMeasuredWidth();
		// Centre the bubble on the anchor, then clamp it inside the anchor view; the left clamp
		// runs last and wins when the bubble is wider than the view. Example: view at x 0, width
		// 1080, bubble 400 wide, anchor centre 1000 gives 800, which is pushed back to 680.
		int rectLeft = (int) (anchorRect.centerX() - contentViewWidth / 2);

		if (rectLeft + contentViewWidth > pageLocation[0]
				+ anchorView.getWidth())
			rectLeft = pageLocation[0] + anchorView.getWidth()
					- contentViewWidth;
		if (rectLeft < pageLocation[0])
			rectLeft = pageLocation[0];
		// The arrow offset is relative to the bubble's left edge and is kept clear of the
		// background padding on both sides; continuing the example with a 40 px arrow: 1000 - 680
		// - 20 = 300.
		int arrowLeft = (int) (anchorRect.centerX() - rectLeft
				- topArrow.getMeasuredWidth() / 2);
		if (arrowLeft < paddingRect.left)
			arrowLeft = paddingRect.left;
		if (contentViewWidth - arrowLeft - topArrow.getMeasuredWidth() < paddingRect.right)
			arrowLeft = contentViewWidth - topArrow.getMeasuredWidth()
					- paddingRect.right;

		// Above the anchor with the bottom arrow if the space from the view's top fits the bubble;
		// else below with the top arrow; else centred with no arrow.
		if (anchorRect.top - pageLocation[1] >= contentViewHeight) {
			// top
			bottomArrow.setVisibility(View.VISIBLE);
			topArrow.setVisibility(View.INVISIBLE);
			LayoutParams params2 = (LayoutParams) bottomArrow.getLayoutParams();
			params2.leftMargin = arrowLeft;
			bottomArrow.setLayoutParams(params2);
			showAtOffset(rectLeft, (int) (anchorRect.top - contentViewHeight));
		} else if (pageLocation[1] + maxHeight - anchorRect.bottom >= contentViewHeight) {
			// bottom
			bottomArrow.setVisibility(View.INVISIBLE);
			topArrow.setVisibility(View.VISIBLE);
			LayoutParams params = (LayoutParams) topArrow.getLayoutParams();
			params.leftMargin = arrowLeft;
			topArrow.setLayoutParams(params);

			showAtOffset(rectLeft, (int) anchorRect.bottom);
		} else {
			bottomArrow.setVisibility(View.INVISIBLE);
			topArrow.setVisibility(View.INVISIBLE);

			showAtOffset(pageLocation[0] + (maxWidth - contentViewWidth) / 2,
					pageLocation[1] + (maxHeight - contentViewHeight) / 2);
		}
		// Re-run layout so the changed arrow margins and visibility take effect.
		container.requestLayout();
	}
}
