/*
 * Opens the category list for category 2 against the stub server and waits for its three rows.
 * Tests then drive downloads, installs and package changes, reading each row's button as a
 * spinner, a percentage, or the download, install or open text. The row click only requests
 * DownloadService, so the test builds and runs it itself. The service downloads on its own thread,
 * so tests poll DownloadManager and drain the main looper. clearDownloads empties the shared
 * download set and the APK directory after each test, so no state carries over.
 */
package com.belrerel.lte.business.activity;

import static com.belrerel.lte.business.activity.GamecategorylistActivityTest.category;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belrerel.lte.R;
import com.belrerel.lte.TestServer;
import com.belrerel.lte.api.url.ApiUrls;
import com.belrerel.lte.business.download.DownloadManager;
import com.belrerel.lte.business.model.AppModel;
import com.belrerel.lte.common.constant.AppBroadcastActions;
import com.belrerel.lte.common.imageloader.HttpUtils;
import com.belrerel.lte.common.imageloader.JsonUtil;
import com.belrerel.lte.common.service.DownloadService;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
	private Application app;
	private GamecategorylistActivity list;

	@Before
	public void openCategory() throws Exception {
		TestServer.ensureStarted();
		app = RuntimeEnvironment.getApplication();
		// category comes from GamecategorylistActivityTest. Waiting on the child count as well
		// ensures the ListView has laid out the rows that row() reads.
		list = Robolectric.buildActivity(GamecategorylistActivity.class, category("2", "休闲益智", 0)).setup().get();
		TestServer.waitUntil(() -> list.apps.size() == 3 && list.categoryListView.getChildCount() >= 3);
	}

	@After
	public void clearDownloads() {
		// DownloadManager is a singleton shared by all tests, so leftover ids would count against
		// the three-download limit and mark rows as downloading in the next test.
		for (String id : DownloadManager.getInstance().getDownloadingApps()) {
			DownloadManager.getInstance().remove(id);
		}
		File[] apks = new File(AppBroadcastActions.APK_DIR).listFiles();
		// listFiles returns null when the directory does not exist yet, which the loop condition
		// covers.
		for (int i = 0; apks != null && i < apks.length; i++) {
			apks[i].delete();
		}
	}

	/**
	 * getChildAt counts on-screen children, so it matches list positions only while the first row
	 * is at the top, as with three short rows here.
	 */
	private View row(int position) {
		return list.categoryListView.getChildAt(position);
	}

	/**
	 * A visible loading view takes precedence over the text, so a row that is downloading reads as
	 * spinner.
	 */
	private String rowButton(int position) {
		View row = row(position);
		return row.findViewById(R.id.game_list_item_loading).getVisibility() == View.VISIBLE ? "spinner"
				: ((TextView) row.findViewById(R.id.game_list_item_download_txt)).getText().toString();
	}

	/**
	 * Collects what the row of the position shows after each download broadcast the list received.
	 */
	private List<String> watchRow(final int position) {
		final List<String> states = Collections.synchronizedList(new ArrayList<String>());
		IntentFilter filter = new IntentFilter(AppBroadcastActions.ACTION_DOWNLOAD_START);
		filter.addAction(AppBroadcastActions.ACTION_DOWNLOAD_PROGRESS);
		filter.addAction(AppBroadcastActions.ACTION_DOWNLOAD_COMPLETE);
		filter.addAction(AppBroadcastActions.ACTION_DOWNLOAD_FAILED);
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// getView is called without a view to reuse, so the row is built from the model as
				// it stands when each broadcast arrives.
				View row = list.adapter.getView(position, null, list.categoryListView);
				states.add(row.findViewById(R.id.game_list_item_loading).getVisibility() == View.VISIBLE ? "spinner"
						: ((TextView) row.findViewById(R.id.game_list_item_download_txt)).getText().toString());
			}
		}, filter);
		return states;
	}

	private void clickRow(int position) {
		row(position).findViewById(R.id.game_list_item_download).performClick();
	}

	private static void runService(Intent intent) {
		// Runs onStartCommand with flags 0 and start id 1; the download itself continues on the
		// thread the service starts.
		Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1);
	}

	private static void waitForDownloadEnd(String id) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		// Gives up after 20 s even if the id is still downloading; the assertions that follow then
		// report the failure.
		while (DownloadManager.getInstance().isDownloading(id) && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
	}

	private static int serverDownloads(String id) {
		// Fetches the category list from the server and returns the download field of the entry
		// whose id matches, so counts can be compared before and after a download.
		String json = HttpUtils.post(RuntimeEnvironment.getApplication(), ApiUrls.softwareListUrl,
				"category_id=2&pageSize=15&pageNumber=1");
		for (Map<String, Object> item : JsonUtil.parseList("softwares", json)) {
			if (item.get("id").toString().equals(id)) {
				return Integer.parseInt(item.get("download").toString());
			}
		}
		// An id absent from the list fails the test with the id as the message.
		throw new AssertionError(id);
	}

	/**
	 * Registers the package and a launcher activity named <package>.Main with the shadow package
	 * manager, so a launch intent for the package resolves.
	 */
	private static void installPackage(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName);
		ActivityInfo activity = new ActivityInfo();
		activity.packageName = packageName;
		activity.name = packageName + ".Main";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(launcher, new android.content.pm.ResolveInfo() {
					{
						activityInfo = activity;
					}
				});
	}

	@Test
	public void listDownloadShowsProgressThenInstallAndIsCounted() throws Exception {
		String id = list.apps.get(0).getAppid();
		int before = serverDownloads(id);
		assertEquals("下载", rowButton(0));
		clickRow(0);
		// The row click only starts the service request; the test takes that intent and runs the
		// service itself.
		Intent service = shadowOf(app).getNextStartedService();
		// The download URL is the base URL plus the app's APK path, /files/apk/game<id>.apk.
		assertEquals(ApiUrls.baseUrl + "/files/apk/game" + id + ".apk", service.getStringExtra("downurl"));
		// The watcher is registered before the service runs, so the start broadcast is captured
		// too.
		List<String> states = watchRow(0);
		runService(service);
		waitForDownloadEnd(id);
		TestServer.waitUntil(() -> states.contains("安装"));
		assertTrue(states.toString(), states.contains("spinner"));
		// A percentage text shows only when a progress broadcast carried that exact value, so this
		// expects a broadcast at 50.
		assertTrue(states.toString(), states.contains("50%"));
		assertEquals("安装", states.get(states.size() - 1));
		TestServer.waitUntil(() -> rowButton(0).equals("安装"));
		// The saved name is the package name with dots turned into underscores, giving
		// com_lte_game<id>.apk.
		assertTrue(new File(AppBroadcastActions.APK_DIR, "com_lte_game" + id + ".apk").exists());
		// Polls until the server reports exactly one more download than before.
		TestServer.waitUntil(() -> serverDownloads(id) == before + 1);
	}

	@Test
	public void failedDownloadReturnsTheRowAndTheDetailsButtonToDownload() throws Exception {
		AppModel model = list.apps.get(1);
		// Pointing the model at /files/apk/missing.apk makes the service take its failure path.
		model.setDownloadurl("/files/apk/missing.apk");
		// Starting from the details screen checks that the list row follows the same broadcasts as
		// the screen that started the download.
		GamedtailsActivity details = GamedtailsActivityTest.details(model, 0);
		details.findViewById(R.id.game_details_btn).performClick();
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(model.getAppid(), service.getStringExtra("appid"));
		List<String> states = watchRow(1);
		runService(service);
		waitForDownloadEnd(model.getAppid());
		// At least two states are expected, one for the start and one for the end.
		TestServer.waitUntil(() -> states.size() >= 2);
		assertTrue(states.toString(), states.contains("spinner"));
		assertEquals("下载", states.get(states.size() - 1));
		TestServer.waitUntil(() -> rowButton(1).equals("下载"));
		assertEquals("下载", details.buttonText.getText().toString());
		assertEquals(View.VISIBLE, details.buttonText.getVisibility());
	}

	@Test
	public void noFourthDownloadAndNoSecondStartOfTheSameApp() {
		// Marking the first app as downloading makes its row click start nothing.
		DownloadManager.getInstance().add(list.apps.get(0).getAppid());
		clickRow(0);
		assertNull(shadowOf(app).getNextStartedService());
		// With a and b added there are three downloads, the limit, so a fourth app is refused with
		// a toast saying at most three apps can download at once.
		DownloadManager.getInstance().add("a");
		DownloadManager.getInstance().add("b");
		clickRow(1);
		assertNull(shadowOf(app).getNextStartedService());
		assertEquals("最多同时下载3个应用", ShadowToast.getTextOfLatestToast());
		// The details button keeps the same limit and shows the same toast.
		GamedtailsActivityTest.details(list.apps.get(2), 0).findViewById(R.id.game_details_btn).performClick();
		assertNull(shadowOf(app).getNextStartedService());
		assertEquals("最多同时下载3个应用", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void installOpensTheInstallerOrResetsTheRowWhenTheFileIsGone() throws Exception {
		AppModel model = list.apps.get(0);
		// An empty file at the expected APK path is enough for the row to offer install.
		File apk = new File(AppBroadcastActions.APK_DIR, model.getPackagename().replace(".", "_") + ".apk");
		apk.getParentFile().mkdirs();
		apk.createNewFile();
		// downloadflag 1 and a data refresh turn the row to install.
		model.setDownloadflag(1);
		list.adapter.notifyDataSetChanged();
		TestServer.waitUntil(() -> rowButton(0).equals("安装"));
		clickRow(0);
		// The install click opens ACTION_VIEW on the file with the package-archive type.
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(apk), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());

		// Once the file is gone, the click shows the file-missing toast and the row returns to
		// download.
		apk.delete();
		clickRow(0);
		assertEquals("文件不存在~", ShadowToast.getTextOfLatestToast());
		TestServer.waitUntil(() -> rowButton(0).equals("下载"));
	}

	@Test
	public void packageChangesTurnRowsAndDetailsToOpenAndBack() throws Exception {
		AppModel model = list.apps.get(2);
		GamedtailsActivity details = GamedtailsActivityTest.details(model, 0);
		// Registering the package and then broadcasting PACKAGE_ADDED with a package: URI turns
		// both the row and the details button to open.
		installPackage(model.getPackagename());
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + model.getPackagename())));
		TestServer.waitUntil(() -> rowButton(2).equals("打开"));
		assertEquals("打开", details.buttonText.getText().toString());
		clickRow(2);
		// Opening launches the launcher activity that installPackage registered.
		Intent launch = shadowOf(app).getNextStartedActivity();
		assertEquals(new ComponentName(model.getPackagename(), model.getPackagename() + ".Main"), launch.getComponent());

		shadowOf(app.getPackageManager()).removePackage(model.getPackagename());
		// The row still says installed; opening finds the app gone and resets the row.
		clickRow(2);
		TestServer.waitUntil(() -> rowButton(2).equals("下载"));
		// After the removal broadcast the details button shows install.
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + model.getPackagename())));
		TestServer.waitUntil(() -> details.buttonText.getText().toString().equals("安装"));
	}

	@Test
	public void fetchedListsCarryTheDeviceStateOfEachApp() throws Exception {
		List<AppModel> apps = list.apps;
		// Sets up one app per state before a fresh screen fetches the list: downloading shows the
		// spinner, installed shows open, and an existing APK file shows install.
		installPackage(apps.get(1).getPackagename());
		File apk = new File(AppBroadcastActions.APK_DIR, apps.get(2).getPackagename().replace(".", "_") + ".apk");
		apk.getParentFile().mkdirs();
		apk.createNewFile();
		DownloadManager.getInstance().add(apps.get(0).getAppid());
		// The new screen drops the cached package list, so the install made since shows.
		list = Robolectric.buildActivity(GamecategorylistActivity.class, category("2", "休闲益智", 0)).setup().get();
		TestServer.waitUntil(() -> list.apps.size() == 3 && list.categoryListView.getChildCount() >= 3);
		assertEquals("spinner", rowButton(0));
		assertEquals("打开", rowButton(1));
		assertEquals("安装", rowButton(2));
	}

	@Test
	public void installedWinsOverDownloadedAndBareInstallNamesAreIgnored() throws Exception {
		AppModel model = list.apps.get(0);
		installPackage(model.getPackagename());
		// With both flags set, clicks on the row and on the details button open the installed app
		// instead of the installer.
		model.setDownloadflag(1);
		model.setInstallflag(1);
		clickRow(0);
		assertEquals(model.getPackagename(), shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
		GamedtailsActivityTest.details(model, 0).findViewById(R.id.game_details_btn).performClick();
		assertEquals(model.getPackagename(), shadowOf(app).getNextStartedActivity().getComponent().getPackageName());

		// An installed app without a launcher activity has nothing to open.
		AppModel bare = list.apps.get(2);
		PackageInfo info = new PackageInfo();
		info.packageName = bare.getPackagename();
		info.applicationInfo = new ApplicationInfo();
		// This package is registered without the launcher entry that installPackage adds.
		shadowOf(app.getPackageManager()).installPackage(info);
		bare.setInstallflag(1);
		clickRow(2);
		GamedtailsActivityTest.details(bare, 0).findViewById(R.id.game_details_btn).performClick();
		// Neither the row click nor the details click started an activity.
		assertNull(shadowOf(app).getNextStartedActivity());

		AppModel other = list.apps.get(1);
		// waitUntil with a condition that is always true only drains the main looper once. The
		// install-success broadcast for the other app's package leaves its installflag at 0.
		app.sendBroadcast(new Intent(AppBroadcastActions.ACTION_INSTALL_SUCCESS).putExtra("packagename", other.getPackagename()));
		TestServer.waitUntil(() -> true);
		assertEquals(0, other.getInstallflag());
	}
}
