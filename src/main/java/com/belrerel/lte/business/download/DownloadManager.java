/*
 * Process-wide set of the app ids being downloaded. Every access is synchronized on the single
 * instance, so download threads and UI code can share it.
 */
package com.belrerel.lte.business.download;

import java.util.ArrayList;
import java.util.List;

/**
 * The ids of the apps DownloadService is downloading right now.
 */
public class DownloadManager {
	private static DownloadManager instance;
	private final List<String> downloadingApps = new ArrayList<String>();

	public static synchronized DownloadManager getInstance() {
		if (instance == null) {
			instance = new DownloadManager();
		}
		return instance;
	}

	/**
	 * Returns a snapshot copy, so callers can iterate it while other threads add and remove ids.
	 */
	public synchronized List<String> getDownloadingApps() {
		return new ArrayList<String>(downloadingApps);
	}

	public synchronized boolean isDownloading(String appId) {
		return downloadingApps.contains(appId);
	}

	/**
	 * Does not check for duplicates, so an id added twice needs two remove calls before
	 * isDownloading turns false.
	 */
	public synchronized void add(String appId) {
		downloadingApps.add(appId);
	}

	public synchronized void remove(String appId) {
		downloadingApps.remove(appId);
	}
}
