/*
 * startCheck runs check on a new thread. The thread reads the installed versionCode, posts it to
 * the given URL through BaseApi, and hands the parsed answer to the main looper. There, a missing
 * answer or a status other than 1 shows the network-failure toast, and a higher server versionCode
 * shows the update dialog. Otherwise a toast reports the app is up to date. Accepting the dialog
 * starts DownloadService with flag 1, so the finished APK opens the installer.
 */
package com.belrerel.lte.common.update.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.belrerel.lte.R;
import com.belrerel.lte.api.base.BaseApi;
import com.belrerel.lte.api.url.ApiUrls;
import com.belrerel.lte.common.service.DownloadService;

/**
 * Asks the server for the newest version and offers it when it is newer than the running app.
 */
public class UpdateManager {
	private final Context context;
	private final String url;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public UpdateManager(Context context, String url) {
		this.context = context;
		this.url = url;
	}

	public void startCheck() {
		new Thread() {
			public void run() {
				check();
			}
		}.start();
	}

	private void check() {
		final int currentCode;
		try {
			currentCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// Without package info there is no version to compare, so the check ends without any
			// message.
			return;
		}
		BaseApi api = new BaseApi();
		String response = BaseApi.postRequest(context, url, "versionCode=" + currentCode);
		// json is null when BaseApi rejects the response text, and the UI step handles that the
		// same as a failed status.
		final JSONObject json = api.isResponseValid(response) ? JSONObject.parseObject(response) : null;
		// Toasts and dialogs must be created on the main thread, so the result is posted to a
		// main-looper handler.
		handler.post(new Runnable() {
			public void run() {
				if (json == null || json.getIntValue("status") != 1) {
					Toast.makeText(context, R.string.network_fail, Toast.LENGTH_SHORT).show();
				} else if (json.getIntValue("versionCode") > currentCode) {
					showUpdateDialog(json);
				} else {
					Toast.makeText(context, "当前已是最新版本", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	private void showUpdateDialog(final JSONObject json) {
		new AlertDialog.Builder(context)
				.setTitle("发现新版本 " + json.getString("versionName"))
				.setMessage(json.getString("description"))
				.setPositiveButton("立即升级", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(context, DownloadService.class);
						intent.putExtra("appid", context.getPackageName());
						intent.putExtra("name", json.getString("versionName"));
						intent.putExtra("downurl", ApiUrls.baseUrl + json.getString("url"));
						// DownloadService saves to APK_DIR/<this name>.apk, so dots in the package
						// name become underscores in the file name.
						intent.putExtra("packagename", context.getPackageName().replace(".", "_"));
						intent.putExtra("flag", 1);
						context.startService(intent);
					}
				})
				.setNegativeButton("以后再说", null)
				.show();
	}
}
