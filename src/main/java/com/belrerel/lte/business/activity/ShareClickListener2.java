/*
 * Shares a snapshot of the activity's main layout: it wraps the drawing cache bitmap in one image
 * and sets it as the content for WeChat, WeChat Moments and QZone before opening the share panel.
 */
package com.belrerel.lte.business.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.umeng.socialize.media.CircleShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.WeiXinShareContent;

class ShareClickListener2 implements View.OnClickListener {

	final NetworkResultActivity activity;

	ShareClickListener2(NetworkResultActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		
		// The bitmap comes from the view's drawing cache, so it shows whatever mainLayout last
		// drew.
		Bitmap bitMap = activity.mainLayout.getDrawingCache();
		UMImage image = new UMImage(activity, bitMap);
		// 微信
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setShareImage(image);
		// Each setShareMedia call registers content for a different platform on the same share
		// service, so all three are set before openShare.
		activity.shareService.setShareMedia(weixinContent);
		
		
		
		// 朋友圈
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareImage(image);
		activity.shareService.setShareMedia(circleMedia);
		
		// 设置QQ空间分享内容
		QZoneShareContent qzone = new QZoneShareContent();
		qzone.setShareImage(image);
		activity.shareService.setShareMedia(qzone);
		
		activity.shareService.openShare(activity, false);
	}
}
