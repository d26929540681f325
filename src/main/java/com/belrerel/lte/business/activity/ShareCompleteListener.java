/*
 * Share post listener whose start and completion callbacks are both empty, so a share's start and
 * its result, including the error code, cause no action.
 */
package com.belrerel.lte.business.activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareCompleteListener implements SocializeListeners.SnsPostListener{

	final MainActivity activity;
	
	ShareCompleteListener(MainActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onStart() {
		
	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
		
	}

}
