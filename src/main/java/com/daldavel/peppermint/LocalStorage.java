package com.daldavel.peppermint;

import android.content.Context;

/**
 * Values kept on the device for Peppermint, as text.
 */
public class LocalStorage {
	/**
	 * One preferences file holds every key, including the hub uid and the options set through
	 * Peppermint.
	 */
	private static final String PREFS = "com.daldavel.peppermint";

	/**
	 * Returns "" for a key that was never set.
	 */
	public static String getDataValueWithKey(Context context, String key) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "");
	}

	public static void setDataValueWithKey(Context context, String key, String value) {
		// apply() writes in the background; a read right after it already sees the value.
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
	}
}
