/*
 * Updates InfoListActivity after a list load. Each handled code hides the loading layout and stops
 * its animation, then shows either the list or the reload layout.
 */
package com.belrerel.lte.business.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

class InfoListHandler extends Handler {
	
	InfoListHandler(InfoListActivity outter){
		this.outter=outter;
	}
	
	private final InfoListActivity outter;
	

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		// msg.obj is cast before the switch, so the cast runs for every code even though only code
		// 1 uses the result; an object that is not an ArrayList would throw here even for -1 or 0.
		ArrayList infos = (ArrayList) msg.obj;
		switch (msg.what) {
		// -1 means no network, 0 means a load failure without a toast, and 1 replaces infos with
		// the loaded list.
		case -1:
			outter.listView.setVisibility(View.GONE);
			outter.reloadLayout.setVisibility(View.VISIBLE);
			outter.loadingLayout.setVisibility(View.GONE);
			outter.loadingImage.clearAnimation();
			Toast.makeText(outter.getApplicationContext(), "网络连接不可用！",
					Toast.LENGTH_SHORT).show();
			break;
		case 0:
			outter.listView.setVisibility(View.GONE);
			outter.reloadLayout.setVisibility(View.VISIBLE);
			outter.loadingLayout.setVisibility(View.GONE);
			outter.loadingImage.clearAnimation();
			break;
		case 1:
			// Clearing first makes each result replace earlier entries instead of appending to
			// them.
			outter.infos.clear();
			outter.infos.addAll(infos);
			outter.adapter.notifyDataSetChanged();
			outter.listView.setVisibility(View.VISIBLE);
			outter.reloadLayout.setVisibility(View.GONE);
			outter.loadingLayout.setVisibility(View.GONE);
			outter.loadingImage.clearAnimation();
			break;
		}
	}
}
