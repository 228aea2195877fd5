/*
 * Shows a cloud of keywords at random positions, sizes and colours, reshuffled by a horizontal
 * swipe, and reports a tapped word's index to a PageIndexListener. setWords picks a random subset
 * into selectedWords. The first onSizeChanged, or any later reload, turns that subset into
 * SearchKeyWordItem rectangles in items: each word goes into the next horizontal band and is
 * tested for collisions against those already placed, then a scale-in animation plays. draw paints
 * the items. A touch highlights a word on down, then on up either reshuffles or notifies the
 * listener. Each reshuffle avoids words shown in earlier rounds until every word has been used.
 */
package com.quavivex.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class SearchKeyWordView extends View {

	private ArrayList<SearchKeyWordItem> items = new ArrayList<SearchKeyWordItem>();
	private ArrayList<? extends LabelProvider> allWords;
	private ArrayList<? extends LabelProvider> selectedWords;
	/**
	 * Indices into allWords already shown in earlier rounds; only the presence of a key is
	 * checked.
	 */
	private HashMap<Integer, Boolean> usedIndices = new HashMap<Integer, Boolean>();

	private float[] textSizes;

	/**
	 * Number of words per round and also the number of horizontal bands; setWords lowers it to the
	 * list size.
	 */
	private int maxWords = 10;

	/**
	 * rowY is the top of the band the next word goes into; rowHeight is viewHeight / maxWords,
	 * e.g. 500 / 10 = 50 px.
	 */
	int rowY, rowHeight;

	private int viewWidth, viewHeight;

	/**
	 * Quotas set by layoutWords from the word count; with 10 words leftLimit is 3, midLimit 2
	 * (integer division before ceil), topLimit 5, bottomLimit 5 and thirdLimit 1.
	 */
	private int leftLimit, midLimit, topLimit, bottomLimit, thirdLimit;

	/**
	 * Counts of placement attempts per zone, compared against the limits above in findPosition;
	 * they grow on every attempt, including rejected ones, and are reset at the end of
	 * layoutWords.
	 */
	private int leftPlaced, midPlaced, topPlaced, bottomPlaced, cornerPlaced;

	/**
	 * Consecutive rejected candidates for the current word; reset to 0 whenever findPosition
	 * returns.
	 */
	private int collisionCount;
	private final int layoutModeOne = 1, layoutModeTwo = 2;
	private int layoutMode = layoutModeOne;

	/**
	 * Lets only the first size change lay out and animate; later layouts come from reload.
	 */
	private boolean laidOut;

	PageIndexListener listener;

	Random random = new Random();

	float touchDownX;

	private int[] colors;

	public SearchKeyWordView(Context context) {
		super(context);
		colors = new int[] { getResources().getColor(2131099712),
				getResources().getColor(2131099713),
				getResources().getColor(2131099714),
				getResources().getColor(2131099715),
				getResources().getColor(2131099716),
				getResources().getColor(2131099717),
				getResources().getColor(2131099718),
				getResources().getColor(2131099719) };
		init();
	}

	public SearchKeyWordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		colors = new int[] { getResources().getColor(2131099712),
				getResources().getColor(2131099713),
				getResources().getColor(2131099714),
				getResources().getColor(2131099715),
				getResources().getColor(2131099716),
				getResources().getColor(2131099717),
				getResources().getColor(2131099718),
				getResources().getColor(2131099719) };
		init();
	}

	public final ArrayList<? extends LabelProvider> getSelectedWords() {
		return selectedWords;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		viewWidth = w;
		viewHeight = h;

		if (!laidOut) {
			laidOut = true;
			layoutWords();
			animateIn();
		}
		super.onSizeChanged(w, h, oldw, oldh);
	}

	private void init() {
		// Being clickable makes View.onTouchEvent claim ACTION_DOWN, so the view keeps receiving
		// the matching ACTION_UP.
		setClickable(true);
		textSizes = new float[] { dpToPx(15), dpToPx(17), dpToPx(19),
				dpToPx(21), dpToPx(23), dpToPx(25) };
	}

	/**
	 * Appends one item per selected word to items without clearing it, so callers clear items
	 * first (reload does); it needs viewWidth and viewHeight, which is why it first runs from
	 * onSizeChanged.
	 */
	private void layoutWords() {
		if (selectedWords == null)
			return;

		int count = selectedWords.size();
		leftLimit = (int) Math.ceil(count / 4f);
		midLimit = (int) Math.ceil(count / 4);
		topLimit = (int) Math.ceil(count / 2f);
		bottomLimit = (int) Math.ceil(count / 2);

		thirdLimit = (int) Math.ceil(count / 10);

		rowHeight = viewHeight / maxWords;

		// Only mode two is used from here: each word gets the next band of rowHeight pixels.
		layoutMode = layoutModeTwo;

		for (int i = 0; i < selectedWords.size(); i++) {

			ArrayList<SearchKeyWordItem> newItems = items;
			String text = selectedWords.get(i).getLabel();
			Paint textPaint = new Paint();
			int colorIndex = randomInRange(0, colors.length);
			textPaint.setColor(colors[colorIndex]);
			int textSizeIndex = randomInRange(0, textSizes.length);
			textPaint.setTextSize(textSizes[textSizeIndex]);
			textPaint.setAntiAlias(true);

			Rect bounds = new Rect();
			// The bounds come back relative to a baseline at y 0 (top is usually negative), so
			// only their size is meaningful at this point.
			textPaint.getTextBounds(text, 0, text.length(), bounds);

			// save the width and height of the text, then move the bounds
			// to the chosen top-left point, keeping the text size.
			int textWidth = bounds.width();
			int textHeight = bounds.height();

			Point loc = findPosition(bounds.width(), bounds.height(), 0, 0);

			bounds.top = loc.y;
			bounds.left = loc.x;
			bounds.right = bounds.left + textWidth;
			// bounds.bottom becomes the baseline at which draw paints the text.
			bounds.bottom = bounds.top + textHeight;

			newItems.add(new SearchKeyWordItem(this, text, textPaint, bounds));
		}

		// Reset so the next layoutWords starts with empty quotas and from the first band.
		leftPlaced = midPlaced = topPlaced = bottomPlaced = cornerPlaced = 0;

		rowY = 0;
	}

	// 动态计算位置，并将控件进行排版
	private Point findPosition(int width, int height, int normalZoneMin,
			int normalZoneMax) {

		// Loops until a rectangle clear of all items is found and returns its top-left corner. After 100
		// misses (a view too small for the words), the next rectangle is taken even if it overlaps.
		// normalZoneMin and normalZoneMax both 0 mean the whole height.
		while (true) {
			int x = 0;
			int y = 0;

			// 模式1
			if (layoutMode == layoutModeOne) {
				if (leftPlaced < leftLimit) {
					x = randomInRange(0, viewWidth / 5);
					leftPlaced++;
				} else if (leftPlaced == leftLimit && midPlaced < midLimit) {
					x = randomInRange(viewWidth / 2 - viewWidth / 4,
							viewWidth / 2 + viewWidth / 4);
					leftPlaced++;
				} else {
					x = randomInRange(0, viewWidth);
				}

				if (midPlaced == midLimit && topPlaced < topLimit) {
					y = randomInRange(0, viewHeight / 5);
					topPlaced++;
				} else if (topPlaced == topLimit
						&& bottomPlaced < bottomLimit) {
					y = randomInRange(viewHeight / 2 - viewHeight / 4,
							viewHeight / 2 + viewHeight / 4);
					bottomPlaced++;
				} else if (bottomPlaced == bottomLimit
						&& cornerPlaced < thirdLimit) {
					y = randomInRange(viewHeight - viewHeight / 4,
							viewHeight);
					cornerPlaced++;
				} else {
					if (normalZoneMin == 0 && normalZoneMax == 0) {

						y = randomInRange(0, viewHeight);
					} else {

						y = randomInRange(normalZoneMin, normalZoneMax);
					}
				}
				// 模式2
			} else if (layoutMode == layoutModeTwo) {
				// Mode two x: the left fifth while the left quota lasts (skipped while fewer than
				// two items exist), then the middle half while the middle quota lasts, otherwise
				// anywhere. For the first word leftPlaced is 0 and below leftLimit, so neither
				// quota branch applies and x is anywhere.
				if (items.size() > 1 && leftPlaced < leftLimit) {
					x = randomInRange(0, viewWidth / 5);
					leftPlaced++;
				} else if (leftPlaced == leftLimit && midPlaced < midLimit) {
					x = randomInRange(viewWidth / 2 - viewWidth / 4,
							viewWidth / 2 + viewWidth / 4);
					midPlaced++;
				} else {
					x = randomInRange(0, viewWidth);
				}
				// While bands remain, y lies in [rowY, rowY + rowHeight); after the last band the
				// zone arguments decide.
				if (rowY < viewHeight) {
					y = randomInRange(rowY, rowY + rowHeight);
				} else {
					if (normalZoneMin == 0 && normalZoneMax == 0) {
						y = randomInRange(0, viewHeight);
					} else {
						y = randomInRange(normalZoneMin, normalZoneMax);
					}
				}
			}

			// Pulls a word that would cross the right edge back to end 10 px inside it; e.g. width
			// 500 and a 120 px word at x 450 moves to x 370.
			if (x + width > viewWidth) {
				x = viewWidth - width - 10;
			}

			// Same for the bottom, with >= so a word ending exactly on the edge is also moved up.
			if (y + height >= viewHeight) {
				y = viewHeight - height - 10;
			}

			Rect size = new Rect(x, y, x + width, y + height);
			boolean collision = overlapsAny(size);
			// Any accepted position, clear or forced, advances rowY so the next word moves down
			// one band.
			if (!collision || collisionCount >= 100) {
				collisionCount = 0;
				rowY += rowHeight;
				return new Point(x, y);
			}

			collisionCount++;

			// too many fruitless search attempts; widen the search zone
			if (collisionCount >= 10) {
				// whole height when the rect is in the top half, else the bottom half
				if (size.top <= viewHeight / 2) {
					normalZoneMin = 0;
					normalZoneMax = viewHeight;
				} else {
					normalZoneMin = viewHeight / 2;
					normalZoneMax = viewHeight;
				}
			} else {
				// Before ten misses the zone resets to 0/0, meaning the whole height; the zone
				// only takes effect once rowY has passed viewHeight.
				normalZoneMin = normalZoneMax = 0;
			}
		}
	}

	/**
	 * Inclusive comparisons mean rectangles that merely share an edge count as overlapping.
	 */
	private boolean overlapsAny(Rect size) {

		boolean overlaps = false;

		for (int i = 0; i < items.size(); i++) {

			Rect r = items.get(i).bounds;
			boolean overlapsTopLeft = (size.left <= r.right
					&& size.top <= r.bottom && size.right >= r.left && size.bottom >= r.top);
			boolean overlapsBottomRight = (size.right >= r.left
					&& size.bottom >= r.top && size.left <= r.right && size.top <= r.bottom);

			if (overlapsTopLeft || overlapsBottomRight) {
				overlaps = true;
				break;
			}
		}

		return overlaps;
	}

	/**
	 * Returns a value in [min, max); e.g. (0, 5) gives 0 to 4, and (7, 5) falls back to min 0 and
	 * also gives 0 to 4. A max of 0 returns 0 without calling Random.
	 */
	private int randomInRange(int min, int max) {
		if (max == 0)
			return 0;
		if (min >= max)
			min = 0;

		return random.nextInt(max - min) + min;
	}

	/**
	 * Paints the words after the base drawing, so they sit above the background; items are drawn
	 * in order, so later words cover earlier ones where they overlap.
	 */
	public void draw(Canvas canvas) {
		super.draw(canvas);

		for (SearchKeyWordItem item : items) {

			Paint paint = new Paint();
			paint.setColor(0xFFFFFFFF);

			if (item.highlighted) {
				// fill the bounds with the word's paint and draw the text in
				// white on top
				Rect highlightRect = new Rect();
				highlightRect.left = item.bounds.left;
				highlightRect.top = item.bounds.top;
				highlightRect.right = item.bounds.right;
				// Extends the fill by the font's descent below the baseline so descenders stay
				// inside the highlight.
				highlightRect.bottom = item.bounds.bottom
						+ (int) item.paint.descent();
				canvas.drawRect(highlightRect, item.paint);
				// The white paint takes the word's size so the highlighted text matches its normal
				// rendering.
				paint.setTextSize(item.paint.getTextSize());
				canvas.drawText(item.text, item.bounds.left, item.bounds.bottom,
						paint);
			} else {
				canvas.drawText(item.text, item.bounds.left, item.bounds.bottom,
						item.paint);
			}
		}
	}

	// touch event;
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {

			// mark touched
			Point point = new Point((int) event.getX(), (int) event.getY());
			markPressed(point);
			touchDownX = event.getX();

		} else if (event.getAction() == MotionEvent.ACTION_UP) {

			// A horizontal travel of at least a fifth of the width counts as a swipe and
			// reshuffles; e.g. 500 px wide needs 100 px. Otherwise the up position is handled as a
			// tap.
			if (Math.abs(touchDownX - event.getX()) >= viewWidth / 5) {
				reload();

			} else {
				Point point = new Point((int) event.getX(), (int) event.getY());
				handleTapAt(point);
			}

		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	/**
	 * Drops the current items, picks a new word subset, lays it out at the current size and
	 * replays the scale-in.
	 */
	public final void reload() {

		items.clear();

		chooseRandomWords(); // reshuffle

		layoutWords();

		animateIn();

	}

	/**
	 * Scales the whole view from 0 to full size about its centre over 500 ms; nothing plays if no
	 * words were chosen.
	 */
	private void animateIn() {
		if (selectedWords == null)
			return;

		ScaleAnimation a = new ScaleAnimation(0f, 1f, 0f, 1f,
				Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF,
				.5f);
		a.setDuration(500);
		startAnimation(a);
	}

	/**
	 * Builds a fresh list of maxWords entries; the previous selectedWords list is emptied,
	 * including for any caller still holding it from getSelectedWords.
	 */
	private void chooseRandomWords() {
		if (allWords == null)
			return;

		if (selectedWords != null) {
			selectedWords.clear();
			selectedWords = null;
		}

		ArrayList<LabelProvider> toShow = new ArrayList<LabelProvider>();
		ArrayList<Integer> usedInThisRound = new ArrayList<Integer>();
		int maxIndex = allWords.size();

		// pick maxWords random words
		for (int i = 1; i <= maxWords; i++) {
			int index;

			// Once every index has been used, the history restarts holding only this round's
			// picks, so a round never repeats a word. E.g. with 12 words and 10 per round, the
			// second round takes the 2 unused ones, the history resets to those 2, and the other 8
			// come from the remaining 10.
			if (usedIndices.size() == allWords.size()) {

				usedIndices.clear();
				for (int j = 0; j < usedInThisRound.size(); j++) {
					usedIndices.put(usedInThisRound.get(j), true);
				}
			}

			// Retries until it hits an index not in usedIndices; this relies on maxWords not
			// exceeding the list size.
			while (true) {
				index = randomInRange(0, maxIndex);
				if (usedIndices.get(index) == null) {
					usedIndices.put(index, true);
					break;
				}
			}

			toShow.add(allWords.get(index));
			usedInThisRound.add(index);
		}
		selectedWords = toShow;
	}

	/**
	 * Highlights only the first item in items order that contains the point, then redraws.
	 */
	private void markPressed(Point point) {
		for (int i = 0; i < items.size(); i++) {
			Rect bounds = items.get(i).bounds;
			if (point.x >= bounds.left && point.x <= bounds.right
					&& point.y >= bounds.top && point.y <= bounds.bottom) {
				items.get(i).highlighted = true;
				invalidate();
				break;
			}
		}
	}

	/**
	 * Fires the listener with the item's index in items, which matches its position in
	 * selectedWords. This happens only if the preceding down highlighted that item, i.e. down and
	 * up landed on the same word.
	 */
	private void handleTapAt(Point point) {
		// look for the one that was touched
		for (int i = 0; i < items.size(); i++) {
			Rect bounds = items.get(i).bounds;
			if (point.x >= bounds.left && point.x <= bounds.right
					&& point.y >= bounds.top && point.y <= bounds.bottom) {
				if (items.get(i).highlighted) {
					if (listener != null) {
						listener.onPageIndex(i);
					}
				}
				break;
			}
		}

		// reset "touched/pressed"
		for (int i = 0; i < items.size(); i++) {
			items.get(i).highlighted = false;
		}
		invalidate();
	}

	private float dpToPx(float dp) {
		// Adds 0.5 as a rounding bias but returns a float; e.g. density 2 turns 15 dp into 30.5.
		return getResources().getDisplayMetrics().density * dp + 0.5f;
	}

	public final void setListener(PageIndexListener listener) {
		this.listener = listener;
	}

	// 设置关键词列表
	public final void setWords(ArrayList<? extends LabelProvider> allWords2) {
		// Ignores null or empty input. A different list passed earlier is emptied by this view, so
		// the caller gives up that list. usedIndices is cleared because its indices refer to the
		// old list. Words are only chosen here; they appear after the first size change or the
		// next reload.
		if (allWords2 == null || allWords2.size() <= 0)
			return;

		if (allWords != null && allWords != allWords2) {
			allWords.clear();
			allWords = null;
		}

		allWords = allWords2;
		usedIndices.clear();

		// Capping keeps each round able to find maxWords distinct indices; a later, longer list
		// never raises the cap again.
		if (allWords.size() < maxWords) {
			maxWords = allWords.size();
		}

		chooseRandomWords();
	}

}
