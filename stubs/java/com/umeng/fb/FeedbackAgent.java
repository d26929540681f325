/*
 * Stand-in for the umeng feedback service (an outside service): only logs the calls.
 */
package com.umeng.fb;

import android.content.Context;
import android.util.Log;

public class FeedbackAgent {
	private static final String TAG = "FeedbackAgent";
	private final Context context;

	public FeedbackAgent(Context context) {
		this.context = context;
	}

	public void sync() {
		Log.i(TAG, "sync " + context.getClass().getSimpleName());
	}

	public void startFeedbackActivity() {
		Log.i(TAG, "startFeedbackActivity " + context.getClass().getSimpleName());
	}
}
