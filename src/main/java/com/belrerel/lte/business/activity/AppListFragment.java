/*
 * Shows one of three tabs picked by the position argument: 0 is a paged app list, 1 is a category
 * screen, and 2 is a second paged list over categoryApps. Each tab inflates its layout in
 * onCreateView, shows a full-screen spinner, and starts a background thread that calls the server
 * with the shared handler. The package-level listener classes reach into this fragment's fields to
 * show the footer spinner, request the next page, retry or open a details screen. DownloadReceiver
 * lives from onCreate to onDestroy and updates matching AppModel rows in both lists on download
 * and install broadcasts, then refreshes whichever adapters exist.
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

public class AppListFragment extends Fragment {
	/**
	 * Inflated in onCreateView from the layout for the current position and returned; for a
	 * position outside 0 to 2 no branch assigns it, so it keeps its prior value, null on the first
	 * call.
	 */
	private View rootView;

	// 游戏应用相关
	ListView listView;
	/**
	 * Adapter for tab 0 over apps; it is only built when position is 0, and the receiver's null
	 * check relies on it staying null on other tabs.
	 */
	AppListAdapter adapter;

	LinearLayout loadingLayout;
	ImageView loadingImage;
	/**
	 * Footer row added under the tab-0 list; GameScrollListener shows its image and loading text
	 * while the next page is requested.
	 */
	private View footerView;
	ImageView footerImage;
	TextView footerText;
	LinearLayout reloadLayout;
	private TextView reloadText;

	// 游戏分类应用相关
	LinearLayout categoryLayout;
	ListView categoryListView;
	/**
	 * Adapter for tab 2 over categoryApps; it is only built when position is 2, so it is null on
	 * tabs 0 and 1.
	 */
	AppListAdapter categoryAdapter;
	/**
	 * Full-screen spinner of tab 1; the Main suffix separates the tab-1 views from the tab-2 views
	 * that share the category prefix.
	 */
	LinearLayout categoryLoadingLayoutMain;
	LinearLayout categoryLoadingLayout;

	ImageView categoryLoadingImage;
	ImageView categoryLoadingImageMain;
	
	private View categoryFooterView;
	ImageView categoryFooterImage;
	TextView categoryFooterText;
	LinearLayout categoryReloadLayout;
	LinearLayout categoryReloadLayoutMain;
	private TextView categoryReloadTextMain;
	private TextView categoryReloadText;
	LinearLayout categoryMain;
	/**
	 * Rows for tab 0, handed to its adapter; the receiver edits these AppModel objects in place
	 * and then notifies the adapter.
	 */
	List<AppModel> apps = new ArrayList<AppModel>();
	List<AppModel> categoryApps = new ArrayList<AppModel>();

	/**
	 * Set true by GameScrollListener before it asks for the next page, so further idle events at
	 * the bottom do not start duplicate requests.
	 */
	boolean loadingMore = false;
	boolean categoryLoadingMore = false;

	/**
	 * When true, GameScrollListener stops requesting more pages for tab 0.
	 */
	boolean loadingDone = false;
	boolean categoryLoadingDone = false;

	/**
	 * Page indexes start at 1; the scroll listeners request page + 1, so the first scroll to the
	 * bottom asks for page 2.
	 */
	int page = 1;
	int categoryPage = 1;
	/**
	 * Rows asked for per request, shared by the tab-0 and tab-2 lists.
	 */
	int pageSize = 20;

	// 加载中的旋转动画
	Animation rotateAnimation;
	/**
	 * Tab index read from the arguments; 0, 1 and 2 each select a layout and a loader in
	 * onCreateView.
	 */
	private int position;
	
	/**
	 * One receiver instance registered for seven actions, held so that onDestroy can unregister
	 * it.
	 */
	private DownloadReceiver receiver;

	/**
	 * Stores the tab index in the arguments bundle, where onCreate(Bundle) reads it back when the
	 * fragment is created.
	 */
	public static AppListFragment newInstance(int position) {
		AppListFragment fragment = new AppListFragment();
		Bundle args = new Bundle();
		args.putInt("position", position);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires creation through newInstance; without setArguments, getArguments() returns null
		// and this line throws.
		position = getArguments().getInt("position");
		
		// The handler must exist before onCreateView, because every load method called from there
		// passes it to a fetch thread.
		initHandler();
		
		// Registered with the activity context in onCreate, so broadcasts keep arriving while the
		// view is destroyed and recreated, until onDestroy.
		receiver = new DownloadReceiver(getActivity());
		receiver.registerAction(AppBroadcastActions.ACTION_DOWNLOAD_PROGRESS);
		receiver.registerAction(AppBroadcastActions.ACTION_DOWNLOAD_COMPLETE);
		receiver.registerAction(AppBroadcastActions.ACTION_DOWNLOAD_FAILED);
		receiver.registerAction(AppBroadcastActions.ACTION_DOWNLOAD_START);
		receiver.registerAction(AppBroadcastActions.ACTION_INSTALL_SUCCESS);
		receiver.registerAction(AppBroadcastActions.ACTION_INSTALL_FAILED);
		receiver.registerAction(AppBroadcastActions.ACTION_APP_RESET);
		
		//初始化loading旋转动画
		rotateAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.loading_circle);
		// 匀速旋转
		LinearInterpolator lin = new LinearInterpolator();
		rotateAnimation.setInterpolator(lin);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// One call removes all seven registrations made in onCreate.
		getActivity().unregisterReceiver(receiver);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Only one of the three branches runs, so each fragment instance fills either apps or
		// categoryApps, or neither on tab 1.
		if(position == 0){
			rootView = LayoutInflater.from(getActivity()).inflate(
					R.layout.game_frament, null);
			
			listView = (ListView) rootView
					.findViewById(R.id.game_frament_lv);
			adapter = new AppListAdapter(getActivity(), apps, true, false);

			loadingLayout = (LinearLayout) rootView
					.findViewById(R.id.game_layout_loading);
			loadingImage = (ImageView) rootView.findViewById(R.id.game_img_loading);
			footerView = LayoutInflater.from(getActivity()).inflate(
					R.layout.listview_bottom, null);
			footerText = (TextView) footerView.findViewById(R.id.loading_txt);
			
			footerImage = (ImageView) footerView.findViewById(R.id.loading_img);
			footerImage.setImageResource(R.drawable.loading);
			
			// The drawable set from R.drawable.loading is cast to AnimationDrawable;
			// setOneShot(false) makes it loop once GameScrollListener starts it.
			loadingAnimation = (AnimationDrawable) footerImage.getDrawable();
			loadingAnimation.setOneShot(false);
			// The footer is added before setAdapter, since older ListView versions reject
			// addFooterView after an adapter is set.
			listView.addFooterView(footerView);
			listView.setAdapter(adapter);
			reloadLayout = (LinearLayout) rootView
					.findViewById(R.id.game_layout_reload);
			reloadText = (TextView) rootView
					.findViewById(R.id.game_tv_reload);
			// Each listener gets this fragment and reads or writes its package-private fields
			// directly.
			reloadText.setOnClickListener(new ReloadClickListener(AppListFragment.this));
			listView
					.setOnItemClickListener(new GameItemClickListener(AppListFragment.this));
			listView.setOnScrollListener(new GameScrollListener(AppListFragment.this));
			// Page 1 makes loadApps hide the list and show the full-screen spinner before the
			// request starts.
			loadApps(handler, pageSize, 1);
		}
		
		else if(position == 1){
			rootView = LayoutInflater.from(getActivity()).inflate(
					R.layout.app_category_frament, null);

			 categoryLayout = (LinearLayout) rootView.
			 findViewById(R.id.app_category_layout);
			categoryMain = (LinearLayout) rootView
					.findViewById(R.id.app_category_main);
			categoryLoadingLayoutMain = (LinearLayout) rootView
					.findViewById(R.id.app_category_layout_loading);
			categoryLoadingImageMain = (ImageView) rootView.findViewById(R.id.app_category_img_loading);
			
			categoryReloadLayoutMain = (LinearLayout)rootView.findViewById(R.id.app_category_layout_reload);
			
			categoryReloadTextMain = (TextView)rootView.findViewById(R.id.app_category_tv_reload);
			categoryReloadTextMain.setOnClickListener(new CategoryReloadClickListener(AppListFragment.this));
			// Tab 1 has no paged list; loadCategories shows its spinner and starts the category
			// request.
			loadCategories();
			
		}
		
		else if(position == 2){
			// Tab 2 reuses the tab-0 layout and view ids but stores the views in the category
			// fields, so its listeners and the receiver work only through those fields.
			rootView = LayoutInflater.from(getActivity()).inflate(
					R.layout.game_frament, null);

			categoryListView = (ListView) rootView.findViewById(R.id.game_frament_lv);
			categoryAdapter = new AppListAdapter(getActivity(),categoryApps, false, false);
			categoryLoadingLayout = (LinearLayout) rootView.findViewById(R.id.game_layout_loading);
			categoryLoadingImage = (ImageView) rootView.findViewById(R.id.game_img_loading);
			categoryFooterView = LayoutInflater.from(getActivity()).inflate(
					R.layout.listview_bottom, null);
			categoryFooterText = (TextView) categoryFooterView.findViewById(R.id.loading_txt);
			categoryFooterImage = (ImageView) categoryFooterView.findViewById(R.id.loading_img);
			categoryFooterImage.setImageResource(R.drawable.loading);
			categoryLoadingAnimation = (AnimationDrawable) categoryFooterImage.getDrawable();
			categoryLoadingAnimation.setOneShot(false);
			categoryListView.addFooterView(categoryFooterView);
			categoryListView.setAdapter(categoryAdapter);
			categoryReloadLayout = (LinearLayout) rootView.findViewById(R.id.game_layout_reload);
			categoryReloadText = (TextView) rootView
					.findViewById(R.id.game_tv_reload);
			// Tab 2's retry button uses GameReloadClickListener, which reloads categoryApps from
			// page 1.
			categoryReloadText.setOnClickListener(new GameReloadClickListener(AppListFragment.this));
			categoryListView
			 		.setOnItemClickListener(new CategoryItemClickListener(AppListFragment.this));
			categoryListView.setOnScrollListener(new CategoryScrollListener(AppListFragment.this));
			// Same first-page path as tab 0, but through loadCategoryApps and LoadAppsThread.
			loadCategoryApps(handler, pageSize, 1);
		}

		return rootView;
	}

	private void initHandler() {
		// The handler is built around this fragment, and every load thread started here is given
		// it.
		handler = new AppCategoryHandler(AppListFragment.this);
	}
	/**
	 * Starts a DataFetchThread for one page of tab 0; the caller passes the handler, the page size
	 * and the page index, for example page 2 from the scroll listener.
	 */
	void loadApps(Handler handler, int pageSize, int page) {
		// Only the first page swaps the whole list for the spinner; later pages keep the list
		// visible and rely on the footer spinner set by the scroll listener.
		if(page == 1){
			
			loadingLayout.setVisibility(View.VISIBLE);
			loadingImage.startAnimation(rotateAnimation);
			listView.setVisibility(View.GONE);
			reloadLayout.setVisibility(View.GONE);
		}
		
		DataFetchThread fetchThread = new DataFetchThread(AppListFragment.this,
				handler, pageSize, page);

		fetchThread.start();
	}

	/**
	 * Tab-2 counterpart of loadApps: same view handling for page 1, but the request runs on a
	 * LoadAppsThread.
	 */
	void loadCategoryApps(Handler handler, int pageSize, int page) {
		
		if(page == 1){
			categoryLoadingLayout.setVisibility(View.VISIBLE);
			categoryLoadingImage.startAnimation(rotateAnimation);
			categoryListView.setVisibility(View.GONE);
			categoryReloadLayout.setVisibility(View.GONE);
		}
		LoadAppsThread fetchThread = new LoadAppsThread(AppListFragment.this,
				handler, pageSize, page);

		fetchThread.start();
	}

	/**
	 * Always a full reload: it hides the category content and retry views and shows the spinner
	 * before starting LoadCategoriesThread, which reads the handler field itself.
	 */
	final void loadCategories() {
		categoryMain.setVisibility(View.GONE);
		categoryLoadingLayoutMain.setVisibility(View.VISIBLE);
		categoryLoadingImageMain.startAnimation(rotateAnimation);
		categoryReloadLayoutMain.setVisibility(View.GONE);

		LoadCategoriesThread categoryThread = new LoadCategoriesThread(AppListFragment.this);
		categoryThread.start();
	}

	/**
	 * Opens GamecategorylistActivity with the category id, its name and a type of 1 as extras.
	 */
	void openCategory(String categoryId, String categoryName) {
		Intent intent = new Intent(getActivity(), GamecategorylistActivity.class);
		intent.putExtra("categoryid", categoryId);
		intent.putExtra("categoryname", categoryName);
		intent.putExtra("type", 1);
		
		startActivity(intent);
	}

	/**
	 * Set in onCreate through initHandler, and shared by all three tabs' load threads.
	 */
	Handler handler;
	/**
	 * Frame animations of the tab-0 and tab-2 footer spinners, taken from the footer images in
	 * onCreateView and started by the scroll listeners.
	 */
	AnimationDrawable loadingAnimation;
	AnimationDrawable categoryLoadingAnimation;
	
	/**
	 * Keeps both lists in step with download and install broadcasts by matching rows by app id or
	 * package name.
	 */
	class DownloadReceiver extends BroadcastReceiver{
		private Context context;

		public DownloadReceiver(Context context) {
			this.context = context;
		}

		/**
		 * Each call registers this same receiver with a new single-action filter, so after the
		 * seven calls in onCreate it receives all seven actions.
		 */
		public void registerAction(String action){
			IntentFilter filter=new IntentFilter();
			filter.addAction(action);
			context.registerReceiver(this, filter);
		}
		/**
		 * Only one action check can match a given intent; every branch reads intent extras, so it
		 * expects the broadcast to carry them.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals(AppBroadcastActions.ACTION_DOWNLOAD_START)){
				
				// The flags start true and are cleared only when the matching row already has a
				// start flag of 1; if no row matches, for example an appid that is only in the
				// other list, the flag stays true and the adapter is still refreshed.
				boolean gamesNeedChange = true;
				boolean categoryAppsNeedChange = true; 
				String appid = intent.getExtras().getString("appid");
				for (int i = 0; i < apps.size(); i++) {
					AppModel model = apps.get(i);
					if(model.getAppid().equals(appid)){
						// A row already marked as started is left as it is, and its adapter
						// refresh is skipped.
						if(model.getStartdownloadflag() != 1){
							model.setStartdownloadflag(1);
							apps.set(i, model);
						}
						else{
							gamesNeedChange = false;
						}
						break;
					}
				}

				for (int i = 0; i < categoryApps.size(); i++) {
					AppModel model = categoryApps.get(i);
					if(model.getAppid().equals(appid)){
						if(model.getStartdownloadflag() != 1){
							model.setStartdownloadflag(1);
							categoryApps.set(i, model);
						}else{
							categoryAppsNeedChange = false;
						}
						break;
					}
				}
				// The null checks skip the adapter that this tab never built.
				if(adapter != null && gamesNeedChange){
					adapter.notifyDataSetChanged();
				}
				if(categoryAdapter != null && categoryAppsNeedChange){
					categoryAdapter.notifyDataSetChanged();
				}
			}
			
			// Stores the reported progress on the first row whose appid matches in each list; for
			// example progress 40 for a matching app is stored on that row.
			if(intent.getAction().equals(AppBroadcastActions.ACTION_DOWNLOAD_PROGRESS)){
				String appid = intent.getExtras().getString("appid");
				int progress = intent.getExtras().getInt("progress");
				
				for (int i = 0; i < apps.size(); i++) {
					AppModel model = apps.get(i);
					if(model.getAppid().equals(appid)){
						model.setProgress(progress);
						apps.set(i, model);
						break;
					}
				}
				
				for (int i = 0; i < categoryApps.size(); i++) {
					AppModel model = categoryApps.get(i);
					if(model.getAppid().equals(appid)){
						model.setProgress(progress);
						categoryApps.set(i, model);
						break;
					}
				}
				// Progress updates refresh the adapters on every broadcast, whether or not any row
				// matched.
				if(adapter != null){
					adapter.notifyDataSetChanged();
				}
				if(categoryAdapter != null){
					categoryAdapter.notifyDataSetChanged();
				}
			}
			
			// On completion, the download is marked done with flag 1, and the progress and start
			// flags are cleared.
			if(intent.getAction().equals(AppBroadcastActions.ACTION_DOWNLOAD_COMPLETE)){
				String appid = intent.getExtras().getString("appid");
				for (int i = 0; i < apps.size(); i++) {
					AppModel model = apps.get(i);
					if(model.getAppid().equals(appid)){
						model.setProgress(0);
						model.setDownloadflag(1);
						model.setStartdownloadflag(0); 
						apps.set(i, model);
						break;
					}
				}
				
				for (int i = 0; i <categoryApps.size(); i++) {
					AppModel model = categoryApps.get(i);
					if(model.getAppid().equals(appid)){
						model.setProgress(0);
						model.setDownloadflag(1);
						model.setStartdownloadflag(0); 
						categoryApps.set(i, model);
						break;
					}
				}
				if(adapter != null){
					adapter.notifyDataSetChanged();
				}
				if(categoryAdapter != null){
					categoryAdapter.notifyDataSetChanged();
				}
			}
			
			// On failure, the progress, download and start flags all go back to 0, so the row
			// looks undownloaded again.
			if(intent.getAction().equals(AppBroadcastActions.ACTION_DOWNLOAD_FAILED)){
				String appid = intent.getExtras().getString("appid");
				for (int i = 0; i < apps.size(); i++) {
					AppModel model = apps.get(i);
					if(model.getAppid().equals(appid)){
						model.setProgress(0);
						model.setDownloadflag(0);
						model.setStartdownloadflag(0); 
						apps.set(i, model);
						break;
					}
				}
				
				for (int i = 0; i <categoryApps.size(); i++) {
					AppModel model = categoryApps.get(i);
					if(model.getAppid().equals(appid)){
						model.setProgress(0);
						model.setDownloadflag(0);
						model.setStartdownloadflag(0); 
						categoryApps.set(i, model);
						break;
					}
				}
				if(adapter != null){
					adapter.notifyDataSetChanged();
				}
				if(categoryAdapter != null){
					categoryAdapter.notifyDataSetChanged();
				}
			}
			
			// Install results are matched by package name, not appid, and are ignored when the
			// packagename extra is absent.
			if(intent.getAction().equals(AppBroadcastActions.ACTION_INSTALL_SUCCESS)){
				if(intent.getExtras().containsKey("packagename")){
					String packageName = intent.getExtras().getString("packagename");
					
					// Returning here ends onReceive; a value with no colon, such as "abc", or with
					// nothing after its only colon, such as "abc:", splits into fewer than two
					// parts.
					if(StringUtils.isEmpty(packageName) || packageName.split(":").length < 2){
						return;
					}

					// Keeps the second colon-separated part: "package:com.example.game" gives
					// "com.example.game", and "a:b:c" gives "b".
					packageName = packageName.split(":")[1];
					for (int i = 0; i < apps.size(); i++) {
						AppModel model = apps.get(i);
						if(model.getPackagename().equals(packageName)){
							model.setInstallflag(1);
							apps.set(i, model);
							break;
						}
					}
					
					for (int i = 0; i < categoryApps.size(); i++) {
						AppModel model = categoryApps.get(i);
						if(model.getPackagename().equals(packageName)){
							model.setInstallflag(1);
							categoryApps.set(i, model);
							break;
						}
					}
					if(adapter != null){
						adapter.notifyDataSetChanged();
					}
					
					if(categoryAdapter != null){
						categoryAdapter.notifyDataSetChanged();
					}
				}
			}
			// Same parsing as the success branch, but it clears the install flag back to 0.
			if(intent.getAction().equals(AppBroadcastActions.ACTION_INSTALL_FAILED)){
				if(intent.getExtras().containsKey("packagename")){
					String packageName = intent.getExtras().getString("packagename");
					
					if(StringUtils.isEmpty(packageName) || packageName.split(":").length < 2){
						return;
					}

					packageName = packageName.split(":")[1];
					for (int i = 0; i < apps.size(); i++) {
						AppModel model = apps.get(i);
						if(model.getPackagename().equals(packageName)){
							model.setInstallflag(0);
							apps.set(i, model);
							break;
						}
					}
					
					for (int i = 0; i < categoryApps.size(); i++) {
						AppModel model = categoryApps.get(i);
						if(model.getPackagename().equals(packageName)){
							model.setInstallflag(0);
							categoryApps.set(i, model);
							break;
						}
					}
					if(adapter != null){
						adapter.notifyDataSetChanged();
					}
					
					if(categoryAdapter != null){
						categoryAdapter.notifyDataSetChanged();
					}
				}	
			}
			// A reset clears all four flags on the first matching row in each list.
			if(intent.getAction().equals(AppBroadcastActions.ACTION_APP_RESET)){
				// Unlike the install branches, the package name is compared as received, with no
				// colon split.
				String packageName = intent.getExtras().getString("packagename");
				for (int i = 0; i < apps.size(); i++) {
					AppModel model = apps.get(i);
					if(model.getPackagename().equals(packageName)){
						model.setDownloadflag(0);
						model.setProgress(0);
						model.setStartdownloadflag(0);
						model.setInstallflag(0);
						apps.set(i, model);
						break;
					}
				}
				
				for (int i = 0; i < categoryApps.size(); i++) {
					AppModel model = categoryApps.get(i);
					if(model.getPackagename().equals(packageName)){
						model.setDownloadflag(0);
						model.setProgress(0);
						model.setStartdownloadflag(0);
						model.setInstallflag(0);
						categoryApps.set(i, model);
						break;
					}
				}
				if(adapter != null){
					adapter.notifyDataSetChanged();
				}
				
				if(categoryAdapter != null){
					categoryAdapter.notifyDataSetChanged();
				}
			}
		}
	}

}
