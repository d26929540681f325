/*
 * Shows a mobile data plan as total, used and available MB, days to the settlement day, average MB
 * per day, and a ring of the percentage left. onCreate first draws the plan saved in preferences
 * by the setting dialog. If a phone number can be read, it then POSTs that number to the carrier
 * query, and FlowcheckRequestCallback receives this activity to fill the same views. The
 * preference "checkflag" records which path was taken, 1 for the carrier query and 0 for the local
 * plan. updateDaysAndAverage, updateProgress and showSettingDialog are package-private so the
 * listeners and the callback can drive the screen.
 */
package com.belrerel.lte.business.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.net.TrafficStats;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.TextView;

import com.belrerel.lte.R;
import com.belrerel.lte.business.view.RoundProgressBar;
import com.belrerel.lte.common.config.AppConfig;
import com.belrerel.lte.common.imageloader.PrefsUtils;
import com.belrerel.lte.common.imageloader.StringUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.math.BigDecimal;
import java.util.Calendar;

/**
 * 流量查询：运营商查询，或本地设置的流量套餐
 */
public class FlowcheckActivity extends BaseActivity {
	TextView totalText;
	TextView usedText;
	TextView availableFlowText;
	TextView availableDaysText;
	TextView avgText;
	TextView addButtonText;
	private RoundProgressBar flowProgress;
	Dialog settingDialog;
	ProgressDialog progressDialog;
	/**
	 * Line number read at start; it is sent as the "phone" body parameter of the carrier query.
	 */
	String phoneNumber;
	// Remaining flow in MB from the carrier
	int checkCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flowcheck);
		initTopBar();
		setup();
		totalText = (TextView) findViewById(R.id.flow_total_txt);
		usedText = (TextView) findViewById(R.id.flow_used_txt);
		availableFlowText = (TextView) findViewById(R.id.flow_available_txt);
		availableDaysText = (TextView) findViewById(R.id.flow_days_txt);
		avgText = (TextView) findViewById(R.id.flow_avg_txt);
		flowProgress = (RoundProgressBar) findViewById(R.id.flow_progress);
		addButtonText = (TextView) findViewById(R.id.flow_add_btn);
		addButtonText.setOnClickListener(new FlowcheckButtonListener(this));
		// Built here with its message but not shown in this class; the request callback and
		// listeners that receive this activity can show and dismiss it.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在查询流量…");
		settingDialog = new Dialog(this);
		settingDialog.setContentView(R.layout.flow_setting);
		EditText totalInput = (EditText) settingDialog.findViewById(R.id.flow_setting_total);
		EditText usedInput = (EditText) settingDialog.findViewById(R.id.flow_setting_used);
		EditText dateInput = (EditText) settingDialog.findViewById(R.id.flow_setting_date);
		// The three inputs are handed to the save listener, which reads them when the dialog's
		// save button is pressed.
		settingDialog.findViewById(R.id.flow_setting_save).setOnClickListener(
				new FlowSaveClickListener(this, totalInput, usedInput, dateInput));
		settingDialog.findViewById(R.id.flow_setting_cancel).setOnClickListener(new PopupDismissListener(this));
		// The local plan is drawn before the carrier query, so its values stay on screen until a
		// carrier answer replaces them.
		showStoredPlan();
		phoneNumber = readPhoneNumber();
		if (StringUtils.isEmpty(phoneNumber)) {
			// 0 marks that no number was read, so no carrier query is sent.
			PrefsUtils.putInt(getApplicationContext(), "checkflag", 0);
		} else {
			PrefsUtils.putInt(getApplicationContext(), "checkflag", 1);
			addButtonText.setText("流量加油");
			RequestParams params = new RequestParams();
			params.addBodyParameter("phone", phoneNumber);
			// The answer arrives asynchronously through xUtils HttpUtils, after onCreate has
			// returned.
			new HttpUtils().send(HttpRequest.HttpMethod.POST, AppConfig.FLOW_QUERY_URL, params,
					new FlowcheckRequestCallback(this));
		}
	}

	@Override
	protected void initContent() {
		titleText.setText("流量查询");
		rightButton.setOnClickListener(new FlowcheckRefreshListener(this));
	}

	/**
	 * Returns null without the READ_PHONE_STATE permission; with it, returns whatever
	 * TelephonyManager reports as the line number.
	 */
	private String readPhoneNumber() {
		if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
			return null;
		}
		return ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getLine1Number();
	}

	/**
	 * Shows the stored plan, with the mobile traffic since it was saved added to the used amount.
	 */
	private void showStoredPlan() {
		// Nothing is drawn unless a plan was saved with "setflowflag" set to 1; the views then
		// keep their layout text.
		if (PrefsUtils.getInt(getApplicationContext(), "setflowflag", 0) != 1) {
			return;
		}
		int total = PrefsUtils.getInt(getApplicationContext(), "totalflow", 0);
		// Mobile bytes received plus sent, in whole MB, truncated by integer division.
		int currentPhoneFlow = (int) ((TrafficStats.getMobileRxBytes() + TrafficStats.getMobileTxBytes()) / (1024 * 1024));
		// Used MB is the stored amount plus the traffic counted since the stored snapshot. For
		// example, usedflow 300, snapshot 1000 and now 1250 give 550. Math.max keeps a counter
		// lower than the snapshot (the counters restart at reboot) from lowering the result, so
		// now 20 gives 300.
		int used = PrefsUtils.getInt(getApplicationContext(), "usedflow", 0)
				+ Math.max(0, currentPhoneFlow - PrefsUtils.getInt(getApplicationContext(), "currentphoneflow", 0));
		// Goes negative once the used amount exceeds the plan.
		int available = total - used;
		totalText.setText(String.valueOf(total));
		usedText.setText(String.valueOf(used));
		availableFlowText.setText(String.valueOf(available));
		updateDaysAndAverage(available, PrefsUtils.getInt(getApplicationContext(), "checkdate", 1));
		// The guard keeps a zero total from dividing by zero. The percentage is integer: total
		// 1024 with 512 left gives 50.
		if (total != 0) {
			updateProgress(available * 100 / total);
		}
		addButtonText.setText("流量设置");
	}

	void showSettingDialog() {
		settingDialog.show();
	}

	/**
	 * Days left to the settlement day and the remaining flow per day, to one decimal.
	 */
	void updateDaysAndAverage(int available, int settlementDay) {
		int daysLeft = daysUntil(settlementDay);
		availableDaysText.setText(String.valueOf(daysLeft));
		if (daysLeft != 0) {
			avgText.setText(String.valueOf(new BigDecimal((double) available / daysLeft)
					.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue()));
		}
	}

	void updateProgress(int percent) {
		flowProgress.setProgress(percent);
	}

	/**
	 * Uses the same default settlement day, 1, as showStoredPlan.
	 */
	int getDaysLeftInCycle() {
		return daysUntil(PrefsUtils.getInt(getApplicationContext(), "checkdate", 1));
	}

	/**
	 * Days from today to the next settlement day, 0 on the day itself; a settlement day past the
	 * end of this month counts as its last day.
	 */
	private int daysUntil(int settlementDay) {
		Calendar today = Calendar.getInstance();
		int day = today.get(Calendar.DAY_OF_MONTH);
		int monthDays = today.getActualMaximum(Calendar.DAY_OF_MONTH);
		int settlement = Math.min(settlementDay, monthDays);
		return settlement >= day ? settlement - day : monthDays - day + settlement;
	}
}
