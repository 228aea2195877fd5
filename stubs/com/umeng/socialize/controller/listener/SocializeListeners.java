// Stand-in for the Umeng social share SDK (com.umeng.socialize.controller.listener.SocializeListeners):
// no Maven registry serves it. Only the post listener callers implement; nothing is ever shared, so no one calls it.
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

public class SocializeListeners {

	public interface SnsPostListener {
		void onStart();

		void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity);
	}
}
