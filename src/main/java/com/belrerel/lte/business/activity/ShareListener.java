package com.belrerel.lte.business.activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * Share callback for NetworkResultActivity; its start and complete methods are both empty, so no
 * share result changes anything on the screen.
 */
class ShareListener implements SocializeListeners.SnsPostListener {
	
	final NetworkResultActivity activity;
	
	ShareListener(NetworkResultActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onStart() {

    }
    @Override
    public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
        
    }

}
