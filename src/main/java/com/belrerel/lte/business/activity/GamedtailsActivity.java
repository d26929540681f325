/*
 * Shows one app's details from the AppModel passed in the "app" extra, then asks the server for
 * more by an xUtils POST whose reply goes to GameDetailRequestCallback. The action button's label
 * comes from the model's flags on entry. After that, DetailDownloadReceiver sets it, reacting only
 * to broadcasts about this app and keeping the button disabled while a download runs.
 * startDownload checks DownloadManager before handing the app to DownloadService. imageLoader is
 * built before loadDetails, which uses it for the icon.
 */
package com.belrerel.lte.business.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belrerel.lte.R;
import com.belrerel.lte.api.url.ApiUrls;
import com.belrerel.lte.business.download.DownloadManager;
import com.belrerel.lte.business.model.AppModel;
import com.belrerel.lte.common.application.MyApplication;
import com.belrerel.lte.common.constant.AppBroadcastActions;
import com.belrerel.lte.common.imageloader.ImageLoader;
import com.belrerel.lte.common.imageloader.StringUtils;
import com.belrerel.lte.common.service.DownloadService;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 应用详情
 */
public class GamedtailsActivity extends BaseActivity {

	private ImageView loadingImage;
	private ImageView detailImage;
	private TextView nameText;
	private TextView playerCountText;
	private TextView sizeText;
	TextView introText;
	 LinearLayout imageShowLayout;
	private LinearLayout buttonLayout;
	/**
	 * Button label, set from the flags in loadDetails and rewritten by the receiver on each
	 * download or install event.
	 */
	TextView buttonText;

	// 相关数据模型
	AppModel app = new AppModel();
	Handler detailHandler;
	ImageLoader imageLoader;
	private final int requestCodeOne = 0x10101;
	private final int requestCodeTwo = 0x10102;

	// 下载状态变更的接收者
	private DetailDownloadReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_details);
		imageLoader = new ImageLoader(GamedtailsActivity.this, R.drawable.page_imge_default);
		initViews();
		initHandler();
		loadDetails();
		// One receiver gets a registration for each action; the single unregisterReceiver in
		// onDestroy drops them all.
		receiver = new DetailDownloadReceiver(this);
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
		unregisterReceiver(receiver);
	}

	@Override
	protected void initContent() {
		leftImage.setImageResource(R.drawable.back);
		rightImage.setVisibility(View.GONE);
		leftButton.setOnClickListener(new GameDetailBackClickListener(this));
	}

	private void initViews() {
		initTopBar();
		loadingImage = (ImageView) findViewById(R.id.game_details_img_loading);
		detailImage = (ImageView) findViewById(R.id.game_details_img);
		nameText = (TextView) findViewById(R.id.game_details_name);
		playerCountText = (TextView) findViewById(R.id.game_details_playercount);
		sizeText = (TextView) findViewById(R.id.game_details_size);
		introText = (TextView) findViewById(R.id.details_intro);
		imageShowLayout = (LinearLayout) findViewById(R.id.game_details_imageshow);
		buttonLayout = (LinearLayout) findViewById(R.id.game_details_btn);
		buttonText = (TextView) findViewById(R.id.game_details_btn_txt);
		buttonLayout.setOnClickListener(new GameDetailActionClickListener(GamedtailsActivity.this));
	}

	private void initHandler() {
		detailHandler = new GameDetailHandler(GamedtailsActivity.this);
	}

	/**
	 * 初始化详情相关数据
	 */
	private void loadDetails() {
		// 详情界面需要的参数
		if (getIntent().getExtras().containsKey("app")) {
			// Without an "app" extra, nothing is filled in, no request is sent, and the default
			// AppModel stays in place.
			app = (AppModel) getIntent().getSerializableExtra("app");
			String type = "";
			// getInt returns 0 when "type" is absent, so the label falls back to 玩.
			if (getIntent().getExtras().getInt("type") == 0) {
				type = "玩";
			} else {
				type = "用";
			}
			imageLoader.displayImage(ApiUrls.baseUrl + app.getImage(), detailImage);
			nameText.setText(app.getName());
			// Counts below 9999 are shown as they are. Larger ones are shown in units of 10000
			// with one decimal: 12345 becomes 1.2345, DecimalFormat("#.0") prints "1.2", giving
			// "1.2万人在玩".
			if (app.getDownloadcount() < 9999) {
				playerCountText.setText(app.getDownloadcount() + "人在" + type);
			} else {
				double count = app.getDownloadcount() / 10000.0;
				DecimalFormat df = new DecimalFormat("#.0");
				playerCountText.setText(df.format(count) + "万人在" + type);
			}
			// Bytes to megabytes, rounded half-up to one place: 5,400,000 / 1,048,576 ≈ 5.1498,
			// shown as "5.1M".
			double megabytes = app.getSize() / (1024.0 * 1024.0);
			sizeText.setText(new BigDecimal(megabytes).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue()+"M");
			// The install check runs second, so an installed app shows 打开 even when downloadflag
			// is also 1. With neither flag set, the text is left untouched.
			if (app.downloadflag == 1) {
				buttonText.setText("安装");
			}
			if (app.installflag == 1) {
				buttonText.setText("打开");
			}
			// 进行软件详情的请求
			requestSoftwareInfo(app.getAppid());
		}
	}

	/**
	 * 开始下载
	 */
	final void startDownload() {
		// 最多只允许同时下载3个软件
		if (DownloadManager.getInstance().getDownloadingApps().size() == 3) {
			Toast.makeText(getApplicationContext(), R.string.maxdownloadcount, Toast.LENGTH_SHORT).show();
			return;
		}
		// 正在下载的过程中就不再开始下载
		if (DownloadManager.getInstance().isDownloading(app.getAppid())) {
			// An app that is already downloading is ignored without any message.
			return;
		}
		// The download URL is the server base plus the model's relative path.
		Intent intent = new Intent(GamedtailsActivity.this, DownloadService.class);
		intent.putExtra("appid", app.getAppid());
		intent.putExtra("name", app.getName());
		intent.putExtra("downurl", ApiUrls.baseUrl + app.getDownloadurl());
		// Dots in the package name become underscores, e.g. "com.a.b" becomes "com_a_b".
		intent.putExtra("packagename", app.getPackagename().replace(".", "_"));
		intent.putExtra("flag", 0);
		startService(intent);
		Toast.makeText(getApplicationContext(), "开始下载:" + app.getName(), Toast.LENGTH_SHORT).show();
	}

	/**
	 * 获取应用详细信息
	 */
	private void requestSoftwareInfo(String id) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("software_id", id);
		// A new HttpUtils is made for each request, and the reply is delivered to
		// GameDetailRequestCallback, which holds this activity.
		new HttpUtils().send(HttpRequest.HttpMethod.POST, ApiUrls.softwareByIdUrl, params, new GameDetailRequestCallback(this));
	}

	/**
	 * Compares each broadcast against the single app field and changes only the button area. No
	 * scheduler handler is given, so onReceive runs on the main thread.
	 */
	class DetailDownloadReceiver extends BroadcastReceiver {
		private Context context;

		public DetailDownloadReceiver(Context context) {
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
			// 实现下载状态的变更
			if (intent.getAction().equals(AppBroadcastActions.ACTION_DOWNLOAD_START)) {
				String appid = intent.getExtras().getString("appid");
				if (app.getAppid().equals(appid)) {
					// The spinner replaces the label, and the button stays disabled until
					// completion or failure re-enables it.
					loadingImage.setVisibility(View.VISIBLE);
					loadingImage.startAnimation(loadingAnimation);
					buttonText.setVisibility(View.GONE);
					buttonLayout.setEnabled(false);
				}
			}
			// 实现下载进度的显示
			if (intent.getAction().equals(AppBroadcastActions.ACTION_DOWNLOAD_PROGRESS)) {
				String appid = intent.getExtras().getString("appid");
				int progress = intent.getExtras().getInt("progress");
				if (app.getAppid().equals(appid)) {
					loadingImage.setVisibility(View.GONE);
					loadingImage.clearAnimation();
					buttonText.setVisibility(View.VISIBLE);
					// Progress hides the spinner and shows the percent, e.g. 42 becomes "42%",
					// with the button still disabled.
					buttonText.setText(progress + "%");
					buttonLayout.setEnabled(false);
				}
			}
			// 实现下载完成的提示
			if (intent.getAction().equals(AppBroadcastActions.ACTION_DOWNLOAD_COMPLETE)) {
				String appid = intent.getExtras().getString("appid");
				if (app.getAppid().equals(appid)) {
					// Sets downloadflag so the model agrees with the 安装 label shown below.
					app.setDownloadflag(1);
					loadingImage.setVisibility(View.GONE);
					loadingImage.clearAnimation();
					buttonText.setVisibility(View.VISIBLE);
					buttonText.setText("安装");
					buttonLayout.setEnabled(true);
				}
			}
			// 实现下载失败的提示
			if (intent.getAction().equals(AppBroadcastActions.ACTION_DOWNLOAD_FAILED)) {
				String appid = intent.getExtras().getString("appid");
				if (app.getAppid().equals(appid)) {
					loadingImage.setVisibility(View.GONE);
					loadingImage.clearAnimation();
					buttonText.setVisibility(View.VISIBLE);
					buttonText.setText("下载");
					buttonLayout.setEnabled(true);
				}
			}
			// 实现安装成功的提示
			if (intent.getAction().equals(AppBroadcastActions.ACTION_INSTALL_SUCCESS) && intent.getExtras().containsKey("packagename")) {
				String packageName = intent.getExtras().getString("packagename");
				// Same colon rule as the category list: "x:com.a.b" gives "com.a.b". An empty
				// value or one without a colon ends onReceive.
				if (StringUtils.isEmpty(packageName) || packageName.split(":").length < 2) {
					return;
				}
				packageName = packageName.split(":")[1];
				if (app.getPackagename().equals(packageName)) {
					app.setInstallflag(1);
					loadingImage.setVisibility(View.GONE);
					loadingImage.clearAnimation();
					buttonText.setVisibility(View.VISIBLE);
					buttonText.setText("打开");
					buttonLayout.setEnabled(true);
				}
			}
			// 实现安装失败的提示
			if (intent.getAction().equals(AppBroadcastActions.ACTION_INSTALL_FAILED) && intent.getExtras().containsKey("packagename")) {
				String packageName = intent.getExtras().getString("packagename");
				if (StringUtils.isEmpty(packageName) || packageName.split(":").length < 2) {
					return;
				}
				packageName = packageName.split(":")[1];
				if (app.getPackagename().equals(packageName)) {
					// On install failure, installflag returns to 0 and the button shows 安装 again,
					// enabled.
					app.setInstallflag(0);
					loadingImage.setVisibility(View.GONE);
					loadingImage.clearAnimation();
					buttonText.setVisibility(View.VISIBLE);
					buttonText.setText("安装");
					buttonLayout.setEnabled(true);
				}
			}

			if (intent.getAction().equals(AppBroadcastActions.ACTION_APP_RESET)) {

			}

		}

	}
}
