/*
 * Opens the system handler for an APK through the package-archive type; the new-task flag lets a
 * service or other non-activity context start it.
 */
package com.belrerel.lte.common.imageloader;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class ApkInstaller {
	/**
	 * Opens the package installer on the APK file.
	 */
	public static void install(Context context, File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
