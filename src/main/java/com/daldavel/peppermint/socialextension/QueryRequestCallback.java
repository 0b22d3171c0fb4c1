/*
 * Turns a finished Facebook Graph request into one reply object that holds the service name, the
 * query action type, the original params, and either an error or the result, then passes it to the
 * callback.
 */
package com.daldavel.peppermint.socialextension;

import com.daldavel.peppermint.PeppermintCallback;
import com.daldavel.peppermint.util.PeppermintLog;
import com.facebook.Request;
import com.facebook.Response;

import org.json.JSONException;
import org.json.JSONObject;

class QueryRequestCallback implements Request.Callback {
	private final PeppermintCallback callback;
	final PeppermintSocialPluginFacebook plugin;
	private final JSONObject params;
	
	QueryRequestCallback(PeppermintSocialPluginFacebook plugin, JSONObject params, PeppermintCallback callback) { 
		this.plugin = plugin;
		this.params = params;
		this.callback = callback;	
	}
	public void onCompleted(Response response) {
		JSONObject finaljson = new JSONObject();
		try {
			finaljson.put("service", plugin.getServiceName());
			finaljson.put("type", PeppermintSocialAction.nameFromType(PeppermintSocialActionType.PEPPERMINT_SOCIAL_ACTION_QUERY));
			finaljson.put("params", params);
			// Error replies carry error_code 2003 with the error's string form; success carries 0
			// with the response's inner JSON.
			if(response.getError() != null) {
				finaljson.put("error_code", 2003);
				finaljson.put("error_msg", response.getError().toString());
			} else { 
				finaljson.put("error_code", 0);
				finaljson.put("result", response.getGraphObject().getInnerJSONObject());
			}
		} catch ( JSONException e) {
			// A JSON failure is only printed, so the callback still runs with whatever fields were
			// put before it.
			e.printStackTrace();
		}
		PeppermintLog.i("runQueryWithParams json=" + finaljson);
		// The callback is called without a null check, so it must be non-null.
		callback.run(finaljson);
	}
}
