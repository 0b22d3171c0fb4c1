package com.daldavel.peppermint.util;

import android.os.Bundle;

import org.json.JSONObject;

import java.util.Iterator;

public class PeppermintUtil {

	/**
	 * Copies each value of the JSON object into a Bundle as text under the same key. A null object
	 * gives an empty Bundle.
	 */
	public static Bundle getBundleFromJsonObject(JSONObject json) {
		Bundle bundle = new Bundle();
		if (json == null) {
			return bundle;
		}
		Iterator<String> keys = json.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			// Nested objects and arrays become their JSON text, and numbers and booleans their
			// string form. A JSON null becomes the text "null".
			bundle.putString(key, json.opt(key).toString());
		}
		return bundle;
	}
}
