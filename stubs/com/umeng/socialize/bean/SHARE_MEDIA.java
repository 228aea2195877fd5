// Stand-in for the Umeng social share SDK (com.umeng.socialize.bean.SHARE_MEDIA): no Maven registry serves it.
// The share platforms callers tell apart.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	SINA,
	QQ
}
