/*
 * Builds a RelativeLayout that fills its parent, with a default (indeterminate) ProgressBar
 * centred in it, and hands it out through getView(). The layout is built once, in the constructor,
 * and LoadingDialog uses it as its only content.
 */
package mm.purchasesdk.core.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class LoadingView {

	
	private View view;
	
	private Context context;
	
	public final View getView(){
		return view;
	}
	
	public LoadingView(Context context){
		this.context = context;
		RelativeLayout localRelativeLayout = new RelativeLayout(this.context);
		RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		localRelativeLayout.setLayoutParams(localLayoutParams);
		ProgressBar progressBar = new ProgressBar(this.context);
		RelativeLayout.LayoutParams progressBarParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// CENTER_IN_PARENT keeps the wrap-sized spinner in the middle of whatever size the layout
		// is given.
		progressBarParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		progressBar.setLayoutParams(progressBarParams);
		localRelativeLayout.addView(progressBar);
		
		view = localRelativeLayout;
	}
}
