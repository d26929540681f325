/*
 * Robolectric tests for the game screen, which holds an auto-advancing ad banner of recommended
 * apps and a pager of game list fragments. Tests move the category pager, wait on server-backed
 * loads with TestServer.waitUntil, then drive scrolls, clicks and the fragments' handlers
 * directly. Together they check paging to the end of a list, reload after a failed first load, the
 * five-page cap on the rank list and the extras of the details and category intents. The activity
 * controller is kept so a test can destroy the screen and check its download receivers are gone.
 */
package com.belrerel.lte.business.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.belrerel.lte.R;
import com.belrerel.lte.TestServer;
import com.belrerel.lte.business.model.AppModel;
import com.belrerel.lte.common.constant.AppBroadcastActions;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
	/**
	 * Kept from setup so a test can take the activity through destroy.
	 */
	private ActivityController<GameActivity> controller;
	private GameActivity activity;

	@Before
	public void startScreen() throws Exception {
		TestServer.ensureStarted();
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		activity = controller.get();
	}

	/**
	 * Selects a pager page and returns its fragment, found by the tag FragmentPagerAdapter gives
	 * each page: android:switcher, the pager id and the position. The wait covers the fragment
	 * being added after the page change.
	 */
	private GameListFragment page(int position) throws InterruptedException {
		String tag = "android:switcher:" + R.id.game_category_pager + ":" + position;
		ViewPager pager = (ViewPager) activity.findViewById(R.id.game_category_pager);
		pager.setCurrentItem(position);
		TestServer.waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
		return (GameListFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
	}

	/** Scrolls the list to its end as a fling that comes to rest there. */
	static void scrollToEnd(ListView listView) throws InterruptedException {
		// Selecting the last row reports no scroll state, so once the row is laid out the list's
		// scroll listener, read from AbsListView's private field, is told the scroll is idle; the
		// tests below see the next page load after this call.
		listView.setSelection(listView.getCount() - 1);
		TestServer.waitUntil(() -> listView.getLastVisiblePosition() == listView.getCount() - 1);
		AbsListView.OnScrollListener listener = ReflectionHelpers.getField(listView, "mOnScrollListener");
		listener.onScrollStateChanged(listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void adBannerShowsRecommendedAppsAdvancesWrapsAndOpensDetails() throws Exception {
		// The server returns four recommended apps, one banner page each.
		TestServer.waitUntil(() -> activity.apps.size() == 4);
		assertEquals(4, activity.adPager.getAdapter().getCount());
		// The dots are centred, as the indicator's resources default to.
		List<Float> dots = new ArrayList<Float>();
		// A Canvas that records only the x of each drawn circle; a first dot right of a third of
		// the width shows the row is not drawn from the left edge.
		activity.indicator.draw(new Canvas() {
			@Override
			public void drawCircle(float cx, float cy, float radius, Paint paint) {
				dots.add(cx);
			}
		});
		assertTrue(dots.toString(), dots.get(0) > activity.indicator.getWidth() / 3f);
		// Six seconds of main-looper time allow one auto-advance, from page 0 to 1, and from the
		// last page 3 it wraps to 0.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertEquals(1, activity.adPager.getCurrentItem());
		activity.adPager.setCurrentItem(3);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertEquals(0, activity.adPager.getCurrentItem());
		// A swipe that settles on the first page wraps to the last, one that was paused does not.
		GamePageChangeListener listener = new GamePageChangeListener(activity);
		listener.onPageScrollStateChanged(0);
		assertEquals(3, activity.adPager.getCurrentItem());
		listener.onPageScrollStateChanged(0);
		assertEquals(0, activity.adPager.getCurrentItem());
		listener.onPageScrollStateChanged(2);
		listener.onPageScrollStateChanged(0);
		assertEquals(0, activity.adPager.getCurrentItem());

		AdImageFragment ad = (AdImageFragment) activity.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.game_ad_pager + ":0");
		// The fragment's root wraps the image, so the walk follows first children until it reaches
		// the ImageView that handles the click.
		View frame = ad.getView();
		while (!(frame instanceof ImageView)) {
			frame = ((ViewGroup) frame).getChildAt(0);
		}
		frame.performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(GamedtailsActivity.class.getName(), intent.getComponent().getClassName());
		// The first banner page opens the details of app id 1.
		assertEquals("1", ((AppModel) intent.getSerializableExtra("app")).getAppid());
	}

	@Test
	public void gameListLoadsNextPageAtTheEndUntilAShortPage() throws Exception {
		GameListFragment fragment = page(0);
		// The first page holds 20 apps; the next holds only 4, giving 24, and paging stays open
		// until an empty page comes back.
		TestServer.waitUntil(() -> fragment.appList.size() == 20);
		assertEquals(View.VISIBLE, fragment.listView.getVisibility());
		scrollToEnd(fragment.listView);
		TestServer.waitUntil(() -> fragment.appList.size() == 24);
		assertFalse(fragment.loadingDone);
		// The page after the short one comes back empty and ends paging.
		scrollToEnd(fragment.listView);
		TestServer.waitUntil(() -> fragment.loadingDone);
		assertEquals("已全部加载", fragment.footerText.getText().toString());
		assertEquals(24, fragment.appList.size());
		// Position 21 is the 22nd row, whose app id is 22; type 0 is passed on to the details
		// page.
		fragment.listView.performItemClick(null, 21, 0);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals("22", ((AppModel) intent.getSerializableExtra("app")).getAppid());
		assertEquals(0, intent.getIntExtra("type", -1));
		// Closing the screen unregisters its lists' download receivers.
		controller.destroy();
		assertFalse(shadowOf(activity.getApplication()).hasReceiverForIntent(new Intent(AppBroadcastActions.ACTION_DOWNLOAD_PROGRESS)));
	}

	@Test
	public void failedFirstLoadShowsReloadAndReloadFetchesTheFirstPage() throws Exception {
		// The active network is saved, then cleared so the first load of the rank page fails, and
		// restored before the reload.
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		GameListFragment fragment = page(2);
		TestServer.waitUntil(() -> fragment.categoryReloadLayout.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, fragment.categoryListView.getVisibility());
		shadowOf(cm).setActiveNetworkInfo(network);
		// The reload link fetches page one again and swaps the reload layout for the list.
		fragment.categoryReloadLayout.findViewById(R.id.game_tv_reload).performClick();
		TestServer.waitUntil(() -> fragment.categoryAppList.size() == 20);
		assertEquals(View.VISIBLE, fragment.categoryListView.getVisibility());
		// The rank list is ordered by downloads.
		assertTrue(fragment.categoryAppList.get(0).getDownloadcount() >= fragment.categoryAppList.get(1).getDownloadcount());
	}

	@Test
	public void categoryPageOpensTheCategoryListOfGames() throws Exception {
		GameListFragment fragment = page(1);
		fragment.getView().findViewById(R.id.game_category_lefttwo).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(GamecategorylistActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("4", intent.getStringExtra("categoryid"));
		assertEquals("体育竞技", intent.getStringExtra("categoryname"));
		assertEquals(0, intent.getIntExtra("type", -1));
	}

	@Test
	public void emptyNextPageEndsPagingUnlessOfflineAndRanksStopAtTheFifthPage() throws Exception {
		GameListFragment fragment = page(0);
		TestServer.waitUntil(() -> fragment.appList.size() == 20);
		// An empty list sent straight to the handler: arg1 1 leaves paging open with the retry
		// footer and a network toast, arg1 0 ends paging, and appPage stays 1 in both cases.
		fragment.handler.handleMessage(Message.obtain(null, 65797, 1, 0, new ArrayList<AppModel>()));
		assertFalse(fragment.loadingDone);
		assertEquals("加载失败，上拉重试", fragment.footerText.getText().toString());
		assertEquals("网络连接失败，请稍后重试", ShadowToast.getTextOfLatestToast());
		fragment.handler.handleMessage(Message.obtain(null, 65797, 0, 0, new ArrayList<AppModel>()));
		assertTrue(fragment.loadingDone);
		assertEquals(1, fragment.appPage);

		GameListFragment ranks = page(2);
		TestServer.waitUntil(() -> ranks.categoryAppList.size() == 20);
		// Four more full pages, 2 to 5, each made of the first 20 rows; paging is open before each
		// one and closed after the fifth, so the rank list stops at five pages even when they are
		// full.
		for (int page = 2; page <= 5; page++) {
			assertFalse(ranks.categoryLoadingDone);
			List<AppModel> next = new ArrayList<AppModel>(ranks.categoryAppList.subList(0, 20));
			ranks.handler.handleMessage(Message.obtain(null, 65798, 0, 0, next));
		}
		assertEquals(5, ranks.categoryPage);
		assertTrue(ranks.categoryLoadingDone);
		assertEquals("已全部加载", ranks.categoryFooterText.getText().toString());
	}
}
