package com.belrerel.lte;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrerel.lte.business.activity.MainTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTabHost;

/**
 * Starts the app on its host here: the stand-in server, then the launcher under Robolectric, and
 * prints the texts its screen shows. Run with: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		// The server must listen before the activity sends its first requests.
		TestServer.ensureStarted();
		MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		// Lets the adwall request answer before the screen is read.
		Thread.sleep(2000);
		// A condition that always holds runs the main looper once, so answers posted meanwhile
		// reach the views before they are printed.
		TestServer.waitUntil(() -> true);
		System.out.println("== MainTabActivity");
		print(activity.getWindow().getDecorView());
		System.out.println("-- tabs");
		// One line per tab, as label, target activity, and a mark when the tab is hidden.
		for (String tag : new String[] { "main", "network", "flowcheck", "game", "app" }) {
			ShadowTabHost.ShadowTabSpec tab = shadowOf(shadowOf(activity.getTabHost()).getSpecByTag(tag));
			View indicator = tab.getIndicatorAsView();
			System.out.println(((TextView) indicator).getText() + " -> " + tab.getContentAsIntent().getComponent().getShortClassName()
					+ (indicator.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
		}
	}

	private static void print(View view) {
		// A hidden view hides its whole subtree, so its children are not printed either.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i));
			}
		}
	}
}
