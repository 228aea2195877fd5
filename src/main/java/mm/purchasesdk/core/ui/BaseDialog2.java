/*
 * Gives the purchase dialogs a shared set of images and page-building helpers, each returning a
 * view the subclass adds to its own layout. prepare loads the images once from the assets; the
 * helpers that use an image call prepare themselves, so they work in any order, while
 * createTitleView and createFooterView need no images. Sizes and margins come from UiResources and
 * the corner radius from DeviceUtil.scale, so pages scale with the screen.
 */
package mm.purchasesdk.core.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mm.purchasesdk.core.message.PayCallback;
import mm.purchasesdk.core.util.DeviceUtil;

/**
 * Base of the purchase dialogs: the request being paid, the shared images (header, back and
 * finish buttons, confirm button) and the common parts of a page (header, title bar, button row,
 * footer). The images are read from the SDK's assets by prepare(); a missing asset leaves its
 * part without an image.
 */
public abstract class BaseDialog2 extends Dialog {

	/** 圆角半径（像素，按屏幕缩放） */
	protected float cornerRadius;
	/** 同cornerRadius */
	protected float cornerSize;

	/** 支付请求 */
	protected PayCallback payCallback;

	/**
	 * These stay null until prepare runs, and remain null when their asset cannot be read; the
	 * helpers below check for null or pass it on as no image.
	 */
	protected Drawable headerBackground;
	protected Bitmap backButtonImage;
	protected Bitmap finishButtonImage;
	protected Drawable confirmButtonBackground;

	private final Context baseContext;
	private boolean prepared;

	public BaseDialog2(Context context, int theme, PayCallback payCallback) {
		super(context, theme);
		this.baseContext = context;
		this.payCallback = payCallback;
		// With DeviceUtil.scale 1.5 the radius is 12 pixels; cornerSize copies the value, so
		// changing one field later does not change the other.
		this.cornerRadius = 8f * DeviceUtil.scale;
		this.cornerSize = this.cornerRadius;
	}

	/**
	 * Loads the shared images; later calls do nothing.
	 */
	protected void prepare() {
		// The flag is set before loading, so a failed or partial load is not retried on later
		// calls.
		if (prepared) {
			return;
		}
		prepared = true;
		// Wrapped in a drawable only when read; otherwise createHeaderView leaves the header
		// without a background.
		Bitmap header = UiResources.getBitmap(baseContext, "mmiap/image/vertical/title_bar.png");
		if (header != null) {
			headerBackground = new BitmapDrawable(header);
		}
		backButtonImage = UiResources.getBitmap(baseContext, "mmiap/image/vertical/back.png");
		finishButtonImage = UiResources.getBitmap(baseContext, "mmiap/image/vertical/finish.png");
		confirmButtonBackground = loadNinePatch("mmiap/image/vertical/btn_confirm.9.png");
	}

	/**
	 * Same as prepare, for dialogs that build their page in show().
	 */
	protected void initLayout() {
		prepare();
	}

	private Drawable loadNinePatch(String fileName) {
		Bitmap bitmap = UiResources.getBitmap(baseContext, fileName);
		if (bitmap == null) {
			return null;
		}
		// A .9.png read as a plain bitmap may carry no nine-patch chunk; the image is then used as
		// an ordinary drawable and stretched whole instead of by its patches.
		byte[] chunk = bitmap.getNinePatchChunk();
		if (chunk == null || !NinePatch.isNinePatchChunk(chunk)) {
			return new BitmapDrawable(bitmap);
		}
		// The empty Rect gives the drawable zero padding.
		return new NinePatchDrawable(bitmap, chunk, new Rect(), null);
	}

	/**
	 * A filled rectangle with the given corner radii (top left, top right, bottom right, bottom
	 * left).
	 */
	protected Drawable createRoundedBackground(float topLeft, float topRight, float bottomRight,
			float bottomLeft, int color) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setShape(GradientDrawable.RECTANGLE);
		// GradientDrawable takes eight values, an x and a y radius per corner clockwise from top
		// left, so each radius is given twice; for example (8, 8, 0, 0) rounds only the top
		// corners.
		drawable.setCornerRadii(new float[] { topLeft, topLeft, topRight, topRight, bottomRight, bottomRight,
				bottomLeft, bottomLeft });
		drawable.setColor(color);
		return drawable;
	}

	/**
	 * Same as createRoundedBackground.
	 */
	protected Drawable createBackground(float topLeft, float topRight, float bottomRight, float bottomLeft,
			int color) {
		return createRoundedBackground(topLeft, topRight, bottomRight, bottomLeft, color);
	}

	/**
	 * The header: the logo on the header background.
	 */
	protected View createHeaderView(Context context) {
		// Called here so headerBackground is loaded even when the subclass never called prepare.
		prepare();
		LinearLayout header = new LinearLayout(context);
		header.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		header.setGravity(Gravity.CENTER);
		header.setPadding(0, UiResources.paddingTop, 0, UiResources.paddingBottom);
		if (headerBackground != null) {
			header.setBackgroundDrawable(headerBackground);
		}
		ImageView logo = new ImageView(context);
		logo.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		// The logo is loaded through the given context on each call rather than held in a field
		// like the shared images.
		logo.setImageBitmap(UiResources.loadBitmap(context, "mmiap/image/vertical/logo1.png"));
		header.addView(logo);
		return header;
	}

	/**
	 * The page title, "话费支付".
	 */
	protected View createTitleView(Context context) {
		TextView title = new TextView(context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.topMargin = UiResources.TOP_MARGIN;
		title.setLayoutParams(lp);
		title.setGravity(Gravity.CENTER);
		title.setTextSize(UiResources.headerTextSize);
		title.setTextColor(Color.BLACK);
		title.setText("话 费 支 付");
		return title;
	}

	/**
	 * A row with only the close button, at the right.
	 */
	protected View createCloseView(Context context, View.OnClickListener closeListener) {
		prepare();
		RelativeLayout row = new RelativeLayout(context);
		row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		// Fresh layout params are built for each call by closeButtonParams.
		row.addView(createCloseButton(context, closeListener), closeButtonParams());
		return row;
	}

	/**
	 * The title with the close button at its right.
	 */
	protected View createTitleWithClose(Context context, View.OnClickListener closeListener) {
		prepare();
		RelativeLayout row = new RelativeLayout(context);
		row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		TextView title = new TextView(context);
		title.setTextSize(UiResources.headerTextSize);
		title.setTextColor(Color.BLACK);
		title.setText("话 费 支 付");
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		row.addView(title, titleParams);
		row.addView(createCloseButton(context, closeListener), closeButtonParams());
		return row;
	}

	/**
	 * The title bar of a result page: the title with the close button.
	 */
	protected View createTitleBar(Context context, View.OnClickListener closeListener) {
		return createTitleWithClose(context, closeListener);
	}

	/**
	 * Shows finishButtonImage, which is null, and so no image, when prepare could not read it; the
	 * 5-pixel right padding is not scaled.
	 */
	private ImageView createCloseButton(Context context, View.OnClickListener closeListener) {
		ImageView close = new ImageView(context);
		close.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		close.setBackgroundColor(Color.TRANSPARENT);
		close.setImageBitmap(finishButtonImage);
		close.setPadding(0, 0, 5, 0);
		close.setOnClickListener(closeListener);
		return close;
	}

	/**
	 * Centres the button vertically and pins it to the right edge of its RelativeLayout row.
	 */
	private static RelativeLayout.LayoutParams closeButtonParams() {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		return params;
	}

	/**
	 * A row holding button, labelled text, which calls listener.
	 */
	protected View createButtonView(Button button, View.OnClickListener listener, String text) {
		prepare();
		LinearLayout row = new LinearLayout(getContext());
		LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		rowParams.topMargin = UiResources.TOP_MARGIN;
		rowParams.leftMargin = UiResources.BASE_LEFT_RIGHT_MARGIN;
		rowParams.rightMargin = UiResources.BASE_LEFT_RIGHT_MARGIN;
		row.setLayoutParams(rowParams);
		row.setGravity(Gravity.CENTER);
		// A button already inside a LinearLayout is taken out first, because addView throws when a
		// view already has a parent; a button in another kind of parent is not removed.
		if (button.getParent() instanceof LinearLayout) {
			((LinearLayout) button.getParent()).removeView(button);
		}
		button.setText(text);
		button.setTextSize(UiResources.titleTextSize);
		button.setTextColor(Color.WHITE);
		// Without the confirm image the button keeps its default background but still gets white
		// text.
		if (confirmButtonBackground != null) {
			button.setBackgroundDrawable(confirmButtonBackground);
		}
		button.setOnClickListener(listener);
		// The button spans the row's width inside the row's side margins.
		row.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		return row;
	}

	/**
	 * The confirm button of an order page; same as createButtonView.
	 */
	public View createSubmitButton(Button button, View.OnClickListener listener, String text) {
		return createButtonView(button, listener, text);
	}

	/**
	 * The footer: who provides the payment.
	 */
	protected View createFooterView(Context context) {
		TextView footer = new TextView(context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.topMargin = UiResources.TOP_MARGIN;
		lp.bottomMargin = UiResources.TOP_MARGIN;
		footer.setLayoutParams(lp);
		footer.setGravity(Gravity.CENTER);
		// With a body text size of 16, the footer text is 12.
		footer.setTextSize(UiResources.bodyTextSize * 0.75f);
		footer.setTextColor(-8289919);
		footer.setText("手机话费支付");
		return footer;
	}
}
