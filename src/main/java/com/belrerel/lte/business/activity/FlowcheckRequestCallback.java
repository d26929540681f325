/*
 * Handles the flow-check HTTP request for FlowcheckActivity: the activity's progress dialog is
 * shown when the request starts and dismissed on success or failure. A successful response is
 * parsed as JSON whose Body field holds another JSON string with TOTAL3G and USED3G. Those values
 * fill the activity's total, used and remaining texts, a per-day average and a progress
 * percentage. A missing key or malformed JSON throws JSONException, which is only printed, so
 * fields after that point keep their old values.
 */
package com.belrerel.lte.business.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询流量
 *
 */
class FlowcheckRequestCallback extends RequestCallBack<String> {

	final FlowcheckActivity activity;
	
	FlowcheckRequestCallback(FlowcheckActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		activity.progressDialog.show();
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// Failure only closes the dialog; the numbers already on screen stay as they were.
		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}    
	}

	@Override
	public void onSuccess(ResponseInfo<String> response) {
		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		try {
			JSONObject jsonObject = new JSONObject(response.result);
			if(jsonObject != null){
				// A missing Retcode throws here and skips every update below.
				jsonObject.getString("Retcode");
				
				JSONObject bodyJson = new JSONObject(jsonObject.getString("Body"));
				
				if(bodyJson != null){
					// Integer division by 1024 truncates: for example, TOTAL3G 1048576 and USED3G
					// 524288 give total 1024, used 512 and checkCount 512.
					int total = bodyJson.getInt("TOTAL3G") / 1024;
					int used = bodyJson.getInt("USED3G") / 1024;
					
					activity.checkCount = total - used;
					
					activity.totalText.setText(String.valueOf(total));
					activity.usedText.setText(String.valueOf(used));
					activity.availableFlowText.setText(String.valueOf(activity.checkCount));
					
					int daysLeft = activity.getDaysLeftInCycle();
					
					activity.availableDaysText.setText(String.valueOf(daysLeft));
					
					if (daysLeft != 0) {
						// With 10 days left, that example averages 51.2, rounded half-up to one
						// decimal; zero days leaves the average text unchanged.
						double avg = (double) activity.checkCount / daysLeft;
						activity.avgText.setText(String.valueOf(new BigDecimal(avg).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue()));
					}
					
					if (total != 0) {
						// Remaining share of the total as a whole percent: 512 * 100 / 1024 = 50.
						// A zero total skips the bar rather than dividing by zero.
						activity.updateProgress(activity.checkCount * 100 / total);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
