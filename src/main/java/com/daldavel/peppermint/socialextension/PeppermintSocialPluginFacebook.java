package com.daldavel.peppermint.socialextension;

import android.app.Activity;
import android.os.Bundle;

import com.daldavel.peppermint.PeppermintCallback;
import com.daldavel.peppermint.util.PeppermintUtil;
import com.facebook.FacebookException;
import com.facebook.Request;
import com.facebook.Session;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Facebook for Peppermint's social requests: the feed dialog, the app requests dialog and graph
 * queries, each answered through the caller's callback as JSON.
 */
public class PeppermintSocialPluginFacebook {
	private final Activity activity;

	public PeppermintSocialPluginFacebook(Activity activity) {
		this.activity = activity;
	}

	public String getServiceName() {
		return "facebook";
	}

	/**
	 * Starts the action. Returns 0 when it is under way and -1 for an action Facebook does not
	 * take.
	 */
	public int requestWithAction(PeppermintSocialActionType type, JSONObject params, PeppermintCallback callback) {
		// The two dialogs must be built on the UI thread. QUERY only starts an asynchronous graph
		// request and returns at once.
		switch (type) {
		case PEPPERMINT_SOCIAL_ACTION_FEED:
			activity.runOnUiThread(new ShareFeedRunnable(this, params, activity, callback));
			return 0;
		case PEPPERMINT_SOCIAL_ACTION_APP_REQUESTS:
			// The requests dialog takes its parameters as a Bundle of strings.
			activity.runOnUiThread(new RequestsDialogTask(this, activity, PeppermintUtil.getBundleFromJsonObject(params), callback));
			return 0;
		case PEPPERMINT_SOCIAL_ACTION_QUERY:
			// optString gives an empty path when graph_path is absent.
			Request.newGraphPathRequest(Session.getActiveSession(), params.optString("graph_path"),
					new QueryRequestCallback(this, params, callback)).executeAsync();
			return 0;
		default:
			return -1;
		}
	}

	/**
	 * 0 when the dialog was sent, with its values in result; 2002 when it was cancelled or failed.
	 */
	JSONObject resultJsonForDialog(boolean success, Bundle values, FacebookException error) {
		JSONObject json = new JSONObject();
		try {
			json.put("service", getServiceName());
			// 2002 covers both a cancel and a failure. error_msg is empty when no exception came
			// with it.
			json.put("error_code", success ? 0 : 2002);
			json.put("error_msg", error != null ? error.getMessage() : "");
			JSONObject result = new JSONObject();
			if (values != null) {
				// The dialog's values are copied under their own keys. No Bundle gives an empty
				// result object, never a missing key.
				for (String key : values.keySet()) {
					result.put(key, values.get(key));
				}
			}
			json.put("result", result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
}
