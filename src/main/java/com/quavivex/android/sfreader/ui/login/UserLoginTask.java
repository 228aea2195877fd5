/*
 * Runs one action on an AsyncTask worker thread for the login activity while a loading dialog
 * built from activity.this_ is shown. The dialog appears in onPreExecute and is dismissed in
 * onPostExecute, and both run on the UI thread.
 */
package com.quavivex.android.sfreader.ui.login;

import android.app.Dialog;
import android.os.AsyncTask;

import com.quavivex.android.sfreader.util.AppUtil;

final class UserLoginTask extends AsyncTask<Integer, Integer, Integer>
{
	final UserLoginActivity activity;
	public UserLoginTask(UserLoginActivity activity ,Runnable action)
	{
		this.activity = activity;
		progressDialog = AppUtil.createLoadingDialog(activity.this_);
		this.action = action;
	}
	
	private Runnable action;
	private Dialog progressDialog;

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		progressDialog.show();
	}

	protected final Integer doInBackground(Integer... args)
	{
		// With a null action nothing runs, and the dialog only opens and closes.
		if(action != null){
			action.run();
		}
		return null;
	}
	
	protected final void onPostExecute(Integer result)
	{
		super.onPostExecute(result);
		progressDialog.dismiss();
	}
}
