/*
 * Shows one of three game tabs, chosen by the position argument: at 0, a paged list of all game
 * apps; at 1, a grid of eight category tiles that each open GamecategorylistActivity; otherwise, a
 * paged category app list. The first page of a list is requested when its view is built, on a
 * started thread given the fragment's HomeHandler, while a full-screen loading layout is shown. A
 * DownloadReceiver registered in onCreate and removed in onDestroy updates the download, progress
 * and install fields of matching AppModel entries in both lists, then refreshes whichever adapters
 * exist. Views and adapters for a list exist only when that tab is built, so the load methods and
 * listeners depend on the matching position.
 */
package com.belrerel.lte.business.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.belrerel.lte.common.constant.AppBroadcastActions;
import com.belrerel.lte.common.imageloader.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The fields without private are visible to the package, so the listener classes given this
 * fragment can reach them; GameReloadListener, for one, reads loadingLayout, listView, handler and
 * pageSize.
 */
public class GameListFragment extends Fragment implements View.OnClickListener {
	
	private View rootView;
    //listview分页加载
    ListView listView;
    /**
     * Created in onCreate and shared by both loading images, so it already exists when
     * onCreateView starts it.
     */
    Animation loadingAnimation;//加载动画

    /**
     * Set only when position is neither 0 nor 1, as are the other category-prefixed views;
     * listView and the views paired with it are set only when position is 0.
     */
    ListView categoryListView;
    
    //加载底部Listview
    private View footerView;
    private View categoryFooterView;
    //应用列表Adapter
    AppListAdapter appAdapter;
    AppListAdapter categoryAdapter;
    //加载时布局
    LinearLayout loadingLayout;
    LinearLayout categoryLoadingLayout;
    //加载时图片
    ImageView loadingImage; 
    ImageView categoryLoadingImage;
    //加载时动画
    AnimationDrawable loadingDrawable;
    AnimationDrawable categoryLoadingDrawable;
    //Listview.addFooterView图片
    ImageView footerImage;
    ImageView categoryFooterImage;
    //Listview.addFooterView文本
    TextView footerText;
    TextView categoryFooterText;
    //加载失败布局
    LinearLayout reloadLayout;
    LinearLayout categoryReloadLayout;
    //重新加载按钮
    private TextView reloadText;
    private TextView categoryReloadText;
    //app广播接收器，用于接受下载broadcast
    private DownloadReceiver receiver;
    
    Handler handler;
    
    /**
     * Read from the arguments in onCreate. It must be set through newInstance, or getArguments() returns no
     * bundle.
     */
    private int position;
    
    //所有应用列表
    List<AppModel> appList =  new ArrayList<AppModel>();
	//分类应用列表
    List<AppModel> categoryAppList =  new ArrayList<AppModel>();

    /**
     * These paging flags and counters are not changed in this class; appPage and categoryPage
     * start at 1, matching the first page each list loads.
     */
    boolean loadingMore = false;
    boolean categoryLoadingMore = false;
    
    boolean loadingDone = false;
    boolean categoryLoadingDone = false;
    
    int appPage = 1;
    int categoryPage = 1;
    
    /**
     * Twenty items per request, used for the first load of either list and for reloads.
     */
    int pageSize = 20;
	
	/**
	 * Fragment需要使用Bundle arg传入参数，并创建一个创建实例的builder方法 
	 */
	public static GameListFragment newInstance(int position){
		GameListFragment fragment = new GameListFragment();
		
		Bundle bundle = new Bundle();
		// The key "position" must match the one read back in onCreate.
		bundle.putInt("position", position);
		fragment.setArguments(bundle);
		
		return fragment;		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// This value picks the branch in onCreateView; every value other than 0 and 1 gets the
		// category list.
		position = getArguments().getInt("position");
		//初始化onHandler
		initHandler();
		
		//注册下载监听广播
		receiver = new GameListFragment.DownloadReceiver(getActivity());
		// Each call registers the same receiver with the activity under a one-action filter, seven
		// registrations in all; onReceive tells them apart by comparing the intent action.
		receiver.registerAction(AppBroadcastActions.ACTION_DOWNLOAD_PROGRESS); // 更新进度
		receiver.registerAction(AppBroadcastActions.ACTION_DOWNLOAD_COMPLETE); // 下载完成
		receiver.registerAction(AppBroadcastActions.ACTION_DOWNLOAD_FAILED); // 下载失败
		receiver.registerAction(AppBroadcastActions.ACTION_DOWNLOAD_START);// 下载开始
		receiver.registerAction(AppBroadcastActions.ACTION_INSTALL_SUCCESS);// 安装成功
		receiver.registerAction(AppBroadcastActions.ACTION_INSTALL_FAILED);// 卸载成功
		receiver.registerAction(AppBroadcastActions.ACTION_APP_RESET);// 状态重置
		
		// Replaces whatever interpolator the resource gives with a linear one, so the loading
		// rotation runs at a constant rate.
		loadingAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.loading_circle);
        LinearInterpolator lin = new LinearInterpolator(); 
        loadingAnimation.setInterpolator(lin);
		
	}

	@Override
	public void onDestroy() {
		// The receiver was registered against the activity context in onCreate, so it is removed
		// from that same activity here.
		super.onDestroy();
		//注销下载监听广播
		getActivity().unregisterReceiver(receiver);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Position 0 builds the all-apps list; the views fetched here are the ones loadAppList and
		// GameReloadListener later change.
		if(position == 0){
			rootView = LayoutInflater.from(getActivity()).inflate(R.layout.game_frament, null);
			//listview
	        listView = (ListView) rootView.findViewById(R.id.game_frament_lv);
	        //加载时布局
	        loadingLayout = (LinearLayout) rootView.findViewById(R.id.game_layout_loading);
	        //加载时图片
	        loadingImage = (ImageView) rootView.findViewById(R.id.game_img_loading);
	        
	        // The footer is added before setAdapter, which ListView on older platform versions
	        // requires; its frame animation is set to loop rather than play once.
	        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.listview_bottom, null);
            footerText = (TextView) footerView.findViewById(R.id.loading_txt);//加载动画文字
            footerImage = (ImageView) footerView.findViewById(R.id.loading_img);//加载动画
            footerImage.setImageResource(R.drawable.loading);
            loadingDrawable = (AnimationDrawable) footerImage.getDrawable();
            loadingDrawable.setOneShot(false);
            listView.addFooterView(footerView);
            
	        //加载失败布局
	        reloadLayout = (LinearLayout) rootView.findViewById(R.id.game_layout_reload);
	        //重新加载按钮
	        reloadText = (TextView) rootView.findViewById(R.id.game_tv_reload);
	        // GameReloadListener acts only on the position-0 fields set in this branch.
	        reloadText.setOnClickListener(new GameReloadListener(this));
			
			//应用的adpater
			appAdapter = new AppListAdapter(getActivity(), appList, true, true);
			// The adapter wraps appList itself, so edits made by DownloadReceiver appear after
			// notifyDataSetChanged; the first page is requested right after, using the handler
			// built in onCreate.
			listView.setAdapter(appAdapter);
			listView.setOnItemClickListener(new HomeListItemClickListener(this));
			listView.setOnScrollListener(new HomeListScrollListener(this));
			//加载应用列表
            loadAppList(handler, pageSize, 1);
            
		}else if(position == 1){
			// Position 1 builds only the category grid: no list or adapter is made, so both
			// adapters stay null and receiver updates refresh nothing on this tab.
			rootView = LayoutInflater.from(getActivity()).inflate(R.layout.game_category_frament, null);
			//分类列表
			LinearLayout leftOne = (LinearLayout) rootView.findViewById(R.id.game_category_leftone);
		    LinearLayout leftTwo = (LinearLayout) rootView.findViewById(R.id.game_category_lefttwo);
			LinearLayout leftThree = (LinearLayout) rootView.findViewById(R.id.game_category_leftthree);
			LinearLayout leftFour = (LinearLayout) rootView.findViewById(R.id.game_category_leftfour);
			LinearLayout rightOne = (LinearLayout) rootView.findViewById(R.id.game_category_rightone);
			LinearLayout rightTwo = (LinearLayout) rootView.findViewById(R.id.game_category_righttwo);
			LinearLayout rightThree = (LinearLayout) rootView.findViewById(R.id.game_category_rightthree);
			LinearLayout rightFour = (LinearLayout) rootView.findViewById(R.id.game_category_rightfour);
			
			// All eight tiles share this fragment as their listener; onClick tells them apart by
			// view id.
			leftOne.setOnClickListener(this);
			leftTwo.setOnClickListener(this);
			leftThree.setOnClickListener(this);
			leftFour.setOnClickListener(this);
			rightOne.setOnClickListener(this);
			rightTwo.setOnClickListener(this);
			rightThree.setOnClickListener(this);
			rightFour.setOnClickListener(this);
		}else{
			// Any other position reuses the game_frament layout and its ids for the category list,
			// filling the category-prefixed fields instead.
			rootView = LayoutInflater.from(getActivity()).inflate(R.layout.game_frament, null);
			//listview
			categoryListView = (ListView) rootView.findViewById(R.id.game_frament_lv);
	        //加载时布局
			categoryLoadingLayout = (LinearLayout) rootView.findViewById(R.id.game_layout_loading);
	        //加载时图片
			categoryLoadingImage = (ImageView) rootView.findViewById(R.id.game_img_loading);
	        
			categoryFooterView = LayoutInflater.from(getActivity()).inflate(R.layout.listview_bottom, null);
			categoryFooterText = (TextView) categoryFooterView.findViewById(R.id.loading_txt);//加载动画文字
			categoryFooterImage = (ImageView) categoryFooterView.findViewById(R.id.loading_img);//加载动画
			categoryFooterImage.setImageResource(R.drawable.loading);
			categoryLoadingDrawable = (AnimationDrawable) categoryFooterImage.getDrawable();
			categoryLoadingDrawable.setOneShot(false);
			// As above, the footer goes on before the adapter is set.
			categoryListView.addFooterView(categoryFooterView);
            
	        //加载失败布局
			categoryReloadLayout = (LinearLayout) rootView.findViewById(R.id.game_layout_reload);
	        //重新加载按钮
			categoryReloadText = (TextView) rootView.findViewById(R.id.game_tv_reload);
			// The retry text gets HomeRetryClickListener, not GameReloadListener, because the
			// latter touches position-0 views that are null on this tab.
			categoryReloadText.setOnClickListener(new HomeRetryClickListener(this));
			
			//应用的adpater
			categoryAdapter = new AppListAdapter(getActivity(), categoryAppList, false, true);
			// categoryAdapter wraps categoryAppList, so receiver edits show after a refresh;
			// loadCategoryApps below fetches page 1.
			categoryListView.setAdapter(categoryAdapter);
			categoryListView.setOnItemClickListener(new HomeGridItemClickListener(this));
			categoryListView.setOnScrollListener(new HomeGridScrollListener(this));
			//加载应用列表
            loadCategoryApps(handler, pageSize, 1);
		}
		 
		return rootView;
	}
	
	private void initHandler() {
		// Runs in onCreate, before onCreateView passes handler to the first load.
		handler = new HomeHandler(this);
	}
	
	void loadAppList(Handler handler, int pageSize, int pageNum) {
		// Valid only when position is 0, because it touches views set only in that branch. Page 1
		// hides the list and reload layout behind the spinning loading layout; later pages leave
		// the list on screen, so for example pageNum 2 only starts the thread.
		if (pageNum == 1) {
            loadingLayout.setVisibility(View.VISIBLE);
        	loadingImage.startAnimation(loadingAnimation);
            listView.setVisibility(View.GONE);
            reloadLayout.setVisibility(View.GONE);
        }
		//加载应用列表线程
		new LoadPageThread(this, handler, pageSize, pageNum).start();
	}
	
	void loadCategoryApps(Handler handler, int pageSize, int pageNum) {
		// Same pattern for the category list, valid only when position is neither 0 nor 1; here
		// the fetch runs on LoadMoreThread.
		if (pageNum == 1) {
			categoryLoadingLayout.setVisibility(View.VISIBLE);
			categoryLoadingImage.startAnimation(loadingAnimation);
			categoryListView.setVisibility(View.GONE);
			categoryReloadLayout.setVisibility(View.GONE);
        }
		//加载应用列表线程
		new LoadMoreThread(this, handler, pageSize, pageNum).start();
	}
	
	 /* 重写OnClick */
	 public void onClick(View v) {
		// Each tile id maps to a fixed category id and display name, sent as extras with type 0.
		// If the id matches no tile, the empty strings are still sent.
		String categoryId = "";
		String categoryName = "";
		int i = v.getId();
		if (i == R.id.game_category_leftone){// 游戏-休闲益智
			categoryId = "2";
			categoryName = "休闲益智";
		} else if (i == R.id.game_category_lefttwo){// 游戏-体育竞技
			categoryId = "4";
			categoryName = "体育竞技";
		} else if (i == R.id.game_category_leftthree){// 游戏-角色扮演
			categoryId = "6";
			categoryName = "角色扮演";
		} else if (i == R.id.game_category_leftfour){// 游戏-模拟辅助
			categoryId = "8";
			categoryName = "模拟辅助";
		} else if (i == R.id.game_category_rightone){// 游戏-动作射击
			categoryId = "3";
			categoryName = "动作射击";
		} else if (i == R.id.game_category_righttwo){// 游戏-经营养成
			categoryId = "5";
			categoryName = "经营养成";
		} else if (i == R.id.game_category_rightthree){// 游戏-赛车竞速
			categoryId = "7";
			categoryName = "赛车竞速";
		} else if (i == R.id.game_category_rightfour){// 游戏-棋牌游戏
			categoryId = "9";
			categoryName = "棋牌游戏";
		} 
		
		Intent intent = new Intent(getActivity(), GamecategorylistActivity.class);
		intent.putExtra("categoryid", categoryId);
		intent.putExtra("categoryname", categoryName);
		intent.putExtra("type", 0);
		startActivity(intent);
		
		return;
	}
	
	/**
	 * 下载监听广播
	 */
	class DownloadReceiver extends BroadcastReceiver {

		/**
		 * The activity context from onCreate; every registerAction call registers through it.
		 */
		private Context context;

		/**
		 * 构造方法
		 */
		public DownloadReceiver(Context context) {
			this.context = context;
		}

		/**
		 * 注册广播接收器
		 */
		public void registerAction(String strAction) {
			// A fresh filter for each action, so each call adds one more registration of this
			// receiver.
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(strAction);
			context.registerReceiver(this, intentFilter);
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			//下载开始
			if(intent.getAction().equals(AppBroadcastActions.ACTION_DOWNLOAD_START)){
				String appId = intent.getExtras().getString("appid");
				//处理应用列表
				boolean appApplyFlag = true;
				// If an entry's startdownloadflag is 0, it becomes 1 and the adapter refreshes. A
				// second start for the same id finds 1, sets appApplyFlag false and skips the
				// refresh. If no entry matches, the flag stays true and the adapter still
				// refreshes.
				for(int i=0; i< appList.size(); i++){
					AppModel appModel = appList.get(i);
					if(appModel.getAppid().equals(appId)){
						//如果已经是下载中则不修改
						if(appModel.getStartdownloadflag() == 1){
							appApplyFlag = false;
							break;
						}else{
							appModel.setStartdownloadflag(1);
							appList.set(i, appModel);
							break;
						}	
					}
				}
				//处理分类应用列表
				boolean categoryApplyFlag = true;
				// Same check for the category list, with its own flag, so each adapter is
				// refreshed or skipped independently.
				for(int i=0; i< categoryAppList.size(); i++){
					AppModel appModel = categoryAppList.get(i);
					if(appModel.getAppid().equals(appId)){
						//如果已经是下载中则不修改
						if(appModel.getStartdownloadflag() == 1){
							categoryApplyFlag = false;
							break;
						}else{
							appModel.setStartdownloadflag(1);
							categoryAppList.set(i, appModel);
							break;
						}
					}
				}
				//刷新应用列表adapter
				if(appAdapter != null && appApplyFlag){
					appAdapter.notifyDataSetChanged();
				}
				//刷新分类应用列表adapter
				if(categoryAdapter != null && categoryApplyFlag){
					categoryAdapter.notifyDataSetChanged();
				}
			}
			// 更新进度
			if (intent.getAction().equals(AppBroadcastActions.ACTION_DOWNLOAD_PROGRESS)) {
				String appId = intent.getExtras().getString("appid");
				// Bundle.getInt yields 0 when "progress" is absent. Both adapters refresh below
				// even if no entry matched.
				int progress = intent.getExtras().getInt("progress");
				
				for(int i=0; i< appList.size(); i++){
					AppModel appModel = appList.get(i);
					if(appModel.getAppid().equals(appId)){
						appModel.setProgress(progress);
						appList.set(i, appModel);
						break;
					}
				}
				for(int i=0; i< categoryAppList.size(); i++){
					AppModel appModel = categoryAppList.get(i);
					if(appModel.getAppid().equals(appId)){
						appModel.setProgress(progress);
						categoryAppList.set(i, appModel);
						break;
					}
				}
				
				//刷新应用列表adapter
				if(appAdapter != null){
					appAdapter.notifyDataSetChanged();
				}
				//刷新分类应用列表adapter
				if(categoryAdapter != null){
					categoryAdapter.notifyDataSetChanged();
				}
			}
			// 下载完成
			if (intent.getAction().equals(AppBroadcastActions.ACTION_DOWNLOAD_COMPLETE)) {
				String appId = intent.getExtras().getString("appid");
				
				for(int i=0; i< appList.size(); i++){
					AppModel appModel = appList.get(i);
					if(appModel.getAppid().equals(appId)){
						// A completed download resets progress and sets downloadflag to 1. A failure,
						// below, sets it to 0.
						appModel.setProgress(0);
						appModel.setDownloadflag(1);
						// Clearing startdownloadflag lets a later start broadcast for the same id
						// mark the entry again.
						appModel.setStartdownloadflag(0);
						appList.set(i, appModel);
						break;
					}
				}
				for(int i=0; i< categoryAppList.size(); i++){
					AppModel appModel = categoryAppList.get(i);
					if(appModel.getAppid().equals(appId)){
						appModel.setProgress(0);
						appModel.setDownloadflag(1);
						appModel.setStartdownloadflag(0);
						categoryAppList.set(i, appModel);
						break;
					}
				}
				
				//刷新应用列表adapter
				if(appAdapter != null){
					appAdapter.notifyDataSetChanged();
				}
				//刷新分类应用列表adapter
				if(categoryAdapter != null){
					categoryAdapter.notifyDataSetChanged();
				}
			}
			// 下载失败
			if (intent.getAction().equals(AppBroadcastActions.ACTION_DOWNLOAD_FAILED)) {
				String appId = intent.getExtras().getString("appid");
				
				for(int i=0; i< appList.size(); i++){
					AppModel appModel = appList.get(i);
					if(appModel.getAppid().equals(appId)){
						// Clears all three download fields, returning the entry to its
						// not-downloaded state; installflag is left as it is.
						appModel.setProgress(0);
						appModel.setDownloadflag(0);
						appModel.setStartdownloadflag(0);
						appList.set(i, appModel);
						break;
					}
				}
				for(int i=0; i< categoryAppList.size(); i++){
					AppModel appModel = categoryAppList.get(i);
					if(appModel.getAppid().equals(appId)){
						appModel.setProgress(0);
						appModel.setDownloadflag(0);
						appModel.setStartdownloadflag(0);
						categoryAppList.set(i, appModel);
						break;
					}
				}
				
				//刷新应用列表adapter
				if(appAdapter != null){
					appAdapter.notifyDataSetChanged();
				}
				//刷新分类应用列表adapter
				if(categoryAdapter != null){
					categoryAdapter.notifyDataSetChanged();
				}
			}
			// 安装成功
			if (intent.getAction().equals(AppBroadcastActions.ACTION_INSTALL_SUCCESS)) {
				// The name must be non-empty and contain a colon, and the text after the first
				// colon is what gets matched: "package:com.example.game" gives "com.example.game",
				// and "a:b:c" gives "b". Any other input returns from onReceive without a refresh.
				if(intent.getExtras().containsKey("packagename")){
					String packageName = intent.getExtras().getString("packagename");
					//防止无效字符出错
					if(StringUtils.isEmpty(packageName)){
						return;
					}
					String[] array = packageName.split(":");
					if(array.length < 2){
						return;
					}
					packageName = packageName.split(":")[1];
					
					for(int i=0; i< appList.size(); i++){
						AppModel appModel = appList.get(i);
						// Entries are matched by package name here, because this block reads only
						// the packagename extra.
						if(appModel.getPackagename().equals(packageName)){
							appModel.setInstallflag(1);
							appList.set(i, appModel);
							break;
						}
					}
					for(int i=0; i< categoryAppList.size(); i++){
						AppModel appModel = categoryAppList.get(i);
						if(appModel.getPackagename().equals(packageName)){
							appModel.setInstallflag(1);
							categoryAppList.set(i, appModel);
							break;
						}
					}
					
					//刷新应用列表adapter
					if(appAdapter != null){
						appAdapter.notifyDataSetChanged();
					}
					//刷新分类应用列表adapter
					if(categoryAdapter != null){
						categoryAdapter.notifyDataSetChanged();
					}
				}
			}
			// 卸载成功
			if (intent.getAction().equals(AppBroadcastActions.ACTION_INSTALL_FAILED)) {
				// Parses the name exactly as the install-success block does, then clears
				// installflag on the first match in each list.
				if(intent.getExtras().containsKey("packagename")){
					String packageName = intent.getExtras().getString("packagename");
					//防止无效字符出错
					if(StringUtils.isEmpty(packageName)){
						return;
					}
					String[] array = packageName.split(":");
					if(array.length < 2){
						return;
					}
					packageName = packageName.split(":")[1];
					
					for(int i=0; i< appList.size(); i++){
						AppModel appModel = appList.get(i);
						if(appModel.getPackagename().equals(packageName)){
							appModel.setInstallflag(0);
							appList.set(i, appModel);
							break;
						}
					}
					for(int i=0; i< categoryAppList.size(); i++){
						AppModel appModel = categoryAppList.get(i);
						if(appModel.getPackagename().equals(packageName)){
							appModel.setInstallflag(0);
							categoryAppList.set(i, appModel);
							break;
						}
					}
					
					//刷新应用列表adapter
					if(appAdapter != null){
						appAdapter.notifyDataSetChanged();
					}
					//刷新分类应用列表adapter
					if(categoryAdapter != null){
						categoryAdapter.notifyDataSetChanged();
					}
				}
			}
			// 状态重置
			if (intent.getAction().equals(AppBroadcastActions.ACTION_APP_RESET)) {
				// Unlike install and uninstall, the reset package name is used as sent, with no
				// split or empty check. If a prefixed name is sent, it never matches.
				String packageName = intent.getExtras().getString("packagename");
				for(int i=0; i< appList.size(); i++){
					AppModel appModel = appList.get(i);
					if(appModel.getPackagename().equals(packageName)){
						// Unlike the failure case, installflag is cleared as well, setting all
						// four fields back to 0.
						appModel.setDownloadflag(0);
						appModel.setProgress(0);
						appModel.setStartdownloadflag(0);
						appModel.setInstallflag(0);
						appList.set(i, appModel);
						break;
					}
				}
				for(int i=0; i< categoryAppList.size(); i++){
					AppModel appModel = categoryAppList.get(i);
					if(appModel.getPackagename().equals(packageName)){
						appModel.setDownloadflag(0);
						appModel.setProgress(0);
						appModel.setStartdownloadflag(0);
						appModel.setInstallflag(0);
						categoryAppList.set(i, appModel);
						break;
					}
				}
				
				//刷新应用列表adapter
				if(appAdapter != null){
					appAdapter.notifyDataSetChanged();
				}
				//刷新分类应用列表adapter
				if(categoryAdapter != null){
					categoryAdapter.notifyDataSetChanged();
				}
			}
		}
	}
}
