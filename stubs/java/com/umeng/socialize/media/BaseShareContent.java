/*
 * Stand-in for the umeng share content (an outside service): the image shared to one platform.
 */
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class BaseShareContent {
	public final SHARE_MEDIA platform;
	private UMImage shareImage;

	protected BaseShareContent(SHARE_MEDIA platform) {
		this.platform = platform;
	}

	public void setShareImage(UMImage image) {
		this.shareImage = image;
	}
}
