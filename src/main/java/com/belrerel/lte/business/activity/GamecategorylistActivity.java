/*
 * Shows the apps of one category in a paged list and keeps each row's download and install state
 * in step with broadcasts. onCreate binds the views, builds listHandler and reads the category
 * from the launching intent, then fetchApps starts a GameCategoryLoadThread for page 1 and hands
 * it the handler. The apps list is shared: the adapter renders it, and DownloadStateReceiver edits
 * its entries in place before calling notifyDataSetChanged. The receiver is registered once per
 * action in onCreate and removed in onDestroy.
 */
package com.belrerel.lte.business.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belrerel.lte.R;
import com.belrerel.lte.business.adapter.AppListAdapter;
import com.belrerel.lte.business.model.AppModel;
import com.belrerel.lte.common.application.MyApplication;
import com.belrerel.lte.common.constant.AppBroadcastActions;
import com.belrerel.lte.common.imageloader.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类下的应用列表
 */
public class GamecategorylistActivity extends BaseActivity {

	/**
	 * Bound in initViews; the retry listener attached to it re-runs the first-page load.
	 */
	private TextView reloadText;
	/**
	 * Full-screen loader and retry panel; on a first-page load, fetchApps shows the loader in
	 * place of the list.
	 */
	LinearLayout loadingLayout;
	LinearLayout reloadLayout;
	ImageView loadingImage;
	/**
	 * Frame animation taken from the footer's loading image in initViews and set to loop.
	 */
	AnimationDrawable loadingDrawable;
	Animation rotateAnimation;

	ListView categoryListView;

	// 相关数据模型
	List<AppModel> apps = new ArrayList<AppModel>();
	AppListAdapter adapter;

	/**
	 * Footer row added below the list items, with its own loading image and text.
	 */
	private View footerView;
	ImageView footerLoadingImage;
	TextView footerLoadingText;

	/**
	 * GameCategoryHandler created in initHandler and passed to every load thread.
	 */
	Handler listHandler;
	/**
	 * Items requested per page; initData sends 15 with page 1.
	 */
	int pageSize = 15;
	/**
	 * Taken from the "categoryid" extra in initData and sent with each fetch.
	 */
	String categoryId;
	// 当前的页码
	int page = 1;
	// 是否已经到达结尾
	boolean loadingDone = false;
	// 初始化是否正在加载数据
	boolean loadingMore = false;
	// 下载状态变更的接收者
	private DownloadStateReceiver receiver;

	/**
	 * Order matters: initViews binds the views and initHandler builds listHandler before
	 * initData, which reads both and starts the first fetch.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_category_list);
		initViews();
		initHandler();
		initData();
		// One receiver instance gets a separate registration for each action below.
		receiver = new DownloadStateReceiver(this);
		receiver.registerAction(AppBroadcastActions.ACTION_DOWNLOAD_PROGRESS);
		receiver.registerAction(AppBroadcastActions.ACTION_DOWNLOAD_COMPLETE);
		receiver.registerAction(AppBroadcastActions.ACTION_DOWNLOAD_FAILED);
		receiver.registerAction(AppBroadcastActions.ACTION_DOWNLOAD_START);
		receiver.registerAction(AppBroadcastActions.ACTION_INSTALL_SUCCESS);
		receiver.registerAction(AppBroadcastActions.ACTION_INSTALL_FAILED);
		receiver.registerAction(AppBroadcastActions.ACTION_APP_RESET);
		MyApplication.getInstance().clearCache();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A single unregisterReceiver removes all seven registrations, because Android drops every
		// filter registered for that receiver.
		unregisterReceiver(receiver);
	}

	@Override
	protected void initContent() {
		leftImage.setImageResource(R.drawable.back);
		rightImage.setVisibility(View.GONE);
		leftButton.setOnClickListener(new GameCategoryBackClickListener(this));
	}

	private void initViews() {
		initTopBar();
		categoryListView = (ListView) findViewById(R.id.game_category_lv);
		// Inflated without a parent and attached by addFooterView below. This happens before
		// initData sets the adapter, which older ListView versions require.
		footerView = LayoutInflater.from(this).inflate(R.layout.listview_bottom, null);
		footerLoadingImage = (ImageView) footerView.findViewById(R.id.loading_img);
		footerLoadingText = (TextView) footerView.findViewById(R.id.loading_txt);
		footerLoadingImage.setImageResource(R.drawable.loading);
		// The cast requires R.drawable.loading to be a frame animation. setOneShot(false) makes it
		// loop instead of stopping on its last frame.
		loadingDrawable = (AnimationDrawable) footerLoadingImage.getDrawable();
		loadingDrawable.setOneShot(false);
		categoryListView.addFooterView(footerView);
		categoryListView.setOnItemClickListener(new GameCategoryItemClickListener(this));
		categoryListView.setOnScrollListener(new GameCategoryScrollListener(GamecategorylistActivity.this));
		loadingLayout = (LinearLayout) findViewById(R.id.game_category_layout_loading);
		loadingImage = (ImageView) findViewById(R.id.game_category_img_loading);
		rotateAnimation = AnimationUtils.loadAnimation(GamecategorylistActivity.this, R.anim.loading_circle);
		// A linear interpolator keeps the spin at a constant speed, with no easing at each turn.
		LinearInterpolator lir = new LinearInterpolator();
		rotateAnimation.setInterpolator(lir);
		reloadLayout = (LinearLayout) findViewById(R.id.game_category_layout_reload);
		reloadText = (TextView) findViewById(R.id.game_category_tv_reload);
		reloadText.setOnClickListener(new GameCategoryRetryClickListener(GamecategorylistActivity.this));
	}

	/**
	 * 初始化数据相关信息
	 */
	private void initData() {
		// The launching intent must carry extras, since getExtras() is dereferenced for all three
		// reads.
		categoryId = getIntent().getExtras().getString("categoryid");
		String categoryName = getIntent().getExtras().getString("categoryname");
		titleText.setText(categoryName);
		int type = getIntent().getExtras().getInt("type");
		// The last argument is true only when the "type" extra is 0. Bundle.getInt also returns 0
		// when the key is absent, so a missing type counts as 0.
		adapter = new AppListAdapter(GamecategorylistActivity.this, apps, true, type == 0);
		categoryListView.setAdapter(adapter);
		// The first request always passes page 1 as a literal, not the page field.
		fetchApps(listHandler, categoryId, pageSize, 1);
	}

	private void initHandler() {
		listHandler = new GameCategoryHandler(GamecategorylistActivity.this);
	}

	/**
	 * 分类加载请求
	 */
	final void fetchApps(Handler listHandler, String categoryId, int pageSize, int page) {
		// Only the first page hides the list and retry panel and starts the full-screen spinner;
		// later pages leave the list on screen.
		if (page == 1) {
			categoryListView.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.VISIBLE);
			loadingImage.startAnimation(rotateAnimation);
			reloadLayout.setVisibility(View.GONE);
		}
		// Each call starts a new thread. It gets the handler built on the main thread in onCreate,
		// along with the paging arguments.
		new GameCategoryLoadThread(GamecategorylistActivity.this, listHandler, categoryId, pageSize, page).start();
	}

	/**
	 * Registered without a scheduler handler, so onReceive runs on the main thread and may edit
	 * apps and call the adapter directly. Each branch updates at most the first matching entry and
	 * then stops looking.
	 */
	class DownloadStateReceiver extends BroadcastReceiver {
		private Context context;

		public DownloadStateReceiver(Context context) {
			super();
			this.context = context;
		}

		public void registerAction(String action) {
			IntentFilter filter = new IntentFilter();
			filter.addAction(action);
			context.registerReceiver(this, filter);
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// 实现下载状态的变化
			if (intent.getAction().equals(AppBroadcastActions.ACTION_DOWNLOAD_START)) {
				String appid = intent.getExtras().getString("appid");
				AppModel app;
				for (int i = 0, size = apps.size(); i < size; i++) {
					app = apps.get(i);
					if (app.getAppid().equals(appid)) {
						app.setStartdownloadflag(1);
						// Writes the same object back to its slot; the setter above has already
						// changed it.
						apps.set(i, app);
						break;
					}
				}
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
			// 实现下载进度的动态显示
			if (intent.getAction().equals(AppBroadcastActions.ACTION_DOWNLOAD_PROGRESS)) {
				String appid = intent.getExtras().getString("appid");
				int progress = intent.getExtras().getInt("progress");
				AppModel app;
				for (int i = 0, size = apps.size(); i < size; i++) {
					app = apps.get(i);
					if (app.getAppid().equals(appid)) {
						app.setProgress(progress);
						apps.set(i, app);
						break;
					}
				}
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
			// 实现下载完成的提示
			if (intent.getAction().equals(AppBroadcastActions.ACTION_DOWNLOAD_COMPLETE)) {
				String appid = intent.getExtras().getString("appid");
				AppModel app;
				for (int i = 0, size = apps.size(); i < size; i++) {
					app = apps.get(i);
					if (app.getAppid().equals(appid)) {
						// On completion, a row left at, say, 87 ends with progress 0, downloadflag
						// 1 and startdownloadflag 0.
						app.setProgress(0);
						app.setDownloadflag(1);
						app.setStartdownloadflag(0);
						apps.set(i, app);
						break;
					}
				}
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
			// 实现下载失败的提示
			if (intent.getAction().equals(AppBroadcastActions.ACTION_DOWNLOAD_FAILED)) {
				String appid = intent.getExtras().getString("appid");
				AppModel app;
				for (int i = 0, size = apps.size(); i < size; i++) {
					app = apps.get(i);
					if (app.getAppid().equals(appid)) {
						// On failure, progress and both download flags go back to 0.
						app.setProgress(0);
						app.setDownloadflag(0);
						app.setStartdownloadflag(0);
						apps.set(i, app);
						break;
					}
				}
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
			// 实现安装成功的提示
			if (intent.getAction().equals(AppBroadcastActions.ACTION_INSTALL_SUCCESS) && intent.getExtras().containsKey("packagename")) {
				String packageName = intent.getExtras().getString("packagename");
				// The package extra must contain a colon, and the part after the first colon is
				// used: "package:com.a.b" gives "com.a.b". An empty value or one with no colon
				// returns from onReceive.
				if (StringUtils.isEmpty(packageName) || packageName.split(":").length < 2) {
					return;
				}
				packageName = packageName.split(":")[1];
				AppModel app;
				for (int i = 0, size = apps.size(); i < size; i++) {
					app = apps.get(i);
					// Install events match rows by package name, not by appid.
					if (app.getPackagename().equals(packageName)) {
						app.setInstallflag(1);
						apps.set(i, app);
						break;
					}
				}
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
			// 实现安装失败的提示
			if (intent.getAction().equals(AppBroadcastActions.ACTION_INSTALL_FAILED) && intent.getExtras().containsKey("packagename")) {
				String packageName = intent.getExtras().getString("packagename");
				if (StringUtils.isEmpty(packageName) || packageName.split(":").length < 2) {
					return;
				}
				packageName = packageName.split(":")[1];
				AppModel app;
				for (int i = 0, size = apps.size(); i < size; i++) {
					app = apps.get(i);
					if (app.getPackagename().equals(packageName)) {
						app.setInstallflag(0);
						apps.set(i, app);
						break;
					}
				}
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}

			if (intent.getAction().equals(AppBroadcastActions.ACTION_APP_RESET)) {
				// Reset compares the extra as given, with no colon split, and clears all four
				// state fields of the matching row.
				String packageName = intent.getExtras().getString("packagename");
				AppModel app;
				for (int i = 0, size = apps.size(); i < size; i++) {
					app = apps.get(i);
					if (app.getPackagename().equals(packageName)) {
						app.setDownloadflag(0);
						app.setProgress(0);
						app.setStartdownloadflag(0);
						app.setInstallflag(0);
						apps.set(i, app);
						break;
					}
				}
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
		}

	}
}
