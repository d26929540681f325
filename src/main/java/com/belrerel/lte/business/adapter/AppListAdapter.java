/*
 * Binds AppModel entries to rows of an app list, reusing inflated rows through a ViewHolder kept
 * in each row's tag. Each bind shows the 4G-style or the plain layout, then the rank, icon, button
 * text, player count and size. It also attaches a DownloadClickListener, which reads the same apps
 * list by position when tapped. A row whose download has started but reported no progress shows a
 * shared spinning animation instead of the button, and later binds leave it alone while it still
 * holds that app.
 */
package com.belrerel.lte.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrerel.lte.R;
import com.belrerel.lte.api.service.AppListApi;
import com.belrerel.lte.api.url.ApiUrls;
import com.belrerel.lte.business.download.DownloadManager;
import com.belrerel.lte.business.model.AppModel;
import com.belrerel.lte.business.view.RoundProgressBar;
import com.belrerel.lte.common.imageloader.ImageLoader;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

public class AppListAdapter extends BaseAdapter {
	//是否使用4G专享样式.
	public boolean useFourGStyle = true;
	/**
	 * Read by DownloadClickListener through the adapter to cap concurrent downloads and to skip
	 * apps already downloading.
	 */
	DownloadManager downloadManager = DownloadManager.getInstance();
	AppListApi appApi = AppListApi.getInstance();
	public Context context;
	/**
	 * Kept by reference, so getView and the click listener see the list as it is when they run.
	 */
	public List<AppModel> apps;
	public String actionWord;//显示“人”在“玩”或“用”
	
	/**
	 * One Animation object, loaded once and started on every row that enters the loading state.
	 */
	Animation loadingAnimation;
	public AppListAdapter(final Context context,List<AppModel> apps, boolean useFourGStyle, boolean isPlay) {
		this.context = context;
		this.apps = apps;
		this.useFourGStyle = useFourGStyle;
		actionWord = isPlay ? "玩" : "用";
		loadingAnimation = AnimationUtils.loadAnimation(this.context,
				R.anim.loading_circle);
		// A linear interpolator makes the loading animation run at constant speed, without easing.
		LinearInterpolator lin = new LinearInterpolator();
		loadingAnimation.setInterpolator(lin);
		imageLoader = new ImageLoader(this.context, R.drawable.icon_default);
	}
	
	ImageLoader imageLoader;
	@Override
	public int getCount() {
		return apps.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Views are inflated and looked up only for a fresh row; recycled rows reuse the holder
		// stored in the tag.
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.game_list_item, null);
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.fourGStyleLayout = (LinearLayout) convertView.findViewById(R.id.fourgstyle);
			viewHolder.plainStyleLayout = (LinearLayout) convertView.findViewById(R.id.unfourgstyle);
			viewHolder.rankText = (TextView) convertView.findViewById(R.id.game_list_item_rank);
			viewHolder.iconView = (ImageView) convertView.findViewById(R.id.game_list_item_image);
			viewHolder.nameText = (TextView) convertView.findViewById(R.id.game_list_item_name);
			viewHolder.introText = (TextView) convertView.findViewById(R.id.game_list_item_intro);
			viewHolder.downloadIcon = (ImageView) convertView.findViewById(R.id.game_list_item_download);
			viewHolder.downloadText = (TextView) convertView.findViewById(R.id.game_list_item_download_txt);
			viewHolder.progressBar = (RoundProgressBar) convertView.findViewById(R.id.downloadProgressBar);
			viewHolder.loadingIcon = (ImageView) convertView.findViewById(R.id.game_list_item_loading);
			viewHolder.playerCountText = (TextView) convertView.findViewById(R.id.game_list_item_playercount);
			viewHolder.sizeText = (TextView) convertView.findViewById(R.id.game_list_item_size);
			convertView.setTag(viewHolder);
		}
		ViewHolder viewHolder = (ViewHolder) convertView.getTag();
		
		// A row of the same app still spinning for a download that has started but has no progress
		// yet is left untouched, so the animation is not restarted on every scroll. A row recycled
		// from a different item is bound again.
		if (viewHolder.loadingIcon.getVisibility()==View.VISIBLE && apps.get(position).getProgress() == 0
				&& apps.get(position).getDownloadflag() != 1 && apps.get(position).getStartdownloadflag() != 0
				&& apps.get(position).getAppid().equals(viewHolder.appId)) {
			// 下载正在启动，保持加载动画不变
		}else{
			// Exactly one of the two layouts is visible, chosen by the adapter-wide flag.
			if(useFourGStyle){
				viewHolder.plainStyleLayout.setVisibility(View.GONE);
				viewHolder.fourGStyleLayout.setVisibility(View.VISIBLE);
			}
			else{
				viewHolder.plainStyleLayout.setVisibility(View.VISIBLE);
				viewHolder.fourGStyleLayout.setVisibility(View.GONE);
			}
			// The row is first reset to its idle button state; the checks below then override text
			// and visibility, and the later check wins.
			viewHolder.loadingIcon.setVisibility(View.GONE);
			viewHolder.loadingIcon.clearAnimation();
			viewHolder.downloadIcon.setVisibility(View.VISIBLE);
			viewHolder.downloadText.setVisibility(View.VISIBLE);
			viewHolder.progressBar.setVisibility(View.VISIBLE);
			viewHolder.downloadText.setText("下载");
			// Progress of 37 shows "37%" with the ring visible; zero hides the ring.
			if (apps.get(position).getProgress() > 0) {
				viewHolder.progressBar.setVisibility(View.VISIBLE);
				viewHolder.downloadText.setText(apps.get(position).getProgress()
						+ "%");
			}else{
				viewHolder.progressBar.setVisibility(View.GONE);
			}
			viewHolder.progressBar.setProgress(apps.get(position).getProgress());
			viewHolder.rankText.setText((position + 1) + "");
			
			// Button text precedence is "下载" by default, "N%" while downloading, and "安装" once
			// downloaded with progress at 0. "打开" overrides all of these whenever installflag is
			// 1.
			if (apps.get(position).getDownloadflag() == 1 && apps.get(position).getProgress() == 0) {
				viewHolder.downloadText.setText("安装");
			}
			
			if (apps.get(position).getInstallflag()==1) {
				viewHolder.downloadText.setText("打开");
			}
			final String appId = apps.get(position).getAppid();
			// Remembered so the test at the top can tell whether this recycled row still shows the
			// same app.
			viewHolder.appId = appId;
			final String appName = apps.get(position).getName();
			// Relative paths from the API are joined to the base URL. Dots in the package name
			// become underscores, e.g. a.b.c becomes a_b_c, the same form DownloadClickListener
			// uses for the APK file name.
			final String downloadUrl = ApiUrls.baseUrl
					+ apps.get(position).getDownloadurl();
			final String packageName = apps.get(position)
					.getPackagename().replace(".", "_");
			viewHolder.downloadIcon.setOnClickListener(new DownloadClickListener(this,position,appId,appName,downloadUrl,packageName));
			
			viewHolder.nameText.setText(apps.get(position).getName());
			viewHolder.introText
					.setText(apps.get(position).getShortintro());
			imageLoader.displayImage(ApiUrls.baseUrl
					+ apps.get(position).getImage(), viewHolder.iconView);
			// Counts below 9999 show as they are; larger ones show in units of 10,000 with one
			// decimal. For example, 12345 gives 1.2345 and shows "1.2万人在玩". 9999 itself takes the
			// second branch and shows "1.0万".
			if (apps.get(position).getDownloadcount() < 9999) {
				viewHolder.playerCountText.setText(apps.get(position).getDownloadcount()
						+ "人在"+actionWord);
			} else {
				double count = ((double) apps.get(position)
						.getDownloadcount()) / 10000;
				DecimalFormat df = new DecimalFormat( "#.0");
				viewHolder.playerCountText.setText(df.format(count) + "万人在"+actionWord);
			}

			// Bytes are converted to megabytes and rounded half-up to one decimal, e.g. 1,572,864
			// bytes gives 1.5 and shows "1.5M".
			double megabytes = (double) apps.get(position).getSize()
					/ (1024 * 1024);
			viewHolder.sizeText.setText(new BigDecimal(megabytes).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() + "M");
			// A started download with no progress yet hides the button, text and ring and spins
			// the loading icon. The test at the top then keeps this state on later binds.
			if (apps.get(position).getStartdownloadflag() == 1
					&& apps.get(position).getProgress() == 0) {
				viewHolder.downloadIcon.setVisibility(View.GONE);
				viewHolder.downloadText.setVisibility(View.GONE);
				viewHolder.progressBar.setVisibility(View.GONE);
				viewHolder.loadingIcon.setVisibility(View.VISIBLE);
				viewHolder.loadingIcon.startAnimation(loadingAnimation);
			}
		}
		return convertView;
	}

	/**
	 * Per-row view cache; appId ties the row to the app it last showed.
	 */
	class ViewHolder {
		LinearLayout fourGStyleLayout; //4G专享布局.
		LinearLayout plainStyleLayout; //普通布局.
		TextView rankText;
		ImageView iconView;
		TextView nameText;
		TextView introText;
		ImageView downloadIcon;
		TextView downloadText;
		RoundProgressBar progressBar;
		ImageView loadingIcon;
		TextView playerCountText;
		TextView sizeText;
		String appId; //绑定的应用
	}

}
