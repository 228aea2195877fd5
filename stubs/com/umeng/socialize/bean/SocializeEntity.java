// Stand-in for the Umeng social share SDK (com.umeng.socialize.bean.SocializeEntity): no Maven registry serves it.
// The share entity handed to post listeners; callers read nothing from it.
package com.umeng.socialize.bean;

public class SocializeEntity {
}
