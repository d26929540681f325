/*
 * Shows the list of announcements. On create it clears the stored "unread" marker, shows a
 * spinning loader and starts an InfoLoadThread. The adapter is built over the infos list, so
 * entries added there appear in the list view. Item taps go to InfoItemClickListener.
 */
package com.belrerel.lte.business.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.belrerel.lte.R;
import com.belrerel.lte.business.adapter.InfoListAdapter;
import com.belrerel.lte.business.model.InfoModel;
import com.belrerel.lte.common.imageloader.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 相关公告列表
 */
public class InfoListActivity extends BaseActivity {

	LinearLayout reloadLayout;
	LinearLayout loadingLayout;
	ImageView loadingImage;
	Animation rotateAnimation;
	ListView listView;
	
	// 相关数据模型
	List<InfoModel> infos = new ArrayList<InfoModel>();
	InfoListAdapter adapter;
	
	Handler listHandler;
	
	/**
	 * initViews must precede initData, since loadInfos touches the list and loading views it
	 * binds.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_main);
		initViews();
		// initHandler also runs before initData, so listHandler exists before InfoLoadThread
		// starts.
		initHandler();
		
		initData();
		
	}
	
	/**
	 * 初始化界面相关数据
	 */
	private void initData() {
		// Opening the list removes the "unread" preference before any load begins.
		PrefsUtils.remove(getApplicationContext(), "unread");
		loadInfos();
	}


	/**
	 * 初始化消息队列
	 */
	private void initHandler() {
		listHandler = new InfoListHandler(InfoListActivity.this);
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		leftButton = (LinearLayout) findViewById(R.id.top_btn_left);
		leftButton.setOnClickListener(new InfoListBackClickListener(InfoListActivity.this));
		// The adapter and the list view share the infos list held by this activity.
		adapter=new InfoListAdapter(InfoListActivity.this, infos);
		listView = (ListView) findViewById(R.id.info_list_lv);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new InfoItemClickListener(this));
		reloadLayout = (LinearLayout)findViewById(R.id.info_layout_reload);
		loadingLayout = (LinearLayout)findViewById(R.id.info_layout_loading);
		loadingImage = (ImageView)findViewById(R.id.info_img_loading);
		// The same loading_circle animation as the category list, given a linear interpolator for
		// a steady spin.
		rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.loading_circle);
		LinearInterpolator lir = new LinearInterpolator();
		rotateAnimation.setInterpolator(lir);
	}
	
	/**
	 * 获取最新的公告主体列表
	 */
	private void loadInfos() {
		// Every load hides both the list and the retry panel and shows only the loader.
		listView.setVisibility(View.GONE);
		reloadLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
		loadingImage.startAnimation(rotateAnimation);
		// The thread is given only the activity, not the handler.
		new InfoLoadThread(InfoListActivity.this).start();
	}
	
	@Override
	protected void initContent() {
		
	}
}
