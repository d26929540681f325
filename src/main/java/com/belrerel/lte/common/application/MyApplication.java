/*
 * Application object that other classes reach through getInstance. It relays package added and
 * removed broadcasts through PackageRelayReceiver. processAppList stamps store entries with
 * install, downloaded and downloading flags, reading the installed package list once and reusing
 * it until clearCache.
 */
package com.belrerel.lte.common.application;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;

import com.belrerel.lte.business.download.DownloadManager;
import com.belrerel.lte.business.model.AppModel;
import com.belrerel.lte.common.constant.AppBroadcastActions;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Each method that touches installedPackages is synchronized on this application instance.
 */
public class MyApplication extends Application {
	/**
	 * Set in onCreate, so getInstance returns null before the application has been created.
	 */
	private static MyApplication instance;
	/**
	 * Installed package names, read once by processAppList until clearCache drops them.
	 */
	private Set<String> installedPackages;

	public static MyApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		filter.addDataScheme("package");
		// Registered for the life of the process. The "package" data scheme is required, or the
		// system's package broadcasts do not match the filter.
		registerReceiver(new PackageRelayReceiver(), filter);
	}

	/**
	 * Sets each app's installed, downloaded (APK in APK_DIR) and downloading flags from the
	 * device.
	 */
	public synchronized List<AppModel> processAppList(List<AppModel> apps) {
		// Only the first call after start or after clearCache queries the package manager; later
		// calls reuse the set and will not see packages installed since.
		if (installedPackages == null) {
			installedPackages = new HashSet<String>();
			for (PackageInfo info : getPackageManager().getInstalledPackages(0)) {
				installedPackages.add(info.packageName);
			}
		}
		for (AppModel app : apps) {
			app.setInstallflag(installedPackages.contains(app.getPackagename()) ? 1 : 0);
			// For package "a.b.c", the file checked is APK_DIR/a_b_c.apk.
			File apk = new File(AppBroadcastActions.APK_DIR, app.getPackagename().replace(".", "_") + ".apk");
			app.setDownloadflag(apk.exists() ? 1 : 0);
			app.setStartdownloadflag(DownloadManager.getInstance().isDownloading(app.getAppid()) ? 1 : 0);
		}
		// The same list is changed in place and returned.
		return apps;
	}

	/**
	 * Forces the next processAppList call to read the installed packages again.
	 */
	public synchronized void clearCache() {
		installedPackages = null;
	}
}
