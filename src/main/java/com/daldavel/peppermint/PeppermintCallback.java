package com.daldavel.peppermint;

import org.json.JSONObject;

/**
 * Receives a Peppermint result as JSON, or null where no reply came at all.
 */
public interface PeppermintCallback {
	/**
	 * Implementations must accept null, which a request that got no reply receives.
	 */
	public void run(JSONObject done_json);
}
