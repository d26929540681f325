/*
 * A Handler subclass built with the InfoDetailActivity it serves, which it keeps in a final field.
 */
package com.belrerel.lte.business.activity;

import android.os.Handler;
import android.os.Message;

class InfoDetailHandler extends Handler {
	
	InfoDetailHandler(InfoDetailActivity outter){
		this.outter=outter;
	}
	
	private final InfoDetailActivity outter;

	@Override
	public void handleMessage(Message msg) {
		
	}
}
