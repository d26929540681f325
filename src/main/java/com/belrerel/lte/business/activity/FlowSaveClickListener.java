/*
 * Validates the three fields of FlowcheckActivity's setting dialog (total data, used data and
 * billing day), then updates the activity's texts, progress bar and stored prefs. The checks run
 * in order and stop at the first failure with a toast: each field must be non-empty after
 * trimming, used must not exceed total, and the day must lie between 1 and 31. On success the
 * values are stored under totalflow, usedflow, checkdate, setflowflag and currentphoneflow, and
 * the dialog closes.
 */
package com.belrerel.lte.business.activity;

import android.net.TrafficStats;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.belrerel.lte.common.imageloader.PrefsUtils;
import com.belrerel.lte.common.imageloader.StringUtils;

class FlowSaveClickListener implements View.OnClickListener {
	final FlowcheckActivity activity;
	private final EditText totalFlowInput;
	private final EditText usedFlowInput;
	private final EditText dateInput;
	
	FlowSaveClickListener(FlowcheckActivity activity, EditText totalFlowInput, EditText usedFlowInput, EditText dateInput) {
		this.activity = activity;
		this.totalFlowInput = totalFlowInput;
		this.usedFlowInput = usedFlowInput;
		this.dateInput = dateInput;
	}
	
	@Override
	public void onClick(View v) {
		// Because the text is trimmed first, input made only of spaces counts as empty.
		if(StringUtils.isEmpty(totalFlowInput.getText().toString().trim())) {
			Toast.makeText(activity.getApplicationContext(), "请设置总流量~", Toast.LENGTH_SHORT).show();
		} else if(StringUtils.isEmpty(usedFlowInput.getText().toString().trim())) {
			Toast.makeText(activity.getApplicationContext(), "请设置已用流量~", Toast.LENGTH_SHORT).show();
		} else if(StringUtils.isEmpty(dateInput.getText().toString().trim())) {
			Toast.makeText(activity.getApplicationContext(), "请设置结算日~", Toast.LENGTH_SHORT).show();
		} else if(Integer.parseInt(totalFlowInput.getText().toString().trim()) < Integer.parseInt(usedFlowInput.getText().toString().trim())) {
			Toast.makeText(activity.getApplicationContext(), "已用流量不能超过总流量~", Toast.LENGTH_SHORT).show();
		} else if(Integer.parseInt(dateInput.getText().toString().trim()) < 1 || Integer.parseInt(dateInput.getText().toString().trim()) > 31) {
			Toast.makeText(activity.getApplicationContext(), "结算日须在1-31日之间~", Toast.LENGTH_SHORT).show();
		} else {
			activity.totalText.setText(totalFlowInput.getText().toString().trim());
			activity.usedText.setText(usedFlowInput.getText().toString().trim());
			// For example, a total of 1000 and used of 700 gives 300, which is shown as the
			// available amount.
			int availableFlow = Integer.parseInt(totalFlowInput.getText().toString().trim()) - Integer.parseInt(usedFlowInput.getText().toString().trim());
			activity.availableFlowText.setText(String.valueOf(availableFlow));
			PrefsUtils.putInt(activity.getApplicationContext(), "totalflow", Integer.parseInt(totalFlowInput.getText().toString().trim()));
			PrefsUtils.putInt(activity.getApplicationContext(), "usedflow", Integer.parseInt(usedFlowInput.getText().toString().trim()));
			activity.updateDaysAndAverage(availableFlow, Integer.parseInt(dateInput.getText().toString().trim()));
			PrefsUtils.putInt(activity.getApplicationContext(), "checkdate", Integer.parseInt(dateInput.getText().toString().trim()));
			// Integer percent of remaining data; e.g. 300 left of 1000 gives 30, and a total of 0
			// gives 0.
			int totalFlow = Integer.parseInt(totalFlowInput.getText().toString().trim());
			int progress = totalFlow == 0 ? 0 : availableFlow * 100 / totalFlow;
			activity.updateProgress(progress);
			activity.addButtonText.setText("流量设置");
			PrefsUtils.putInt(activity.getApplicationContext(), "setflowflag", 1);
			// mobile traffic since boot, in MB, as the baseline for later usage
			int currentPhoneFlow =(int)((TrafficStats.getMobileRxBytes() + TrafficStats.getMobileTxBytes())/(1024*1024));
			PrefsUtils.putInt(activity.getApplicationContext(), "currentphoneflow", currentPhoneFlow);
			// The dialog closes only on this success path, so any invalid input leaves it open for
			// correction.
			activity.settingDialog.dismiss();
		}
	}
}
