/*
 * Robolectric tests for the category list screen, started with an intent carrying a category id,
 * name and type. They check the title, the rows loaded from the server and the end-of-list state,
 * recovery after a failed first load, and how the list's handler treats an empty next page
 * depending on arg1.
 */
package com.belrerel.lte.business.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.belrerel.lte.R;
import com.belrerel.lte.TestServer;
import com.belrerel.lte.business.model.AppModel;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GamecategorylistActivityTest {

	@Before
	public void startServer() throws Exception {
		TestServer.ensureStarted();
	}

	/**
	 * Builds the start intent; the type is passed on to the details page and picks the count
	 * suffix on each row, as the tests show for 0 and 1.
	 */
	static Intent category(String id, String name, int type) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GamecategorylistActivity.class);
		intent.putExtra("categoryid", id);
		intent.putExtra("categoryname", name);
		intent.putExtra("type", type);
		return intent;
	}

	@Test
	public void showsTheCategorysSoftwareTitledWithItsName() throws Exception {
		GamecategorylistActivity activity = Robolectric.buildActivity(GamecategorylistActivity.class,
				category("2", "休闲益智", 0)).setup().get();
		// Category 2 returns three apps, fewer than a full page, so paging is already done once
		// they arrive.
		TestServer.waitUntil(() -> activity.apps.size() == 3);
		assertEquals("休闲益智", activity.titleText.getText().toString());
		for (AppModel app : activity.apps) {
			assertTrue(app.getName(), app.getPackagename().startsWith("com.lte.game"));
		}
		assertTrue(activity.loadingDone);
		assertEquals("已全部加载", activity.footerLoadingText.getText().toString());
		// The row is built straight from the adapter, with no layout pass; with type 0 the player
		// count ends in 人在玩.
		View row = activity.categoryListView.getAdapter().getView(0, null, activity.categoryListView);
		assertTrue(((TextView) row.findViewById(R.id.game_list_item_playercount)).getText().toString().endsWith("人在玩"));
	}

	@Test
	public void failedLoadShowsRetryAndRetryLoadsAgain() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// Clearing the active network makes the first load fail and show the reload layout; the
		// saved info is put back before retrying.
		shadowOf(cm).setActiveNetworkInfo(null);
		GamecategorylistActivity activity = Robolectric.buildActivity(GamecategorylistActivity.class,
				category("101", "安全", 1)).setup().get();
		TestServer.waitUntil(() -> activity.reloadLayout.getVisibility() == View.VISIBLE);
		shadowOf(cm).setActiveNetworkInfo(network);
		activity.findViewById(R.id.game_category_tv_reload).performClick();
		TestServer.waitUntil(() -> activity.apps.size() == 2);
		assertEquals(View.VISIBLE, activity.categoryListView.getVisibility());
		View row = activity.categoryListView.getAdapter().getView(0, null, activity.categoryListView);
		assertTrue(((TextView) row.findViewById(R.id.game_list_item_playercount)).getText().toString().endsWith("人在用"));
		// Clicking the row opens details with the same type 1 the intent carried.
		activity.categoryListView.performItemClick(row, 0, 0);
		Intent details = shadowOf(activity).getNextStartedActivity();
		assertEquals(GamedtailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals(1, details.getIntExtra("type", 0));
	}

	@Test
	public void emptyNextPageEndsPagingUnlessOffline() throws Exception {
		GamecategorylistActivity activity = Robolectric.buildActivity(GamecategorylistActivity.class,
				category("2", "休闲益智", 0)).setup().get();
		TestServer.waitUntil(() -> activity.apps.size() == 3);
		// The short first page already ended paging, so the flag is reset to see what each message
		// does on its own.
		activity.loadingDone = false;
		// arg1 1 with an empty list keeps paging open and shows the retry footer and a network
		// toast; arg1 0 then ends paging with page still 1.
		activity.listHandler.handleMessage(Message.obtain(null, 65794, 1, 0, new ArrayList<AppModel>()));
		assertFalse(activity.loadingDone);
		assertEquals("加载失败，上拉重试", activity.footerLoadingText.getText().toString());
		assertEquals("网络连接失败，请稍后重试", ShadowToast.getTextOfLatestToast());
		activity.listHandler.handleMessage(Message.obtain(null, 65794, 0, 0, new ArrayList<AppModel>()));
		assertTrue(activity.loadingDone);
		assertEquals(1, activity.page);
	}
}
