package com.belrerel.lte.common.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belrerel.lte.common.constant.AppBroadcastActions;

/**
 * Relays the system's package added and removed broadcasts to the app's own install actions, with
 * the data string ("package:<name>") as the packagename extra.
 */
class PackageRelayReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// Any action other than a package being added, including a removal, is relayed as
		// INSTALL_FAILED.
		Intent relay = new Intent(Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())
				? AppBroadcastActions.ACTION_INSTALL_SUCCESS : AppBroadcastActions.ACTION_INSTALL_FAILED);
		// The extra keeps the scheme, e.g. "package:com.a.b", not the bare package name.
		relay.putExtra("packagename", intent.getDataString());
		context.sendBroadcast(relay);
	}
}
