/*
 * Shows one announcement from the InfoModel in the "info" extra. The name, time and description go
 * straight into text views, and the picture is loaded by an InfoDetailImageTask. Taps on the
 * picture and on the link text go to separate listeners, each given this activity.
 */
package com.belrerel.lte.business.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrerel.lte.R;
import com.belrerel.lte.business.model.InfoModel;
import com.belrerel.lte.common.config.AppConfig;
import com.belrerel.lte.common.image.ImageOptions;

/**
 * 公告详细界面
 */
public class InfoDetailActivity extends BaseActivity {

	private Handler detailHandler;

	// 相关数据模型
	InfoModel info;

	// 相关UI
	private ImageView picImage;
	private TextView nameText;
	private TextView createTimeText;
	private TextView descriptionText;
	private TextView goNetText;

	/**
	 * initViews must run first: initData writes into the text views it binds.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_detail);
		initViews();
		initHandler();
		initData();
	}

	/**
	 * 初始化界面相关数据
	 */
	private void initData() {
		// The "info" extra is required, since the setters below read from it directly.
		info = (InfoModel) getIntent().getSerializableExtra("info");
		nameText.setText(info.getName());
		createTimeText.setText(info.getCreateTime());
		descriptionText.setText(info.getDescription());
		ImageOptions options = new ImageOptions();
		// The image width is 90% of screenWidth, multiplied first so integer division loses less:
		// 1080 × 90 / 100 = 972, whereas 1080 / 100 × 90 would give 900.
		options.setWidth(screenWidth * 90 / 100);
		options.setUrl(AppConfig.BASE_URL + info.getPicUrl());
		InfoDetailImageTask imageTask = new InfoDetailImageTask(InfoDetailActivity.this, picImage);
		// The task is given picImage directly and runs with the width and full URL set above.
		imageTask.execute(options);
	}

	/**
	 * 初始化消息队列
	 */
	private void initHandler() {
		detailHandler = new InfoDetailHandler(InfoDetailActivity.this);
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		// This screen binds the back button itself instead of calling initTopBar.
		leftButton = (LinearLayout) findViewById(R.id.top_btn_left);
		leftButton.setOnClickListener(new InfoDetailBackClickListener(InfoDetailActivity.this));
		nameText = (TextView) findViewById(R.id.info_detail_name);
		createTimeText = (TextView) findViewById(R.id.info_detail_create_time);
		descriptionText = (TextView) findViewById(R.id.info_detail_description);
		goNetText = (TextView) findViewById(R.id.info_detail_go_net);
		picImage = (ImageView) findViewById(R.id.info_detail_pic);
		picImage.setOnClickListener(new InfoDetailVisitClickListener(InfoDetailActivity.this));
		goNetText.setOnClickListener(new InfoDetailOpenUrlClickListener(InfoDetailActivity.this));
	}

	/**
	 * Runs initHandler a second time, replacing detailHandler with a new InfoDetailHandler.
	 */
	@Override
	protected void initContent() {
		initHandler();
		refreshUnreadState();
	}
}
