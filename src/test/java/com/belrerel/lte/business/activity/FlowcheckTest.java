/*
 * Robolectric tests for the flow-check screen: they type a plan into its setting dialog, click
 * save, and read back the shown totals, days left, stored preferences and started pages.
 * Preferences written in a test carry over to a fresh activity built later in the same test, which
 * is how saved plans are checked on the next start. Mobile traffic counters are set through
 * ShadowTrafficStats to check how traffic since the last save is added to the used flow. When the
 * telephony service reports a line number, the screen takes its figures from the server's answer,
 * and these then feed the add-flow web page.
 */
package com.belrerel.lte.business.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.TextView;

import com.belrerel.lte.R;
import com.belrerel.lte.TestServer;
import com.belrerel.lte.common.config.AppConfig;
import com.belrerel.lte.common.imageloader.PrefsUtils;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTrafficStats;

@RunWith(RobolectricTestRunner.class)
public class FlowcheckTest {
	private Application app;

	/**
	 * Runs before each test so that screens that contact the server find it started; app is the
	 * context used to read stored preferences.
	 */
	@Before
	public void startServer() throws Exception {
		TestServer.ensureStarted();
		app = RuntimeEnvironment.getApplication();
	}

	private static String text(TextView view) {
		return view.getText().toString();
	}

	/**
	 * Fills total, used and settlement day as raw strings and clicks save, so empty or
	 * out-of-range input reaches the screen's own checks unchanged.
	 */
	private static void save(FlowcheckActivity activity, String total, String used, String day) {
		((EditText) activity.settingDialog.findViewById(R.id.flow_setting_total)).setText(total);
		((EditText) activity.settingDialog.findViewById(R.id.flow_setting_used)).setText(used);
		((EditText) activity.settingDialog.findViewById(R.id.flow_setting_date)).setText(day);
		activity.settingDialog.findViewById(R.id.flow_setting_save).performClick();
	}

	@Test
	public void enteredPlanIsShownStoredAndShownAgainOnTheNextStart() {
		FlowcheckActivity activity = Robolectric.buildActivity(FlowcheckActivity.class).setup().get();
		activity.addButtonText.performClick();
		assertTrue(activity.settingDialog.isShowing());
		// Using today's day of month as the settlement day makes the days-left count 0, as
		// asserted below.
		int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		save(activity, "1000", "300", String.valueOf(today));
		assertFalse(activity.settingDialog.isShowing());
		// 1000 total minus 300 used leaves 700.
		assertEquals("700", text(activity.availableFlowText));
		assertEquals("0", text(activity.availableDaysText));
		assertEquals("流量设置", text(activity.addButtonText));
		// A plan of 0 with nothing used is saved too.
		save(activity, "0", "0", String.valueOf(today));
		assertEquals("0", text(activity.availableFlowText));
		// A total of 0 is written rather than refused; the -1 default would only come back if
		// nothing had been stored.
		assertEquals(0, PrefsUtils.getInt(app, "totalflow", -1));
		save(activity, "1000", "300", String.valueOf(today));

		// A new activity reads the saved plan back from preferences; without a line number
		// checkflag stays 0, while the phone-number test below sees 1.
		FlowcheckActivity next = Robolectric.buildActivity(FlowcheckActivity.class).setup().get();
		assertEquals("1000", text(next.totalText));
		assertEquals("300", text(next.usedText));
		assertEquals("700", text(next.availableFlowText));
		assertEquals(0, PrefsUtils.getInt(app, "checkflag", -1));
		next.addButtonText.performClick();
		// Cancel closes the dialog without saving anything.
		next.settingDialog.findViewById(R.id.flow_setting_cancel).performClick();
		assertFalse(next.settingDialog.isShowing());
	}

	@Test
	public void mobileTrafficSinceTheSaveIsAddedToTheUsedFlowPast2GB() {
		// 1100 MB each way is 1,153,433,600 bytes, still inside int range, and the save records
		// their sum, 2200 MB, as the baseline.
		ShadowTrafficStats.setMobileRxBytes(1100 * 1024 * 1024);
		ShadowTrafficStats.setMobileTxBytes(1100 * 1024 * 1024);
		FlowcheckActivity activity = Robolectric.buildActivity(FlowcheckActivity.class).setup().get();
		save(activity, "5000", "300", "1");
		assertEquals(2200, PrefsUtils.getInt(app, "currentphoneflow", 0));
		// Both counters at 2000 MB make 4000 MB, past 2 GB in bytes; the next start adds 4000 -
		// 2200 = 1800 MB to the 300 used, giving 2100, and 5000 - 2100 = 2900 available.
		ShadowTrafficStats.setMobileRxBytes(2000 * 1024 * 1024);
		ShadowTrafficStats.setMobileTxBytes(2000 * 1024 * 1024);
		FlowcheckActivity next = Robolectric.buildActivity(FlowcheckActivity.class).setup().get();
		assertEquals("2100", text(next.usedText));
		assertEquals("2900", text(next.availableFlowText));
	}

	@Test
	public void saveRefusesIncompleteOrImpossiblePlans() {
		FlowcheckActivity activity = Robolectric.buildActivity(FlowcheckActivity.class).setup().get();
		// The dialog is opened once and stays open across all cases, since every save below is
		// refused.
		activity.showSettingDialog();
		// Each row holds total, used, day and the expected toast: one empty field at a time, used
		// above total, and days 0 and 32 just outside 1 to 31.
		String[][] cases = { { "", "1", "1", "请设置总流量~" }, { "10", "", "1", "请设置已用流量~" },
				{ "10", "1", "", "请设置结算日~" }, { "10", "11", "1", "已用流量不能超过总流量~" },
				{ "10", "1", "0", "结算日须在1-31日之间~" }, { "10", "1", "32", "结算日须在1-31日之间~" } };
		for (String[] c : cases) {
			save(activity, c[0], c[1], c[2]);
			assertEquals(c[3], ShadowToast.getTextOfLatestToast());
			assertTrue(activity.settingDialog.isShowing());
		}
		// setflowflag is still 0, so none of the refused saves marked a plan as set.
		assertEquals(0, PrefsUtils.getInt(app, "setflowflag", 0));
	}

	@Test
	public void daysLeftCountToTheNextSettlementDay() {
		FlowcheckActivity activity = Robolectric.buildActivity(FlowcheckActivity.class).setup().get();
		Calendar now = Calendar.getInstance();
		int today = now.get(Calendar.DAY_OF_MONTH);
		int monthDays = now.getActualMaximum(Calendar.DAY_OF_MONTH);
		// The arguments are the remaining flow and the settlement day; a settlement day of today
		// gives 0 days.
		activity.updateDaysAndAverage(100, today);
		assertEquals("0", text(activity.availableDaysText));
		// Checked only when today + 3 stays inside this month; 100 over 3 days gives an average
		// shown as 33.3.
		if (today + 3 <= monthDays) {
			activity.updateDaysAndAverage(100, today + 3);
			assertEquals("3", text(activity.availableDaysText));
			assertEquals("33.3", text(activity.avgText));
		}
		// A settlement day already past counts to that day next month: in a 31-day month on the
		// 10th, day 9 gives 30.
		if (today > 1) {
			activity.updateDaysAndAverage(100, today - 1);
			assertEquals(String.valueOf(monthDays - 1), text(activity.availableDaysText));
		}
	}

	@Test
	public void knownPhoneNumberIsQueriedAtTheCarrierAndOpensItsAddFlowPage() throws Exception {
		// Granting READ_PHONE_STATE and setting a line number lets the screen read the phone
		// number, and checkflag is then stored as 1.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("15555215554");
		FlowcheckActivity activity = Robolectric.buildActivity(FlowcheckActivity.class).setup().get();
		assertEquals(1, PrefsUtils.getInt(app, "checkflag", -1));
		// The server's answer fills the fields asynchronously: 1024 total, 307 used, 1024 - 307 =
		// 717 left, and the progress dialog is gone once it arrives.
		TestServer.waitUntil(() -> text(activity.totalText).equals("1024"));
		assertEquals("307", text(activity.usedText));
		assertEquals("717", text(activity.availableFlowText));
		assertFalse(activity.progressDialog.isShowing());

		// With a known number the add button starts the add-flow page; its URL carries the phone
		// and the remaining 717 as rf.
		activity.addButtonText.performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		FlowcheckAddActivity add = Robolectric.buildActivity(FlowcheckAddActivity.class, intent).setup().get();
		assertEquals(AppConfig.FLOW_ADD_URL + "?phone=15555215554&rf=717", shadowOf(add.webView).getLastLoadedUrl());
		// The left button goes back in the web view while it has history and finishes the page
		// once it has none.
		shadowOf(add.webView).setCanGoBack(true);
		add.leftButton.performClick();
		assertEquals(1, shadowOf(add.webView).getGoBackInvocations());
		shadowOf(add.webView).setCanGoBack(false);
		add.leftButton.performClick();
		assertTrue(add.isFinishing());
	}

	@Test
	public void rightTopButtonOpensTheSettingsPopup() {
		FlowcheckActivity activity = Robolectric.buildActivity(FlowcheckActivity.class).setup().get();
		// The top right button shows the settings popup.
		activity.rightButton.performClick();
		assertTrue(activity.settingPopup.isShowing());
	}
}
