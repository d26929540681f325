/*
 * Opens the info item's URL with an ACTION_VIEW intent, so the system picks the app that shows it;
 * the URL is read from the activity's info field on each click.
 */
package com.belrerel.lte.business.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class InfoDetailOpenUrlClickListener implements View.OnClickListener {
	
	InfoDetailOpenUrlClickListener(InfoDetailActivity outter){
		this.outter=outter;
	}
	
	private final InfoDetailActivity outter;
	
	@Override
	public void onClick(View v) {
		Uri url = Uri.parse(outter.info.getUrl());
		Intent intent = new Intent(Intent.ACTION_VIEW, url);
		outter.startActivity(intent);
	}
}
