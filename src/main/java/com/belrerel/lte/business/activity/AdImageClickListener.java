/*
 * Opens the detail activity for a tapped ad image, passing the fragment's app at its position as
 * the "app" extra; taps do nothing while the app list is empty.
 */
package com.belrerel.lte.business.activity;

import android.content.Intent;
import android.view.View;

class AdImageClickListener implements View.OnClickListener {
	
	AdImageClickListener(AdImageFragment outter){
		this.outter=outter;
	}
	
	private final AdImageFragment outter;
	
	@Override
	public void onClick(View v) {
		if (outter.apps.size() > 0) {
			Intent intent = new Intent(outter.getActivity(),GamedtailsActivity.class);
			intent.putExtra("app", outter.apps.get(outter.position));
			outter.startActivity(intent);
		}

	}
}
