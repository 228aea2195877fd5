package mm.purchasesdk.core.ui;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Backgrounds of the boxes inside the purchase dialogs: a light rounded box with a thin border.
 */
public final class BackgroundFactory {

	/** 圆角半径（像素） */
	private static final float RADIUS = 6f;

	private BackgroundFactory() {
	}

	private static Drawable box(int fillColor, int borderColor) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setShape(GradientDrawable.RECTANGLE);
		drawable.setCornerRadius(RADIUS * UiResources.widthScale);
		drawable.setColor(fillColor);
		drawable.setStroke(1, borderColor);
		return drawable;
	}

	/**
	 * The box of the tips under a purchase result.
	 */
	public static Drawable create() {
		return box(0xFFEFEFEF, 0xFFD4D4D8);
	}

	/**
	 * The box of the tip on the order page.
	 */
	public static Drawable createTipBackground() {
		return box(0xFFFFF8E1, 0xFFE5C07B);
	}

	/**
	 * The box of the notice on the order page.
	 */
	public static Drawable createNoticeBackground() {
		return box(0xFFFFFFFF, 0xFFD4D4D8);
	}
}
