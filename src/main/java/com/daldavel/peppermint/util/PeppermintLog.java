/*
 * Writes info messages to Android's log under the fixed Peppermint tag.
 */
package com.daldavel.peppermint.util;

import android.util.Log;

public class PeppermintLog {
	public static final String TAG = "Peppermint";

	public static void i(String msg) {
		Log.i(TAG, msg);
	}
}
