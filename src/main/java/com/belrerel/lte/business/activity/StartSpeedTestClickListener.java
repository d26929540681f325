/*
 * Starts the test from the start button. With no connection it only shows a toast; otherwise it
 * switches to the progress layout and calls startDownloadTest and scheduleProgressUpdate.
 */
package com.belrerel.lte.business.activity;

import android.view.View;
import android.widget.Toast;

import com.belrerel.lte.common.imageloader.NetworkUtils;

class StartSpeedTestClickListener implements View.OnClickListener{

	final NetworkActivity activity;
	
	StartSpeedTestClickListener(NetworkActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Uses networkType as stored on the activity, which SpeedTestHandler's 2448 case
		// refreshes.
		if(activity.networkType == NetworkUtils.NET_TYPE_NONE){
			Toast.makeText(activity.getApplicationContext(), "暂无网络连接", Toast.LENGTH_SHORT).show();
			return;
		}
		
		activity.doingContentText.setText("正在测试下载速度…");
		activity.startLayout.setVisibility(View.GONE);
		activity.doingLayout.setVisibility(View.VISIBLE);
		activity.startDownloadTest();
		activity.scheduleProgressUpdate();
	}

}
