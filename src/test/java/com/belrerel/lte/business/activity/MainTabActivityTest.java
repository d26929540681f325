/*
 * Robolectric tests for the tab launcher: each tab tag maps to its screen activity, and a handler
 * applies the server's switch for the game and app tabs, stores it as appshowflag and falls back
 * to the stored value when no valid answer comes.
 */
package com.belrerel.lte.business.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Message;
import android.view.View;

import com.belrerel.lte.TestServer;
import com.belrerel.lte.common.imageloader.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainTabActivityTest {

	@Test
	public void launcherShowsTabsAndAsksTheAdwallSwitch() throws Exception {
		TestServer.ensureStarted();
		MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		// Tags and screen classes are paired by index.
		String[] tags = { "main", "network", "flowcheck", "game", "app" };
		Class<?>[] screens = { MainActivity.class, NetworkActivity.class, FlowcheckActivity.class, GameActivity.class,
				AppActivity.class };
		for (int i = 0; i < tags.length; i++) {
			assertEquals(screens[i].getName(), shadowOf(shadowOf(activity.getTabHost()).getSpecByTag(tags[i]))
					.getContentAsIntent().getComponent().getClassName());
		}
		// The stand-in answers onoff 1: the game and app tabs show and the flag is stored.
		TestServer.waitUntil(() -> PrefsUtils.getInt(activity, "appshowflag", -1) == 1);
		assertEquals(View.VISIBLE, activity.gameTab.getVisibility());
		assertEquals(View.VISIBLE, activity.appTab.getVisibility());
	}

	@Test
	public void adwallAnswerIsStoredAndUsedWhenNoAnswerComes() {
		// Only create is run and the handler is built by hand, so each message below alone decides
		// the tabs' visibility.
		MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).create().get();
		AppShowFlagHandler handler = new AppShowFlagHandler(activity);
		// Nothing stored and no answer: hidden.
		handler.handleMessage(Message.obtain(null, -1));
		assertEquals(View.GONE, activity.gameTab.getVisibility());
		// With what 1 the switch is in arg1: 1 shows both tabs and stores 1, 0 hides them and
		// stores 0.
		handler.handleMessage(Message.obtain(null, 1, 1, 1));
		assertEquals(View.VISIBLE, activity.appTab.getVisibility());
		// A bad answer keeps the stored 1.
		handler.handleMessage(Message.obtain(null, 0));
		assertEquals(View.VISIBLE, activity.gameTab.getVisibility());
		handler.handleMessage(Message.obtain(null, 1, 0, 1));
		assertEquals(View.GONE, activity.gameTab.getVisibility());
		assertEquals(0, PrefsUtils.getInt(RuntimeEnvironment.getApplication(), "appshowflag", -1));
	}
}
