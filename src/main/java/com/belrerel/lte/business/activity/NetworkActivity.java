package com.belrerel.lte.business.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Interpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belrerel.lte.R;

import java.util.Timer;

/**
 * 测网速：延迟、下载速度、上传速度，结果排名
 */
public class NetworkActivity extends BaseActivity {
	/**
	 * Marks of the dial in kb/s; the pointer turns SCALE_DEGREES from one mark to the next.
	 */
	private static final int[] SCALE_KBS = { 0, 64, 128, 256, 512, 1024, 2048, 5120, 10240 };
	private static final float SCALE_DEGREES = 30f;

	Handler mainHandler;
	Handler timerHandler;
	/**
	 * Set by the handler when a phase has run maxTicks ticks of 500 ms; the running task stops.
	 */
	volatile boolean testFinished;
	int maxTicks = 20;
	int networkType;
	String averageDelay;
	TextView networkTypeText;
	TextView delayText;
	TextView uploadSpeedText;
	TextView downloadSpeedText;
	TextView doingContentText;
	LinearLayout doingLayout;
	LinearLayout startLayout;
	ProgressBar progressBar;
	ImageView speedPointImage;
	RotateAnimation pointerAnimation;
	Interpolator pointerInterpolator;
	float startAngle;
	float endAngle;
	float pointerAngle;
	// Ticks of the running phase
	int tickCount;
	// Start time of the running phase in ms
	long phaseStartTime;
	// Bytes since the last tick
	long tickBytes;
	// Bytes of the whole phase
	long phaseBytes;
	int uploadKbs;
	// Download speed in kb/s
	int downloadKbs;
	// Rank of the download speed
	int rank;
	/**
	 * A single Timer thread runs its tasks one after another, so the test phases never overlap.
	 */
	private final Timer timer = new Timer();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.network);
		mainHandler = new SpeedTestHandler(this);
		timerHandler = new RankResultHandler(this);
		initTopBar();
		setup();
		networkTypeText = (TextView) findViewById(R.id.network_type_txt);
		delayText = (TextView) findViewById(R.id.network_delay_txt);
		downloadSpeedText = (TextView) findViewById(R.id.network_download_txt);
		uploadSpeedText = (TextView) findViewById(R.id.network_upload_txt);
		speedPointImage = (ImageView) findViewById(R.id.network_pointer_img);
		startLayout = (LinearLayout) findViewById(R.id.network_start_layout);
		doingLayout = (LinearLayout) findViewById(R.id.network_doing_layout);
		doingContentText = (TextView) findViewById(R.id.network_doing_txt);
		progressBar = (ProgressBar) findViewById(R.id.network_progress);
		findViewById(R.id.network_start_btn).setOnClickListener(new StartSpeedTestClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		mainHandler.sendEmptyMessage(2448);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling ends the timer thread and drops any test tasks still queued.
		timer.cancel();
	}

	@Override
	protected void initContent() {
		titleText.setText("测网速");
		rightButton.setOnClickListener(new SpeedTestClickListener(this));
	}

	/**
	 * Latency first, then the download test; both run in turn on the test timer.
	 */
	void startDownloadTest() {
		// Both go on the same timer at delay 0; the ping task completes before the download task
		// starts.
		timer.schedule(new PingTask(this), 0);
		timer.schedule(new DownloadSpeedTask(this), 0);
	}

	/**
	 * The upload test, after the download test has left the timer.
	 */
	void startSpeedTest() {
		// Queued on the same timer, so it runs only after any test still on it has finished.
		timer.schedule(new UploadSpeedTask(this), 0);
	}

	/**
	 * Asks the server for the rank of the download speed.
	 */
	void scheduleResultUpdate() {
		new SpeedTestThread(this).start();
	}

	/**
	 * Runs the progress bar from 0 to 100.
	 */
	void scheduleProgressUpdate() {
		new ProgressThread(this).start();
	}

	/**
	 * Linear within each segment: 300 kb/s lies between 256 and 512, giving 30 * (3 + 44 / 256) =
	 * 95.2 degrees.
	 */
	float speedToAngle(int kbs) {
		for (int i = 1; i < SCALE_KBS.length; i++) {
			if (kbs < SCALE_KBS[i]) {
				return SCALE_DEGREES * (i - 1 + (kbs - SCALE_KBS[i - 1]) / (float) (SCALE_KBS[i] - SCALE_KBS[i - 1]));
			}
		}
		// 10240 kb/s and above pin the pointer at 240 degrees.
		return SCALE_DEGREES * (SCALE_KBS.length - 1);
	}
}
