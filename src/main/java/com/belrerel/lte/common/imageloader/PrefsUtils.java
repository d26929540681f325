/*
 * Keeps integers in one private preferences file. Writes use commit, which saves synchronously, so
 * a following getInt sees the value.
 */
package com.belrerel.lte.common.imageloader;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Integer values kept in the app's shared preferences.
 */
public class PrefsUtils {
	private static final String PREFS_NAME = "lte_prefs";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static void putInt(Context context, String key, int value) {
		prefs(context).edit().putInt(key, value).commit();
	}

	/**
	 * Returns defValue when the key has never been stored or was removed.
	 */
	public static int getInt(Context context, String key, int defValue) {
		return prefs(context).getInt(key, defValue);
	}

	public static void remove(Context context, String key) {
		prefs(context).edit().remove(key).commit();
	}
}
