/*
 * Drives AppActivity against the stub server through its ViewPager. Each test switches to a page,
 * waits for the fragment the pager creates, and then waits for its data. It then checks list
 * contents, paging flags, the intents that clicks start, and receiver cleanup on destroy. The last
 * test feeds handler messages directly, so paging edge cases are reached without network timing.
 */
package com.belrerel.lte.business.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.belrerel.lte.R;
import com.belrerel.lte.TestServer;
import com.belrerel.lte.business.model.AppModel;
import com.belrerel.lte.common.constant.AppBroadcastActions;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
	private ActivityController<AppActivity> controller;
	private AppActivity activity;

	@Before
	public void startScreen() throws Exception {
		TestServer.ensureStarted();
		controller = Robolectric.buildActivity(AppActivity.class).setup();
		activity = controller.get();
	}

	private AppListFragment page(int position) throws InterruptedException {
		// The tag follows the android:switcher:<pager id>:<position> form that
		// FragmentPagerAdapter gives its pages, so the lookup succeeds once the pager has created
		// that page.
		String tag = "android:switcher:" + R.id.app_pager + ":" + position;
		((ViewPager) activity.findViewById(R.id.app_pager)).setCurrentItem(position);
		TestServer.waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
		return (AppListFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
	}

	@Test
	public void applicationListShowsAllAppsAndOpensDetails() throws Exception {
		AppListFragment fragment = page(0);
		// The server's first page has twelve apps, and every later check relies on them being
		// loaded.
		TestServer.waitUntil(() -> fragment.apps.size() == 12);
		// A first page shorter than 20 ends paging.
		assertTrue(fragment.loadingDone);
		assertEquals("已全部加载", fragment.footerText.getText().toString());
		// The item click is made with no view at position 0. The started intent must carry the
		// first app as a serializable AppModel, with type 1.
		fragment.listView.performItemClick(null, 0, 0);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals("25", ((AppModel) intent.getSerializableExtra("app")).getAppid());
		assertEquals(1, intent.getIntExtra("type", -1));
		// Closing the screen unregisters its lists' download receivers.
		controller.destroy();
		assertFalse(shadowOf(activity.getApplication()).hasReceiverForIntent(new Intent(AppBroadcastActions.ACTION_DOWNLOAD_PROGRESS)));
	}

	@Test
	public void categoriesShowOneRowEachWithTheirFirstFourChildren() throws Exception {
		AppListFragment fragment = page(1);
		// Two category rows are expected; the second is checked for its parent name, child slots,
		// color strip and click target.
		TestServer.waitUntil(() -> fragment.categoryLayout.getChildCount() == 2);
		assertEquals(View.VISIBLE, fragment.categoryMain.getVisibility());
		View second = fragment.categoryLayout.getChildAt(1);
		assertEquals("生活服务", ((TextView) second.findViewById(R.id.app_first_category)).getText().toString());
		assertEquals("拍照", ((TextView) second.findViewById(R.id.app_second_category_1)).getText().toString());
		// The fifth child (美食) has no slot.
		assertEquals("健康", ((TextView) second.findViewById(R.id.app_second_category_4)).getText().toString());
		// The color strip is checked by the drawable resource its background was created from.
		assertEquals(R.drawable.linearlayout_leftcorner2,
				shadowOf(second.findViewById(R.id.app_category_item_color).getBackground()).getCreatedFromResId());
		// Clicking the second child slot opens the category list for that child, id 106 named 出行,
		// with type 1.
		second.findViewById(R.id.app_second_category_2).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(GamecategorylistActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("106", intent.getStringExtra("categoryid"));
		assertEquals("出行", intent.getStringExtra("categoryname"));
		assertEquals(1, intent.getIntExtra("type", -1));
	}

	@Test
	public void rankListIsOrderedByDownloads() throws Exception {
		AppListFragment fragment = page(2);
		TestServer.waitUntil(() -> fragment.categoryApps.size() == 12);
		// Every neighbouring pair is compared, so the whole rank list must be in non-increasing
		// download count.
		for (int i = 1; i < fragment.categoryApps.size(); i++) {
			assertTrue(fragment.categoryApps.get(i - 1).getDownloadcount() >= fragment.categoryApps.get(i).getDownloadcount());
		}
		assertTrue(fragment.categoryLoadingDone);
	}

	@Test
	public void emptyNextPageEndsPagingUnlessOfflineAndRanksStopAtTheFifthPage() throws Exception {
		AppListFragment fragment = page(0);
		TestServer.waitUntil(() -> fragment.apps.size() == 12);
		// An empty page with arg1 1 keeps paging open: loadingDone stays false, the footer asks to
		// pull up and retry, and a network-failure toast appears.
		fragment.handler.handleMessage(Message.obtain(null, 65797, 1, 0, new ArrayList<AppModel>()));
		assertFalse(fragment.loadingDone);
		assertEquals("加载失败，上拉重试", fragment.footerText.getText().toString());
		assertEquals("网络连接失败，请稍后重试", ShadowToast.getTextOfLatestToast());
		// The same empty page with arg1 0 ends paging.
		fragment.handler.handleMessage(Message.obtain(null, 65797, 0, 0, new ArrayList<AppModel>()));
		assertTrue(fragment.loadingDone);

		AppListFragment ranks = page(2);
		TestServer.waitUntil(() -> ranks.categoryApps.size() == 12);
		// loadingDone is cleared by hand so the loop can see it stay false until the page count
		// reaches 5.
		ranks.categoryLoadingDone = false;
		for (int page = 2; page <= 5; page++) {
			assertFalse(ranks.categoryLoadingDone);
			// Each message adds a one-app page. After four messages, pages 2 to 5, categoryPage is
			// 5 and loading is done.
			ranks.handler.handleMessage(Message.obtain(null, 65798, 0, 0, new ArrayList<AppModel>(ranks.categoryApps.subList(0, 1))));
		}
		assertEquals(5, ranks.categoryPage);
		assertTrue(ranks.categoryLoadingDone);
	}
}
