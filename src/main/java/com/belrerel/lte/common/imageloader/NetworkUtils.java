/*
 * Reads the active network from the connectivity service and maps it to one of five integer codes,
 * from 0 for nothing connected to 4 for Wi-Fi.
 */
package com.belrerel.lte.common.imageloader;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkUtils {
	public static final int NET_TYPE_NONE = 0;
	public static final int NET_TYPE_2G = 1;
	public static final int NET_TYPE_3G = 2;
	public static final int NET_TYPE_4G = 3;
	public static final int NET_TYPE_WIFI = 4;

	private static NetworkInfo activeNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm.getActiveNetworkInfo();
	}

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = activeNetwork(context);
		// A network that exists but is not yet connected counts as unavailable.
		return info != null && info.isConnected();
	}

	/**
	 * Wi-Fi, or the generation of the mobile network; NET_TYPE_NONE when nothing is connected.
	 */
	public static int getNetworkType(Context context) {
		NetworkInfo info = activeNetwork(context);
		if (info == null || !info.isConnected()) {
			return NET_TYPE_NONE;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return NET_TYPE_WIFI;
		}
		// Listed 2G subtypes and LTE/NR get their codes, so NR is also reported as NET_TYPE_4G;
		// every other subtype, unknown ones included, falls to NET_TYPE_3G.
		switch (info.getSubtype()) {
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_1xRTT:
		case TelephonyManager.NETWORK_TYPE_IDEN:
			return NET_TYPE_2G;
		case TelephonyManager.NETWORK_TYPE_LTE:
		case TelephonyManager.NETWORK_TYPE_NR:
			return NET_TYPE_4G;
		default:
			return NET_TYPE_3G;
		}
	}
}
