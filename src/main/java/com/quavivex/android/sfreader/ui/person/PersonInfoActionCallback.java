/*
 * Declares one no-argument callback whose implementation supplies the action to run.
 */
package com.quavivex.android.sfreader.ui.person;

public interface PersonInfoActionCallback {
	public void execute();
}
