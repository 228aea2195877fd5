/*
 * Shows the outcome of a purchase and sends the user's answer back through handlers. The
 * constructor turns the status code into a title, icon, colour, detail text and button label, and
 * it loads the nine-patch frame. show() then stacks these from top to bottom inside a ScrollView.
 * The confirm button is wired to ResultButtonListener, and the title bar is given
 * ResultCloseListener. Both listeners read this class's package-private fields (context, handlers,
 * dispatcher, result code, return map, callback, confirm button). dismiss() reports to the
 * DialogCallback before it closes the window.
 */
package mm.purchasesdk.core.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.HashMap;

import mm.purchasesdk.core.ErrorCodes;
import mm.purchasesdk.core.ResultDispatcher;
import mm.purchasesdk.core.util.DeviceUtil;
import mm.purchasesdk.core.util.LogUtil;

public final class PurchaseResultDialog extends BaseDialog2 {	
	private final String logTag = "ResultDialog";
	int resultCode;

	Handler handler;
	Handler purchaseHandler;
	ResultDispatcher orderManager;
	HashMap returnObject;

	DialogCallback callback;
	Context context;
	private mm.purchasesdk.core.message.PayCallback orderInfo;
	private String titleText = "";
	private String detailText = "";
	private String buttonText = "";
	private Bitmap iconBitmap;
	private int textColor;
	private Drawable backgroundDrawable;
	private TextView messageView;
	private Boolean isSuccess = true;
	private Drawable scrollBackground;
	private ScrollView scrollView;
	Button confirmButton;

	/**
	 * Both listeners get a reference to this dialog when the fields are initialised. They read its
	 * fields only when clicked, which is after the constructor has run.
	 */
	private View.OnClickListener okListener = new ResultButtonListener(this);
	private View.OnClickListener closeListener = new ResultCloseListener(this);

	public PurchaseResultDialog(Context paramContext,
			ResultDispatcher paramOrderManager, Handler paramHandler,
			Handler paramPurchaseHandler, int paramStatusCode,
			HashMap paramReturnObject,
			mm.purchasesdk.core.message.PayCallback paramBillingRuquest,
			DialogCallback paramDialogCallback) {
		super(paramContext, 16973840, paramBillingRuquest);
		// The context must be an Activity, because both listeners cast it back to check
		// isFinishing().
		setOwnerActivity((Activity) paramContext);
		// Feature 1 (no title) has to be requested before show() sets the content view.
		getWindow().requestFeature(1);
		this.context = paramContext;
		this.resultCode = paramStatusCode;
		this.handler = paramHandler;
		this.purchaseHandler = paramPurchaseHandler;
		this.orderManager = paramOrderManager;
		this.returnObject = paramReturnObject;
		this.callback = paramDialogCallback;
		this.orderInfo = paramBillingRuquest;
		this.confirmButton = new Button(this.context);
		
		// 102 and 104 are the success codes. 104 changes only the title, so both codes share the
		// success icon, colour, detail lookup and button label.
		if ((paramStatusCode == 102) || (paramStatusCode == 104)) {
			if (paramStatusCode == 104) {
				titleText = "你已经购买了此商品，请继续使用";
			} else {
				titleText = "支 付 成 功";
			}
			this.buttonText = "确 定";
			this.iconBitmap = UiResources.getBitmap(paramContext,
					"mmiap/image/vertical/icon_success.png");
			this.textColor = -11037110;
			this.detailText = ErrorCodes.getMessage(paramStatusCode);
			this.isSuccess = true;
		} else {
			
			titleText = "支 付 失 败"; 
			this.isSuccess = false;
			this.textColor = -4703429;
			// The failure icon depends only on whether a return map was supplied. No map gives the
			// info icon; any map, even an empty one, gives the failure icon.
			if (this.returnObject == null) {
				LogUtil.warn(this.logTag, "mReturnObject null order fail ="
						+ paramStatusCode);
				this.iconBitmap = UiResources.getBitmap(paramContext,
						"mmiap/image/vertical/icon_info.png");
			} else {
				LogUtil.warn(this.logTag, "mReturnObject order fail ="
						+ paramStatusCode);
				this.iconBitmap = UiResources.getBitmap(paramContext,
						"mmiap/image/vertical/icon_false.png");
			}

			// A non-empty error message from the payment callback wins, and the raw code is
			// appended to it with no separator: message "Timeout" and code 403 give "Timeout403".
			// Otherwise the text comes from ErrorCodes for that code. orderInfo is dereferenced
			// here, so it must not be null on failure.
			if (orderInfo.getErrorMessage() != null && !"".equals(orderInfo.getErrorMessage())) {
				detailText = orderInfo.getErrorMessage() + paramStatusCode;
			} else {
				this.detailText = ErrorCodes.getMessage(paramStatusCode);
			}
			

			// These failures let the user start the purchase again
			if (paramStatusCode != 403 && paramStatusCode != 404
					&& paramStatusCode != 115) {
				// ResultButtonListener compares the confirm button's text with the retry label
				// below. The two strings must stay identical, or the retry path is never taken.
				buttonText = "确 定";
			} else {
				buttonText = "重 新 购 买";
			}
		}

		if (this.backgroundDrawable == null) {
			Bitmap localBitmap = UiResources.getBitmap(paramContext,
					"mmiap/image/vertical/infobg.9.png");
			if (localBitmap != null) {
				// The nine-patch chunk marks the stretchable regions, so the frame can grow
				// without distorting its edges. If the asset cannot be read, the frame has no
				// background drawable.
				byte[] arrayOfByte = localBitmap.getNinePatchChunk();

				NinePatch.isNinePatchChunk(arrayOfByte);
				this.backgroundDrawable = new NinePatchDrawable(localBitmap,
						arrayOfByte, new Rect(), null);
			}
		}
		// cornerRadius comes from BaseDialog2, and this rounded background is applied to the
		// ScrollView in show().
		this.scrollBackground = createRoundedBackground(cornerRadius, cornerRadius,
				cornerRadius, cornerRadius, -2828840);
	}

	@Override
	public final void show() {
		initLayout();
		

		LinearLayout indexLayout = new LinearLayout(context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		lp.gravity = Gravity.CENTER_HORIZONTAL;
		indexLayout.setOrientation(LinearLayout.VERTICAL);

		indexLayout.setLayoutParams(lp);

		indexLayout.addView(createHeaderView(context));
		indexLayout.addView(createTitleBar(context, closeListener));
         
		LinearLayout infoFrame = new LinearLayout(context);
		int densityLevel = DeviceUtil.densityLevel;
		LinearLayout.LayoutParams infoFrameLp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, UiResources.PAY_PAGE_HEIGHT);
		infoFrameLp.gravity = Gravity.CENTER_HORIZONTAL;
		infoFrameLp.topMargin = UiResources.TOP_MARGIN;
		infoFrameLp.leftMargin = 5;
		infoFrameLp.rightMargin = 5;
		infoFrame.setOrientation(LinearLayout.VERTICAL);
		infoFrame.setLayoutParams(infoFrameLp);
		infoFrame.setBackgroundDrawable(backgroundDrawable);

		int account_page_height = 0;
    
		// The title row takes 65% of the frame on screens scaled below 1 and 75% otherwise. With
		// the default height of 280, that is 182 or 210 pixels, which leaves 96 or 68 pixels for
		// the message.
		if (DeviceUtil.scale < 1.0f) {
			account_page_height = (int) (UiResources.PAY_PAGE_HEIGHT * 0.65);
		} else {
			account_page_height = (int) (UiResources.PAY_PAGE_HEIGHT * 0.75);
		}

		LinearLayout infoLayout = new LinearLayout(context);
		LinearLayout.LayoutParams infoLp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, account_page_height);
		infoLayout.setOrientation(LinearLayout.HORIZONTAL);
		infoLayout.setLayoutParams(infoLp);
		infoLayout.setGravity(Gravity.CENTER);

		ImageView juModeImageView = new ImageView(context);
		juModeImageView.setImageBitmap(this.iconBitmap);
		infoLayout.addView(juModeImageView);

		TextView juTitleTv = new TextView(context);

        juTitleTv.setTextSize(25.0f);
		juTitleTv.setTextColor(textColor);

		juTitleTv.setGravity(Gravity.CENTER);
		juTitleTv.setText(this.titleText);

		LinearLayout.LayoutParams lpp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lpp.leftMargin = 10;
		lpp.gravity = Gravity.CENTER_VERTICAL;
		juTitleTv.setLayoutParams(lpp);
		
		infoLayout.addView(juTitleTv);
        
		infoFrame.addView(infoLayout);

		TextView lineTv = new TextView(context);
		// Height 2 matches the 2 that is subtracted when the message area is sized.
		LinearLayout.LayoutParams lineLp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, 2);

		lineTv.setLayoutParams(lineLp);
		Bitmap lineBm = UiResources.getBitmap(context,
				"mmiap/image/vertical/line.png");
		Drawable lineDw = new BitmapDrawable(lineBm);
		lineTv.setBackgroundDrawable(lineDw);
		infoFrame.addView(lineTv);

		messageView =  new TextView(context);

		// The message fills what is left of the frame below the title row and the line
		int height = UiResources.PAY_PAGE_HEIGHT - account_page_height - 2;

		LinearLayout.LayoutParams messageLp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, height);
		messageLp.gravity = Gravity.CENTER;

		messageView.setGravity(Gravity.CENTER);
		messageView.setLayoutParams(messageLp);

		messageView.setTextColor(-8289919);
		messageView.setText(detailText);
		// Texts shorter than 25 characters use size 15. Longer ones drop to 12 to fit the
		// fixed-height area, so a 30-character error message is shown at 12.
		if (detailText.length() < 25) {
			messageView.setTextSize(15.0f);

		} else {
			messageView.setTextSize(12f);
		}

		infoFrame.addView(messageView);
		indexLayout.addView(infoFrame);


		// createButtonView receives the shared confirmButton, which is the instance that
		// ResultButtonListener reads.
		indexLayout.addView(createButtonView(confirmButton,
				okListener, buttonText));
		// Only success results get the extra tips box. The tip text from DeviceUtil replaces the
		// built-in fallback whenever it is non-null.
		if (isSuccess) {
			LinearLayout contentLayout = new LinearLayout(context);
			LinearLayout.LayoutParams contentLayoutparams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			contentLayoutparams.leftMargin = 10;
			contentLayoutparams.rightMargin = 10;
			contentLayoutparams.topMargin = 10;
			contentLayoutparams.bottomMargin = 10;
			contentLayout.setLayoutParams(contentLayoutparams);
			contentLayout.setBackgroundDrawable(BackgroundFactory.create());
			contentLayout.setPadding(6, 6, 6, 6);

			TextView contentLayoutTextView = new TextView(context);
			contentLayoutTextView.setTextColor(-8289919);
			String tipsdesc = DeviceUtil.getTips();
			if (tipsdesc == null) {
				tipsdesc = "欢迎您使用示例运营商手机话费支付功能，您可登陆pay.example或拨打12345查询购买记录.";
			}
			contentLayoutTextView.setText(tipsdesc);
			contentLayoutTextView.setTextSize(UiResources.titleTextSize);
			contentLayoutTextView.setLineSpacing(1, 1.3f);
			contentLayout.addView(contentLayoutTextView);
			indexLayout.addView(contentLayout);
		}
		indexLayout.addView(createFooterView(this.context));

		
		scrollView = new ScrollView(context);
		LinearLayout.LayoutParams sl = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		scrollView = new ScrollView(context);
		scrollView.setLayoutParams(sl);
		// setFillViewport(true) stretches the content to full height when it is shorter than the
		// screen, so the rounded background still fills the window. Taller content scrolls.
		scrollView.setFillViewport(true);
		scrollView.setBackgroundDrawable(scrollBackground);
		scrollView.addView(indexLayout);
		setContentView(scrollView);
		// The dialog is not cancelable, so the back key cannot close it.
		setCancelable(false);
		super.show();
	}

	@Override
	public final void dismiss() {
		// The callback hears of the dismissal before the window closes. Both listeners call
		// dismiss() before they post, so on a click onDismiss runs before their messages are sent.
		this.callback.onDismiss();
		super.dismiss();
	}
}
