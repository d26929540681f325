/*
 * Handles a tap on a row's download button according to the app's current state, read from the
 * adapter's list at the stored position when the tap happens. An installed app is launched, or a
 * reset broadcast is sent if the device no longer has it. A downloaded app is installed from its
 * APK file, or reset if the file is gone. Otherwise a download service and a watcher thread are
 * started, unless exactly three downloads are running or this app is already downloading.
 */
package com.belrerel.lte.business.adapter;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Toast;

import com.belrerel.lte.R;
import com.belrerel.lte.common.constant.AppBroadcastActions;
import com.belrerel.lte.common.imageloader.ApkInstaller;
import com.belrerel.lte.common.service.DownloadService;

import java.io.File;
import java.util.List;

class DownloadClickListener implements View.OnClickListener {
    final AppListAdapter adapter;
    private final int position;
    private final String appId;
    private final String appName;
    private final String downloadUrl;
    final String packageName;

    /**
     * The id, name, URL and underscore package name are captured at bind time, while the state
     * flags are read fresh on each click.
     */
    DownloadClickListener(AppListAdapter adapter, int position, String appId, String appName, String downloadUrl, String packageName) {
        this.adapter = adapter;
        this.position = position;
        this.appId = appId;
        this.appName = appName;
        this.downloadUrl = downloadUrl;
        this.packageName = packageName;
    }

    @Override
    public void onClick(View view) {
        // States are checked from most to least advanced, so an installed app is not downloaded
        // again even if its downloaded flag is also set.
        if (adapter.apps.get(position).getInstallflag() == 1) {
            // A linear scan of all installed packages looks for an exact package name match; flag
            // 0 asks for no extra package details.
            List<PackageInfo> packages = adapter.context.getPackageManager().getInstalledPackages(0);

            int i = 0;
            boolean installed = false;
            while (i < packages.size()) {
                if (adapter.apps.get(position).getPackagename().equals(packages.get(i).packageName)) {
                    installed = true;
                    break;
                }
                i++;
            }
            if (installed) {

                PackageManager packageManager = adapter.context.getPackageManager();
                Intent intent = packageManager.getLaunchIntentForPackage(adapter.apps.get(position).getPackagename());
                // getLaunchIntentForPackage returns null for packages without a launcher activity;
                // those have nothing to open.
                if (intent != null) {
                    adapter.context.startActivity(intent);
                }
            } else {
                // The flag says installed but the device does not list the package, so
                // ACTION_APP_RESET is broadcast with the package name.
                String packagename = adapter.apps.get(position).getPackagename();
                Intent uninstall = new Intent();
                uninstall.setAction(AppBroadcastActions.ACTION_APP_RESET);
                uninstall.putExtra("packagename", packagename);
                adapter.context.sendBroadcast(uninstall);
            }


        } else if (adapter.apps.get(position).getDownloadflag() == 1) {

            // The expected path is APK_DIR, a slash, then the package with dots as underscores
            // plus ".apk", e.g. a.b.c gives a_b_c.apk.
            File file = new File(AppBroadcastActions.APK_DIR
                    + "/"
                    + adapter.apps.get(position).getPackagename()
                    .replace(".", "_") + ".apk");
            if (!file.exists()) {
                Toast toast = Toast.makeText(adapter.context, "文件不存在~",
                        Toast.LENGTH_SHORT);
                toast.show();
                Intent delete = new Intent();
                delete.setAction(AppBroadcastActions.ACTION_APP_RESET);
                delete.putExtra("packagename", adapter.apps.get(position)
                        .getPackagename());
                adapter.context.sendBroadcast(delete);

            } else {
                ApkInstaller.install(adapter.context, file);
            }
        } else {
            // Exactly three running downloads block a new one and only a toast is shown.
            if (adapter.downloadManager.getDownloadingApps().size() == 3) {

                Toast toast = Toast.makeText(adapter.context,
                        R.string.maxdownloadcount, Toast.LENGTH_SHORT);
                toast.show();
            } else {
                // A repeated tap on an app that is already downloading does nothing.
                if (!adapter.downloadManager.isDownloading(appId)) {
                    Intent intent = new Intent(adapter.context,
                            DownloadService.class);
                    intent.putExtra("appid", appId);
                    intent.putExtra("name", appName);
                    intent.putExtra("downurl",
                            downloadUrl);
                    intent.putExtra("packagename",
                            packageName);
                    // DownloadService receives the app to fetch through these extra keys, with
                    // flag 0 for a start from this list.
                    intent.putExtra("flag", 0);
                    adapter.context.startService(intent);
                    // 开启监听下载进度的线程
                    final DownloadWatcher downloadWatcher = new DownloadWatcher(this, appId);
                    downloadWatcher.start();
                }

            }
        }
    }
}
