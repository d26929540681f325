/*
 * Drives the network test screen on the main thread from messages posted by PingTask,
 * DownloadSpeedTask and UploadSpeedTask. In the download phase, 2449 resets the counters and
 * starts a self-posting 2453 tick every 500 ms while 2450 adds bytes. After maxTicks ticks it
 * shows the average and calls startSpeedTest and scheduleResultUpdate. The upload messages 2433,
 * 2434 and 2437 run the same way and end by opening NetworkResultActivity. The counters, angles
 * and testFinished all live on the activity and are shared with the worker threads.
 */
package com.belrerel.lte.business.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Toast;

import com.belrerel.lte.common.imageloader.NetworkUtils;

class SpeedTestHandler extends Handler {
	
	final NetworkActivity activity;

	SpeedTestHandler(NetworkActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Ping result: obj is the average delay string from PingTask, stored in averageDelay
		// and shown in ms.
		case 2417:
			activity.averageDelay = (String) msg.obj;
			activity.delayText.setText(activity.averageDelay + "ms");
			break;
		case 2418:
			// Ping failure from PingTask; delayText keeps whatever it showed before.
			Toast.makeText(activity.getApplicationContext(), "延迟测试有误，请稍后重试", Toast.LENGTH_SHORT).show();
			break;
		case 2437:
			// Each tick covers about 500 ms. tickBytes is added to the phase total, then turned
			// into a per-tick speed as bytes*1000/1024/500; for example, 51200 bytes gives 100
			// kb/s.
			activity.tickCount = activity.tickCount + 1;
			activity.phaseBytes = activity.phaseBytes
					+ activity.tickBytes;
			activity.uploadKbs = (int) (activity.tickBytes * 1000 / 1024 / 500);
			// Reset so the next tick counts only bytes that arrive after this one.
			activity.tickBytes = 0;
			activity.uploadSpeedText.setText(activity.uploadKbs + "kb/s");
			activity.endAngle = activity.speedToAngle(activity.uploadKbs);
			// The needle turns from startAngle to endAngle around a point 19/20 down the image.
			activity.pointerAnimation = new RotateAnimation(activity.startAngle,
					activity.endAngle, activity.speedPointImage.getWidth() * 1.0f
							/ 2, activity.speedPointImage.getHeight() * 19
							* 1.0f / 20);
			activity.pointerAnimation.setDuration(500);
			activity.pointerAnimation.setFillAfter(true);
			activity.pointerInterpolator = new AccelerateDecelerateInterpolator();
			activity.pointerAnimation
					.setInterpolator(activity.pointerInterpolator);
			activity.speedPointImage.startAnimation(activity.pointerAnimation);
			// Carrying endAngle into startAngle makes the next animation begin where this one
			// stopped, since setFillAfter keeps the needle there.
			activity.startAngle = activity.endAngle;
			// After maxTicks ticks the test stops and the average over the whole run is shown.
			if (activity.tickCount == activity.maxTicks) {
				// Setting testFinished true is what ends the sender loop in UploadSpeedTask.
				activity.testFinished = true;
				// phaseStartTime holds the start timestamp in ms set by 2433, so this divides total
				// bytes by elapsed time.
				activity.uploadKbs = (int) (activity.phaseBytes * 1000 / 1024 / (System
						.currentTimeMillis() - activity.phaseStartTime));
				activity.uploadSpeedText.setText(activity.uploadKbs + "kb/s");
				// Swings the needle back to zero once the phase ends.
				activity.pointerAnimation = new RotateAnimation(
						activity.startAngle, 0,
						activity.speedPointImage.getWidth() * 1.0f / 2,
						activity.speedPointImage.getHeight() * 19 * 1.0f / 20);
				activity.pointerAnimation.setDuration(500);
				activity.pointerAnimation.setFillAfter(true);
				activity.pointerInterpolator = new AccelerateDecelerateInterpolator();
				activity.pointerAnimation
						.setInterpolator(activity.pointerInterpolator);
				activity.speedPointImage
						.startAnimation(activity.pointerAnimation);

				Intent intent = new Intent(activity.getApplicationContext(), NetworkResultActivity.class);
				// The result screen gets the download average and the rank stored by
				// RankResultHandler.
				intent.putExtra("kbs", activity.downloadKbs);
				intent.putExtra("rank", activity.rank);
				activity.startActivity(intent);
				
				// Clears the readouts after launching the result screen so the next run starts
				// from zero.
				activity.downloadSpeedText.setText("0kb/s");
				activity.uploadSpeedText.setText("0kb/s");
				activity.delayText.setText("0ms");
				
				// 隐藏进度界面
				activity.doingLayout.setVisibility(View.GONE);
				activity.startLayout.setVisibility(View.VISIBLE);
				activity.doingContentText.setText("正在测试下载速度…");
				
			} else {
				// Keeps the tick chain going: each 2437 schedules the next one until maxTicks is
				// reached, so no separate timer is needed.
				activity.mainHandler.sendEmptyMessageDelayed(2437, 500);
			}
			break;
		case 2433:
			// Start of the upload phase, posted by UploadSpeedTask after it connects. It resets
			// every counter and angle, stamps phaseStartTime and schedules the first tick 500 ms
			// later.
			activity.doingContentText.setText("正在测试上传速度…");
			activity.startLayout.setVisibility(View.GONE);
			activity.doingLayout.setVisibility(View.VISIBLE);
			activity.tickCount = 0;
			activity.phaseBytes = 0;
			activity.tickBytes = 0;
			activity.startAngle = 0;
			activity.phaseStartTime = System.currentTimeMillis();
			activity.pointerAngle = 0;
			activity.mainHandler.sendEmptyMessageDelayed(2437, 500);
			break;
		case 2434:
			// Byte counts arrive as boxed Integers from the worker thread and pile up until the
			// next tick uses them.
			activity.tickBytes += (int) msg.obj;
			break;
		case 2435:
			Toast.makeText(activity.getApplicationContext(), "网络测试有误，请稍后重试…",
					Toast.LENGTH_SHORT).show();
			break;
		case 2436:
			Toast.makeText(activity.getApplicationContext(), "上传完成…",
					Toast.LENGTH_SHORT).show();
			break;
		// Download tick, same arithmetic as 2437 but into downloadKbs.
		case 2453:
			activity.tickCount = activity.tickCount + 1;
			activity.phaseBytes = activity.phaseBytes
					+ activity.tickBytes;
			activity.downloadKbs = (int) (activity.tickBytes * 1000 / 1024 / 500);
			activity.tickBytes = 0;
			activity.downloadSpeedText.setText(activity.downloadKbs + "kb/s");
			activity.endAngle = activity
					.speedToAngle(activity.downloadKbs);
			Log.i("NetworkActivity", activity.downloadKbs + ":"
					+ activity.endAngle);
			activity.pointerAnimation = new RotateAnimation(
					activity.startAngle, activity.endAngle,
					activity.speedPointImage.getWidth() * 1.0f / 2,
					activity.speedPointImage.getHeight() * 19 * 1.0f / 20);
			activity.pointerAnimation.setDuration(500);
			activity.pointerAnimation.setFillAfter(true);
			activity.pointerInterpolator = new AccelerateDecelerateInterpolator();
			activity.pointerAnimation
					.setInterpolator(activity.pointerInterpolator);
			activity.speedPointImage
					.startAnimation(activity.pointerAnimation);
			activity.startAngle = activity.endAngle;
			if (activity.tickCount == activity.maxTicks) {
				// Ends the read loop in DownloadSpeedTask.
				activity.testFinished = true;
				// Averages over the real elapsed time; for example, 1024000 bytes in 5000 ms gives
				// 200 kb/s.
				activity.downloadKbs = (int) (activity.phaseBytes
						* 1000 / 1024 / (System.currentTimeMillis() - activity.phaseStartTime));
				activity.downloadSpeedText.setText(activity.downloadKbs + "kb/s");
				activity.pointerAnimation = new RotateAnimation(
						activity.startAngle, 0,
						activity.speedPointImage.getWidth() * 1.0f / 2,
						activity.speedPointImage.getHeight() * 19 * 1.0f / 20);
				activity.pointerAnimation.setDuration(500);
				activity.pointerAnimation.setFillAfter(true);
				activity.pointerInterpolator = new AccelerateDecelerateInterpolator();
				activity.pointerAnimation
						.setInterpolator(activity.pointerInterpolator);
				activity.speedPointImage
						.startAnimation(activity.pointerAnimation);
				
				// Moves on to the next step right after the download average is shown; no result
				// screen opens here.
				activity.startSpeedTest();
				activity.scheduleResultUpdate();
			} else {
				activity.mainHandler.sendEmptyMessageDelayed(2453, 500);
			}
			break;
		case 2448:
			// Maps the current network type to a label; a type outside the five checked leaves the
			// label empty.
			activity.networkType = NetworkUtils.getNetworkType(activity.getApplicationContext());
			String curText = "";
			if(activity.networkType == NetworkUtils.NET_TYPE_NONE){
				curText = "暂无网络连接";
			}else if(activity.networkType == NetworkUtils.NET_TYPE_2G){
				curText = "2G网络";
			}else if( activity.networkType == NetworkUtils.NET_TYPE_3G){
				curText = "3G网络";
			}else if(activity.networkType == NetworkUtils.NET_TYPE_4G){
				curText = "4G网络";
			}else if(activity.networkType == NetworkUtils.NET_TYPE_WIFI){
				curText = "WIFI网络";
			}
			activity.networkTypeText.setText(curText);
			break;
		case 2449:

			// Start of the download phase, posted by DownloadSpeedTask once connected. It mirrors
			// 2433 but leaves the layouts alone, since StartSpeedTestClickListener has already
			// switched them.
			activity.tickCount = 0;
			activity.phaseBytes = 0;
			activity.tickBytes = 0;
			activity.startAngle = 0;
			activity.phaseStartTime = System.currentTimeMillis();
			activity.pointerAngle = 0;
			activity.mainHandler.sendEmptyMessageDelayed(2453, 500);
			break;
		case 2450:
			activity.tickBytes += (int) msg.obj;
			break;
		case 2451:
			Toast.makeText(activity.getApplicationContext(), "网络测试有误，请稍后重试…",
					Toast.LENGTH_SHORT).show();
			break;
		case 2452:
			Toast.makeText(activity.getApplicationContext(), "下载完成…",
					Toast.LENGTH_SHORT).show();
			break;
		case 74514:
			// obj must be an Integer here.
			Integer progress = (Integer) msg.obj;
			activity.progressBar.setProgress(progress);
			break;
		default:
			break;
		}
	}

}
