/*
 * Stand-in for the umeng share service (an outside service): keeps the content set on it and, on
 * openShare, logs it and calls the registered listeners' onStart then onComplete (code 200).
 */
package com.umeng.socialize.controller;

import android.app.Activity;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;

import java.util.ArrayList;
import java.util.List;

public class UMSocialService {
	private final List<BaseShareContent> contents = new ArrayList<BaseShareContent>();
	private final List<SocializeListeners.SnsPostListener> listeners = new ArrayList<SocializeListeners.SnsPostListener>();

	public void registerListener(SocializeListeners.SnsPostListener listener) {
		listeners.add(listener);
	}

	public void setShareMedia(BaseShareContent content) {
		contents.add(content);
	}

	public void openShare(Activity activity, boolean forceLogin) {
		Log.i("UMSocialService", "openShare " + activity.getClass().getSimpleName() + " " + contents.size());
		SHARE_MEDIA platform = contents.isEmpty() ? SHARE_MEDIA.GENERIC : contents.get(contents.size() - 1).platform;
		for (SocializeListeners.SnsPostListener listener : listeners) {
			listener.onStart();
			listener.onComplete(platform, 200, new SocializeEntity(contents));
		}
	}
}
