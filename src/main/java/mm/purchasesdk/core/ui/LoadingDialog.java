/*
 * Shows a full-window dialog holding only a centred spinner, in a window at 0.8 alpha. The
 * constructor removes the title bar and sets the alpha. Each call to show() builds a fresh layout
 * from a new LoadingView. dismiss() closes the dialog only while its owner activity is still the
 * context it was built with.
 */
package mm.purchasesdk.core.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;
import android.widget.LinearLayout;

public class LoadingDialog extends Dialog {

	private int windowType;

	private Context context;

	private LoadingView loadingView;
	
	private LinearLayout rootLayout;


	@Override
	public void show() {
		rootLayout = new LinearLayout(this.context);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setLayoutParams(layoutParams);
		loadingView = new LoadingView(this.context);
		rootLayout.addView(loadingView.getView());
		setContentView(rootLayout);
		setCancelable(false);
		super.show();
	}

	public LoadingDialog(Context paramContext) {
		super(paramContext, android.R.style.Theme);
		this.context = paramContext;
		// The context must be an Activity, or this cast throws ClassCastException.
		setOwnerActivity((Activity) paramContext);
		// Feature 1 is Window.FEATURE_NO_TITLE; it must be requested before show() calls
		// setContentView.
		getWindow().requestFeature(1);
		this.windowType = 1003;

		WindowManager.LayoutParams mlayoutParam = getWindow().getAttributes();
		mlayoutParam.alpha = 0.8f;
		getWindow().setAttributes(mlayoutParam);
	}

	@Override
	public void dismiss() {
		if (getOwnerActivity() == this.context) {
			super.dismiss();
		}
	}
}
