/*
 * Runs one action on an AsyncTask worker thread while a loading dialog is shown. The dialog is
 * built in the constructor, shown in onPreExecute and dismissed in onPostExecute, and AsyncTask
 * runs both of those on the UI thread. The result is always null and is not used.
 */
package com.quavivex.android.sfreader.ui.login;

import android.app.Dialog;
import android.os.AsyncTask;

import com.quavivex.android.sfreader.util.AppUtil;

final class RegisterCellTask extends AsyncTask<Integer, Integer, Integer> {
	final RegisterCellView owner;
	public RegisterCellTask(RegisterCellView owner,Runnable action) {
		this.owner = owner;
		progressDialog = AppUtil.createLoadingDialog(owner.activity);
		this.action = action;
	}
	
	private Runnable action;
	private Dialog progressDialog;

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog.show();
	}

	protected final Integer doInBackground(Integer... args) {
		// A null action is skipped, so the dialog just opens and closes.
		if(action != null){
			action.run();
		}
		return null;
	}
	
	protected final void onPostExecute(Integer result) {
		super.onPostExecute(result);
		progressDialog.dismiss();
	}
}
