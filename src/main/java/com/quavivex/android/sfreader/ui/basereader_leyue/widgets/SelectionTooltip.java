/*
 * Popup that shows text beside a highlighted rectangle, with an arrow at it. The constructor
 * builds the content once: an invisible spacer at the top, the text view with the background
 * drawable below it, a top arrow sharing the spacer's row, and a bottom arrow under the text.
 * showAt sets text and size, measures, keeps the box horizontally inside the anchor view, and
 * places it above the rectangle, below it, or centered in the anchor when neither side has room,
 * showing the matching arrow.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue.widgets;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavivex.android.widget.BasePopup;

public final class SelectionTooltip extends BasePopup {

    private Rect padding = new Rect();
    private Drawable background;

    private RelativeLayout container;
    private TextView textView;
    private ImageView topArrow;
    private ImageView bottomArrow;

    public SelectionTooltip(View anchor){
        super(anchor);

        background = getResources().getDrawable(2130837884);
        background.getPadding(padding);

        container = new RelativeLayout(getContext());
        container.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Invisible spacer with the top arrow's image; it reserves that arrow's height so the text
        // box sits at the same place whichever arrow shows.
        ImageView view = new ImageView(getContext());
        view.setId(view.hashCode());
        view.setImageResource(2130837885);
        view.setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams back_params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        back_params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        back_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        view.setLayoutParams(back_params);
        container.addView(view);

        textView = new TextView(getContext());
        textView.setVerticalScrollBarEnabled(true);
        textView.setHorizontalScrollBarEnabled(false);
        textView.setId(textView.hashCode());
        textView.setBackgroundDrawable(background);
        textView.setTextColor(Color.BLACK);
        textView.setMovementMethod(ScrollingMovementMethod.getInstance());
        textView.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams text_params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Negative margins pull the text box up by the background's top padding and the bottom
        // arrow up by its bottom padding, so the arrows overlap the padded edges.
        text_params.topMargin = -padding.top;
        text_params.addRule(RelativeLayout.BELOW,view.getId());
        textView.setLayoutParams(text_params);
        container.addView(textView);

        topArrow = new ImageView(getContext());
        topArrow.setId(topArrow.hashCode());
        topArrow.setImageResource(2130837885);
        topArrow.setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams arrow_params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The top arrow shares the spacer's row; its left margin is set on each showAt.
        arrow_params.addRule(RelativeLayout.ALIGN_TOP,view.getId());
        arrow_params.addRule(RelativeLayout.ALIGN_BOTTOM, view.getId());
        topArrow.setLayoutParams(arrow_params);
        container.addView(topArrow);

        bottomArrow = new ImageView(getContext());
        bottomArrow.setId(bottomArrow.hashCode());
        bottomArrow.setImageResource(2130837883);
        bottomArrow.setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams frontsetter = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        frontsetter.topMargin = -padding.bottom;
        frontsetter.addRule(RelativeLayout.BELOW,textView.getId());
        bottomArrow.setLayoutParams(frontsetter);

        container.addView(bottomArrow);
    }

    @Override
    protected View createContentView() {
        return container;
    }

    /**
     * rc is shifted down in place by the top of the visible display frame, so the caller's RectF
     * changes; null text shows as empty.
     */
    public void showAt(String context, RectF rc, float font_size) {
        if (context == null)
            context = "";

        Rect visibleScreenRect = new Rect();
        anchorView.getWindowVisibleDisplayFrame(visibleScreenRect);
        rc.offset(0, visibleScreenRect.top);
        textView.setText(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, font_size);
        int maxw = anchorView.getWidth();
        int maxh = anchorView.getHeight();
        textView.setMaxWidth(maxw);
        textView.setMaxHeight(maxh);

        container.measure(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        int posWindow[] = new int[2];
        anchorView.getLocationOnScreen(posWindow);

        textView.measure(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // The window takes the container's size, arrows included, while placement below uses only
        // the text box size.
        getPopupWindow().setWidth(container.getMeasuredWidth());
        getPopupWindow().setHeight(container.getMeasuredHeight());

        int h = textView.getMeasuredHeight();
        int w = textView.getMeasuredWidth();

        // Centered on the rectangle, then pulled left to the anchor's right edge, then right to
        // its left edge, which wins when the box is wider than the anchor. Example: anchor at 0
        // and 720 wide, w 300, center 650 gives 500, then 420.
        int left = (int) (rc.centerX() - w / 2);
        if (left + w > posWindow[0] + anchorView.getWidth())
            left = posWindow[0] + anchorView.getWidth() - w;
        if (left < posWindow[0]) {
            left = posWindow[0];
        }

        // Arrow offset inside the box, under the rectangle's center but at least the background
        // padding from each side. Example: center 650, left 420, arrow 20 wide gives 220; 300 -
        // 220 - 20 = 60 leaves room for a right padding up to 60.
        int arrowLeft = (int) (rc.centerX() - left - topArrow.getMeasuredWidth() / 2);
        if (arrowLeft < padding.left)
            arrowLeft = padding.left;
        if (w - arrowLeft - topArrow.getMeasuredWidth() < padding.right)
            arrowLeft = w - topArrow.getMeasuredWidth() - padding.right;

        // Above when the space between the anchor's top and the rectangle fits the text height,
        // with the bottom arrow shown.
        if (rc.top - posWindow[1] >= h) {//弹出框放在高亮文字上方
            bottomArrow.setVisibility(View.VISIBLE);
            topArrow.setVisibility(View.INVISIBLE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomArrow
                    .getLayoutParams();
            params.leftMargin = arrowLeft;
            bottomArrow.setLayoutParams(params);
            showAtOffset(left, (int) (rc.top - h));
        } else if (posWindow[1] + maxh - rc.bottom >= h) {
            bottomArrow.setVisibility(View.INVISIBLE);
            topArrow.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topArrow
                    .getLayoutParams();
            params.leftMargin = arrowLeft;
            topArrow.setLayoutParams(params);
            showAtOffset(left, (int) (rc.bottom));
        } else {//弹出框放在中间
            bottomArrow.setVisibility(View.INVISIBLE);
            topArrow.setVisibility(View.INVISIBLE);
            // No side fits: both arrows hidden and the box centered in the anchor, replacing the
            // clamped left.
            showAtOffset(left = posWindow[0] + (maxw - w) / 2, posWindow[1]
                    + (maxh - h) / 2);
        }
        // Relayout so the arrow margin and visibility set above take effect.
        container.requestLayout();
    }

}
