/*
 * Holds the action strings sent with package and download broadcasts, each prefixed with the app's
 * package name. It also holds the folder on external storage that MyApplication checks for
 * downloaded APK files.
 */
package com.belrerel.lte.common.constant;

import android.os.Environment;

/**
 * Broadcast actions of downloads and package changes, and the folder downloaded APKs go to.
 */
public class AppBroadcastActions {
	public static final String ACTION_DOWNLOAD_START = "com.belrerel.lte.DOWNLOAD_START";
	public static final String ACTION_DOWNLOAD_PROGRESS = "com.belrerel.lte.DOWNLOAD_PROGRESS";
	public static final String ACTION_DOWNLOAD_COMPLETE = "com.belrerel.lte.DOWNLOAD_COMPLETE";
	public static final String ACTION_DOWNLOAD_FAILED = "com.belrerel.lte.DOWNLOAD_FAILED";
	public static final String ACTION_INSTALL_SUCCESS = "com.belrerel.lte.INSTALL_SUCCESS";
	public static final String ACTION_INSTALL_FAILED = "com.belrerel.lte.INSTALL_FAILED";
	public static final String ACTION_APP_RESET = "com.belrerel.lte.APP_RESET";
	/**
	 * Evaluated once, when the class is first loaded, from the external storage path at that
	 * moment.
	 */
	public static final String APK_DIR = Environment.getExternalStorageDirectory() + "/belrerel/apk";
}
