/*
 * Robolectric tests for the app details screen, started with an AppModel extra and a type. They
 * check the name, the count with its type suffix, the size in megabytes with one decimal, the
 * button label chosen from the model's download and install flags, and the intro and screenshots
 * loaded from the server.
 */
package com.belrerel.lte.business.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.belrerel.lte.R;
import com.belrerel.lte.TestServer;
import com.belrerel.lte.business.model.AppModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GamedtailsActivityTest {

	@Before
	public void startServer() throws Exception {
		TestServer.ensureStarted();
	}

	/**
	 * Builds a model named app plus the id, with server-relative icon and apk paths.
	 */
	static AppModel app(String id, String packageName, int downloads, int size) {
		AppModel app = new AppModel();
		app.setAppid(id);
		app.setName("app" + id);
		app.setPackagename(packageName);
		app.setDownloadcount(downloads);
		app.setSize(size);
		app.setImage("/files/img/icon.png");
		app.setDownloadurl("/files/apk/game" + id + ".apk");
		return app;
	}

	/**
	 * Builds and sets up the screen from a fresh intent, so each call gives a new activity reading
	 * the model's current flags.
	 */
	static GamedtailsActivity details(AppModel app, int type) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GamedtailsActivity.class);
		intent.putExtra("app", app);
		intent.putExtra("type", type);
		return Robolectric.buildActivity(GamedtailsActivity.class, intent).setup().get();
	}

	private static String text(GamedtailsActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheAppWithIntroAndScreenshotsFromTheServer() throws Exception {
		// 5505024 bytes is 5.25 MB, shown as 5.3M; the wait is for four screenshots from the
		// server.
		GamedtailsActivity activity = details(app("3", "com.lte.game3", 1200, 5505024), 0);
		assertEquals("app3", text(activity, R.id.game_details_name));
		assertEquals("1200人在玩", text(activity, R.id.game_details_playercount));
		assertEquals("5.3M", text(activity, R.id.game_details_size));
		assertEquals("下载", activity.buttonText.getText().toString());
		TestServer.waitUntil(() -> activity.imageShowLayout.getChildCount() == 4);
		assertEquals("仙剑传说是一款休闲类游戏，画面精美，操作简单。", activity.introText.getText().toString());
	}

	@Test
	public void countsOverTenThousandShowInWanAndFlagsPickTheButton() {
		// 15000 shows as 1.5万 with the type 1 suffix, and 1048576 bytes as 1.0M; downloadflag 1
		// makes the button read 安装.
		AppModel downloaded = app("25", "com.lte.app25", 15000, 1048576);
		downloaded.downloadflag = 1;
		GamedtailsActivity activity = details(downloaded, 1);
		assertEquals("1.5万人在用", text(activity, R.id.game_details_playercount));
		assertEquals("1.0M", text(activity, R.id.game_details_size));
		assertEquals("安装", activity.buttonText.getText().toString());
		// With installflag also 1 the label changes again, to 打开.
		downloaded.installflag = 1;
		assertEquals("打开", details(downloaded, 1).buttonText.getText().toString());
	}
}
