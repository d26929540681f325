/*
 * Stand-in for the umeng share platforms (an outside service).
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	GENERIC, WEIXIN, WEIXIN_CIRCLE, QZONE
}
