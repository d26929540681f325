package com.belrerel.lte.business.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.belrerel.lte.R;
import com.belrerel.lte.TestServer;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SpeedTestTest {
	private ConnectivityManager connectivity;

	@Before
	public void startServer() throws Exception {
		TestServer.ensureStarted();
		connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	private void connect(int type, int subtype) {
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				type, subtype, true, NetworkInfo.State.CONNECTED));
	}

	@Test
	public void speedTestMeasuresLatencyDownloadAndUploadThenShowsTheResult() throws Exception {
		connect(ConnectivityManager.TYPE_WIFI, 0);
		NetworkActivity activity = Robolectric.buildActivity(NetworkActivity.class).setup().get();
		assertEquals("WIFI网络", activity.networkTypeText.getText().toString());
		activity.findViewById(R.id.network_start_btn).performClick();
		assertEquals(View.VISIBLE, activity.doingLayout.getVisibility());
		long end = System.currentTimeMillis() + 60000;
		while (shadowOf(activity).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		Intent result = shadowOf(activity).getNextStartedActivity();
		assertEquals(NetworkResultActivity.class.getName(), result.getComponent().getClassName());
		assertTrue(result.getIntExtra("kbs", 0) > 0);
		assertTrue(result.getIntExtra("rank", 0) >= 1);
		assertNotNull("ping answered", activity.averageDelay);
		assertEquals("0kb/s", activity.downloadSpeedText.getText().toString());
		assertEquals("0ms", activity.delayText.getText().toString());
		assertEquals(View.VISIBLE, activity.startLayout.getVisibility());
	}

	@Test
	public void withoutNetworkTheStartButtonOnlyToasts() {
		shadowOf(connectivity).setActiveNetworkInfo(null);
		NetworkActivity activity = Robolectric.buildActivity(NetworkActivity.class).setup().get();
		assertEquals("暂无网络连接", activity.networkTypeText.getText().toString());
		activity.findViewById(R.id.network_start_btn).performClick();
		assertEquals("暂无网络连接", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, activity.doingLayout.getVisibility());
	}

	@Test
	public void handlerShowsNetworkTypesTicksAndErrors() {
		NetworkActivity activity = Robolectric.buildActivity(NetworkActivity.class).setup().get();
		connect(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE);
		activity.mainHandler.handleMessage(Message.obtain(null, 2448));
		assertEquals("4G网络", activity.networkTypeText.getText().toString());
		connect(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE);
		activity.mainHandler.handleMessage(Message.obtain(null, 2448));
		assertEquals("2G网络", activity.networkTypeText.getText().toString());

		activity.mainHandler.handleMessage(Message.obtain(null, 2451));
		assertEquals("网络测试有误，请稍后重试…", ShadowToast.getTextOfLatestToast());
		activity.mainHandler.handleMessage(Message.obtain(null, 2418));
		assertEquals("延迟测试有误，请稍后重试", ShadowToast.getTextOfLatestToast());

		// An upload tick turns the bytes since the last tick into kb/s.
		activity.tickBytes = 51200;
		activity.mainHandler.handleMessage(Message.obtain(null, 2437));
		assertEquals("100kb/s", activity.uploadSpeedText.getText().toString());
		// The last tick ends the phase with the average over the whole run and opens the result.
		activity.tickCount = activity.maxTicks - 1;
		activity.phaseBytes = 1024 * 200;
		activity.phaseStartTime = System.currentTimeMillis() - 1000;
		activity.downloadKbs = 300;
		activity.rank = 4;
		activity.mainHandler.handleMessage(Message.obtain(null, 2437));
		assertTrue(activity.testFinished);
		Intent result = shadowOf(activity).getNextStartedActivity();
		assertEquals(300, result.getIntExtra("kbs", 0));
		assertEquals(4, result.getIntExtra("rank", 0));
		assertEquals("0kb/s", activity.uploadSpeedText.getText().toString());
	}

	@Test
	public void dialScaleTurnsThirtyDegreesPerMark() {
		NetworkActivity activity = Robolectric.buildActivity(NetworkActivity.class).create().get();
		assertEquals(0f, activity.speedToAngle(0), 0.001f);
		assertEquals(30f, activity.speedToAngle(64), 0.001f);
		assertEquals(45f, activity.speedToAngle(96), 0.001f);
		assertEquals(240f, activity.speedToAngle(10240), 0.001f);
		assertEquals(240f, activity.speedToAngle(50000), 0.001f);
	}

	@Test
	public void resultScreenShowsSpeedAndRankSharesAndCloses() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NetworkResultActivity.class);
		intent.putExtra("kbs", 300);
		intent.putExtra("rank", 3);
		NetworkResultActivity activity = Robolectric.buildActivity(NetworkResultActivity.class, intent).setup().get();
		assertEquals("300kb/s", ((TextView) activity.findViewById(R.id.network_result_kbs)).getText().toString());
		assertEquals("您的网速排名第3位", ((TextView) activity.findViewById(R.id.network_result_rank)).getText().toString());
		ShadowLog.clear();
		activity.findViewById(R.id.network_result_share).performClick();
		assertEquals("openShare NetworkResultActivity 3", ShadowLog.getLogsForTag("UMSocialService").get(0).msg);
		activity.leftButton.performClick();
		assertTrue(activity.isFinishing());
		NetworkResultActivity other = Robolectric.buildActivity(NetworkResultActivity.class, intent).setup().get();
		other.findViewById(R.id.network_result_finish).performClick();
		assertTrue(other.isFinishing());
	}
}
