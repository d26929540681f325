/*
 * Shows the about layout and passes any click on its root view to AboutFinishListener, which is
 * built with this activity.
 */
package com.belrerel.lte.business.activity;

import android.app.Activity;
import android.os.Bundle;

import com.belrerel.lte.R;

/**
 * 关于页面
 */
public class AboutActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		findViewById(R.id.about_layout).setOnClickListener(new AboutFinishListener(this));
	}
}
