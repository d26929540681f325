/*
 * Drives the detail screen's main button. It launches the app when it is marked installed and
 * still present, and installs an already downloaded APK when the file exists. In every other case
 * it starts a download.
 */
package com.belrerel.lte.business.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import com.belrerel.lte.common.constant.AppBroadcastActions;
import com.belrerel.lte.common.imageloader.ApkInstaller;

import java.io.File;
import java.util.List;

class GameDetailActionClickListener implements View.OnClickListener {
	
	GameDetailActionClickListener(GamedtailsActivity outter){
		this.outter=outter;
	}
	
	private final GamedtailsActivity outter;
	
	
	@Override
	public void onClick(View v) {
		if(outter.app.getInstallflag()==1){
			// The installed flag is rechecked against the installed package list; if the package
			// is gone, the flag drops to 0 and the label resets, so the next click downloads.
			List<PackageInfo> localPackageList =outter.getPackageManager().getInstalledPackages(0);
			boolean installed=false;
			for (int i = 0; i < localPackageList.size(); i++) {
				if(outter.app.getPackagename().equals(localPackageList.get(i).packageName)){
					installed=true;
					break;
				}
			}
			if(installed){
				Intent intent = outter.getPackageManager().getLaunchIntentForPackage(outter.app.getPackagename());
				// A package without a launcher activity yields a null intent, and the click then
				// has no effect.
				if(intent != null){
					outter.startActivity(intent);
				}
			}else{
				outter.app.setInstallflag(0);
				outter.buttonText.setText("下载");
			}
		}else{
			if(outter.app.getDownloadflag()==1){
				// Expected APK path is dots of the package name replaced by underscores; a.b.c
				// gives APK_DIR/a_b_c.apk.
				File file = new File(AppBroadcastActions.APK_DIR+"/"+outter.app.getPackagename().replace(".", "_")+".apk");
				if(!file.exists()){
					outter.startDownload();
				}else{
					ApkInstaller.install(outter, file);
				}
			}else{
				outter.startDownload();
			}
		}
	}
}
