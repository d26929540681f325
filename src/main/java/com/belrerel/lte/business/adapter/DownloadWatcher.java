package com.belrerel.lte.business.adapter;

import com.belrerel.lte.common.constant.AppBroadcastActions;

import java.io.File;

/**
 * Follows one list download in DownloadManager until it ends and, when the APK arrived, reports
 * the download to the server.
 */
class DownloadWatcher extends Thread {
	private static final long POLL_MS = 200;
	private static final long START_WAIT_MS = 30000;
	final DownloadClickListener listener;
	private final String appId;

	DownloadWatcher(DownloadClickListener listener, String appId) {
		this.listener = listener;
		this.appId = appId;
	}

	@Override
	public void run() {
		try {
			// The service registers the download a moment after it is asked to start.
			long waited = 0;
			// Waits up to 30 seconds, 150 polls, for the id to appear; if it never does, the next
			// loop ends at once.
			while (!listener.adapter.downloadManager.isDownloading(appId) && waited < START_WAIT_MS) {
				Thread.sleep(POLL_MS);
				waited += POLL_MS;
			}
			while (listener.adapter.downloadManager.isDownloading(appId)) {
				Thread.sleep(POLL_MS);
			}
		} catch (InterruptedException e) {
			// An interrupted watch ends without reporting anything.
			return;
		}
		// Only an APK present on disk counts as a finished download; otherwise nothing is
		// reported.
		if (new File(AppBroadcastActions.APK_DIR, listener.packageName + ".apk").exists()) {
			listener.adapter.appApi.reportSoftwareId(appId);
		}
	}
}
