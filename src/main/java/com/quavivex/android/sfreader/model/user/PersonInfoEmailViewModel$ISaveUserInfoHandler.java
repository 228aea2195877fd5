/*
 * Callback for the result of a user-info save.
 */
package com.quavivex.android.sfreader.model.user;

public interface PersonInfoEmailViewModel$ISaveUserInfoHandler
			{
				void saveUserInfoSuccess();
				
				void saveUserInfoFail();
			}
