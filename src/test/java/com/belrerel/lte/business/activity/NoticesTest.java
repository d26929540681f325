package com.belrerel.lte.business.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.belrerel.lte.R;
import com.belrerel.lte.TestServer;
import com.belrerel.lte.business.dao.InfoRepository;
import com.belrerel.lte.business.model.InfoModel;
import com.belrerel.lte.common.imageloader.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NoticesTest {
	private Context app;

	@Before
	public void emptyStore() throws Exception {
		TestServer.ensureStarted();
		app = RuntimeEnvironment.getApplication();
		InfoRepository.getInstance().getWritableDatabase().delete("info", null, null);
	}

	private static InfoModel notice(int id, String name, int isread) {
		InfoModel info = new InfoModel();
		info.setId(id);
		info.setName(name);
		info.setCreateTime("2026-12-0" + id);
		info.setDescription(name);
		info.setUrl("http://127.0.0.1:18080/files/info1.html");
		info.setPicUrl("/files/img/info1.png");
		info.setIsread(isread);
		return info;
	}

	private InfoListActivity openList() throws InterruptedException {
		InfoListActivity list = Robolectric.buildActivity(InfoListActivity.class).setup().get();
		TestServer.waitUntil(() -> list.listView.getVisibility() == View.VISIBLE && list.listView.getChildCount() > 0);
		return list;
	}

	private static List<Integer> ids(List<InfoModel> infos) {
		List<Integer> ids = new ArrayList<Integer>();
		for (InfoModel info : infos) {
			ids.add(info.getId());
		}
		return ids;
	}

	@Test
	public void listMergesStoredAndServerNoticesSortedById() throws Exception {
		InfoRepository.getInstance().saveInfo(notice(5, "本地公告", 0));
		InfoRepository.getInstance().saveInfo(notice(3, "已读公告", 1));
		InfoListActivity list = openList();
		assertEquals(List.of(1, 2, 3, 5), ids(list.infos));
		// The stored notice 3 is neither doubled nor overwritten by the server's.
		assertEquals("已读公告", list.infos.get(2).getName());
		assertEquals(List.of(1, 2, 3, 5), ids(InfoRepository.getInstance().getAllInfos()));
		View second = list.listView.getChildAt(1);
		assertEquals(View.VISIBLE, second.findViewById(R.id.info_unread_iv).getVisibility());
		assertEquals(View.GONE, list.listView.getChildAt(2).findViewById(R.id.info_unread_iv).getVisibility());
		// The read notice's row, recycled for an unread one, shows the unread mark again.
		View recycled = list.adapter.getView(1, list.adapter.getView(2, null, list.listView), list.listView);
		assertEquals(View.VISIBLE, recycled.findViewById(R.id.info_unread_iv).getVisibility());
		String description = ((TextView) second.findViewById(R.id.info_item_description)).getText().toString();
		assertEquals(41, description.length());
		assertEquals('…', description.charAt(40));
	}

	@Test
	public void tappingANoticeMarksItReadAndOpensItsDetail() throws Exception {
		InfoListActivity list = openList();
		list.listView.performItemClick(list.listView.getChildAt(0), 0, 0);
		Intent intent = shadowOf(list).getNextStartedActivity();
		assertEquals(1, InfoRepository.getInstance().getAllInfos().get(0).getIsread().intValue());
		// Read state survives the next load.
		assertEquals(View.GONE, openList().listView.getChildAt(0).findViewById(R.id.info_unread_iv).getVisibility());

		InfoDetailActivity detail = Robolectric.buildActivity(InfoDetailActivity.class, intent).setup().get();
		assertEquals("4G助手上线啦", ((TextView) detail.findViewById(R.id.info_detail_name)).getText().toString());
		assertEquals("2026-11-01", ((TextView) detail.findViewById(R.id.info_detail_create_time)).getText().toString());
		View picture = detail.findViewById(R.id.info_detail_pic);
		TestServer.waitUntil(() -> picture.getLayoutParams().width == detail.screenWidth * 90 / 100);
		picture.performClick();
		Intent visit = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, visit.getAction());
		assertEquals(Uri.parse("http://127.0.0.1:18080/files/info1.html"), visit.getData());
		detail.findViewById(R.id.info_detail_go_net).performClick();
		assertEquals(visit.getData(), shadowOf(detail).getNextStartedActivity().getData());
	}

	@Test
	public void offlineOrFailedLoadShowsTheReloadView() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		InfoListActivity list = Robolectric.buildActivity(InfoListActivity.class).setup().get();
		TestServer.waitUntil(() -> list.reloadLayout.getVisibility() == View.VISIBLE);
		assertEquals("网络连接不可用！", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		list.listHandler.handleMessage(android.os.Message.obtain(null, 0));
		assertEquals(View.VISIBLE, list.reloadLayout.getVisibility());
		assertEquals(View.GONE, list.listView.getVisibility());
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tabScreensMarkUnreadNoticesUntilTheListIsOpened() throws Exception {
		MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestServer.waitUntil(() -> PrefsUtils.getInt(app, "unread", 1) == 0);
		assertEquals(R.drawable.top_btn_info_unread_bg, shadowOf(screen.leftImage.getDrawable()).getCreatedFromResId());
		screen.leftButton.performClick();
		assertEquals(InfoListActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertEquals(1, PrefsUtils.getInt(app, "unread", 1));

		// All read: the plain icon shows.
		for (int id = 1; id <= 3; id++) {
			InfoRepository.getInstance().markRead(notice(id, "", 1));
		}
		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestServer.waitUntil(() -> shadowOf(again.leftImage.getDrawable()).getCreatedFromResId() == R.drawable.top_btn_info_bg);
		assertEquals(1, PrefsUtils.getInt(app, "unread", 1));
	}
}
