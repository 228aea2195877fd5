/*
 * Callback signalling that user data was modified.
 */
package com.quavivex.android.sfreader.model.user;

/**
		 * 表示已经改变了用户的数据
		 */
		public interface PersonInfoEmailViewModel$UserAction
			{
				void modifyUserInfo();
			}
