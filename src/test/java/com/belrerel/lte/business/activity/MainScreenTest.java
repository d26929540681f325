/*
 * Robolectric tests for the main screen's share and feedback buttons and its settings popup, whose
 * list items 0, 1 and 2 open the update check, feedback and the about page. Share and feedback are
 * checked through the log lines they write. The update check runs against the server: a newer
 * version shows a dialog whose confirm starts the download service, and running that service leads
 * to the package installer intent; a current version or a failed request only shows a toast.
 */
package com.belrerel.lte.business.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import com.belrerel.lte.R;
import com.belrerel.lte.TestServer;
import com.belrerel.lte.api.url.ApiUrls;
import com.belrerel.lte.common.constant.AppBroadcastActions;
import com.belrerel.lte.common.service.DownloadService;
import com.belrerel.lte.common.update.app.UpdateManager;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	private MainActivity activity;

	@Before
	public void startScreen() throws Exception {
		TestServer.ensureStarted();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Clears logs written during setup so get(0) below sees the entry written by the click
		// under test.
		ShadowLog.clear();
	}

	/**
	 * Opens the popup with the top right button and returns its list, so items can be clicked by
	 * position.
	 */
	private ListView openSettings() {
		activity.rightButton.performClick();
		assertTrue(activity.settingPopup.isShowing());
		return (ListView) activity.settingPopup.getContentView().findViewById(R.id.top_setting_lv);
	}

	@Test
	public void shareAndFeedbackGoThroughTheirServices() {
		activity.findViewById(R.id.main_share).performClick();
		assertEquals("openShare MainActivity 0", ShadowLog.getLogsForTag("UMSocialService").get(0).msg);
		activity.findViewById(R.id.main_feedback).performClick();
		assertEquals("startFeedbackActivity MainActivity", ShadowLog.getLogsForTag("FeedbackAgent").get(0).msg);
	}

	@Test
	public void settingsPopupTogglesAndOpensFeedbackAndAbout() {
		openSettings();
		// A second click on the same button hides the popup.
		activity.rightButton.performClick();
		assertFalse(activity.settingPopup.isShowing());

		// Picking an item also dismisses the popup.
		openSettings().performItemClick(null, 1, 0);
		assertFalse(activity.settingPopup.isShowing());
		assertEquals("startFeedbackActivity MainActivity", ShadowLog.getLogsForTag("FeedbackAgent").get(0).msg);

		openSettings().performItemClick(null, 2, 0);
		Intent about = shadowOf(activity).getNextStartedActivity();
		assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
		AboutActivity page = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
		// Tapping the about layout closes the page.
		page.findViewById(R.id.about_layout).performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void updateCheckOffersANewerVersionAndDownloadsIt() throws Exception {
		// Item 0 runs the update check; the dialog appears once the server's answer with version
		// 1.1 arrives.
		openSettings().performItemClick(null, 0, 0);
		TestServer.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发现新版本 1.1", shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestServer.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(DownloadService.class.getName(), service.getComponent().getClassName());
		assertEquals(ApiUrls.baseUrl + "/files/apk/lte-1.1.apk", service.getStringExtra("downurl"));
		// Robolectric only records started services, so the service is run by hand; once the
		// download ends it starts an ACTION_VIEW for the saved apk with the package-archive MIME
		// type.
		Robolectric.buildService(DownloadService.class, service).create().startCommand(0, 1);
		TestServer.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent installer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals(Uri.fromFile(new File(AppBroadcastActions.APK_DIR, "com_belrerel_lte.apk")), installer.getData());
		assertEquals("application/vnd.android.package-archive", installer.getType());
	}

	@Test
	public void updateCheckToastsWhenCurrentOrWhenTheServerFails() throws Exception {
		// With busi_code lte_current the server reports no newer version, and a toast says the app
		// is already current.
		new UpdateManager(activity, ApiUrls.baseUrl + "/api/checkForUpdate.do?busi_code=lte_current").startCheck();
		TestServer.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
		// Resetting toasts lets the next wait see only the toast from the failing check.
		ShadowToast.reset();
		// A path the server does not serve makes the check fail: the network-failure toast shows
		// and no dialog opens.
		new UpdateManager(activity, ApiUrls.baseUrl + "/api/missing.do").startCheck();
		TestServer.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("网络连接失败，请稍后重试", ShadowToast.getTextOfLatestToast());
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
	}
}
