/*
 * Signs the player in to Google+ and loads the people visible to them, answering each request
 * through a PeppermintCallback as JSON. One GoogleApiClient is built on the first request and kept
 * for all later ones. An auth request parks its callback in pendingCallback and is answered from
 * onConnected. When the connection fails, the answer comes either through a resolution, whose
 * outcome must be passed back into onActivityResult, or through an error dialog. Error codes are 0
 * for success, 2001 for a failed or cancelled sign-in and 2003 for a failed friends load.
 */
package com.daldavel.peppermint.socialextension;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import com.daldavel.peppermint.PeppermintCallback;
import com.daldavel.peppermint.util.PeppermintLog;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.PersonBuffer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Google+ for Peppermint's social requests: sign-in, and the friends in the player's circles.
 */
public class PeppermintSocialPluginGooglePlus implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
	/**
	 * Request code for the sign-in resolution and the error dialog; onActivityResult only acts on
	 * results carrying it.
	 */
	static final int REQUEST_CODE_SIGN_IN = 9001;

	private final Activity activity;
	GoogleApiClient googleApiClient = null;
	// The sign-in caller, answered once through GooglePlusResultCallback.
	PeppermintCallback pendingCallback = null;

	public PeppermintSocialPluginGooglePlus(Activity activity) {
		this.activity = activity;
	}

	public String getServiceName() {
		return "googleplus";
	}

	/**
	 * Starts the action. Returns 0 when it is under way and -1 for an action Google+ does not take.
	 */
	public int requestWithAction(PeppermintSocialActionType type, JSONObject params, PeppermintCallback callback) {
		// Built once, on the first request; the same client and its connection serve every later
		// auth and friends request.
		if (googleApiClient == null) {
			googleApiClient = new GoogleApiClient.Builder(activity)
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this)
				.addApi(Plus.API)
				.addScope(Plus.SCOPE_PLUS_LOGIN)
				.build();
		}
		switch (type) {
		case PEPPERMINT_SOCIAL_ACTION_AUTH:
			pendingCallback = callback;
			// Already connected: the success answer is sent at once, inside this call, without
			// waiting for a connection callback.
			if (googleApiClient.isConnected()) {
				onConnected(null);
			} else {
				googleApiClient.connect();
			}
			return 0;
		case PEPPERMINT_SOCIAL_ACTION_FRIENDS:
			// The null page token asks for the first page; the loaded people and the callback are
			// handed to FriendsLoadCallback.
			Plus.PeopleApi.loadVisible(googleApiClient, null).setResultCallback(new FriendsLoadCallback(this, callback));
			return 0;
		default:
			return -1;
		}
	}

	public void onConnected(Bundle connectionHint) {
		// Serves both the client's real connection and the direct call from requestWithAction,
		// which passes a null hint.
		new GooglePlusResultCallback(this).run(resultJson(0, ""));
	}

	public void onConnectionSuspended(int cause) {
		PeppermintLog.i("GooglePlus onConnectionSuspended : " + cause);
	}

	/**
	 * A failure with a resolution starts it; its result comes back through onActivityResult.
	 */
	public void onConnectionFailed(ConnectionResult result) {
		PeppermintLog.i("GooglePlus onConnectionFailed : " + result);
		if (result.hasResolution()) {
			try {
				result.startResolutionForResult(activity, REQUEST_CODE_SIGN_IN);
			} catch (IntentSender.SendIntentException e) {
				handleAuthCancel(e);
			}
		} else {
			GooglePlayServicesUtil.getErrorDialog(result.getErrorCode(), activity, REQUEST_CODE_SIGN_IN,
					new GooglePlusCancelListener(this, result.getErrorCode())).show();
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results for other request codes, or arriving when no sign-in is waiting, are left alone.
		if (requestCode != REQUEST_CODE_SIGN_IN || pendingCallback == null) {
			return;
		}
		if (resultCode == Activity.RESULT_OK) {
			// The resolution succeeded, so connecting again leads to onConnected or to another
			// onConnectionFailed.
			googleApiClient.connect();
		} else {
			handleAuthCancel(new Exception("Sign-in resolution result : " + resultCode));
		}
	}

	void handleAuthCancel(Exception e) {
		// Reports 2001 with the exception's message; both a failed resolution start and a non-OK
		// resolution result end here.
		new GooglePlusResultCallback(this).run(resultJson(2001, e.getMessage()));
	}

	private JSONObject resultJson(int errorCode, String errorMsg) {
		JSONObject json = new JSONObject();
		try {
			json.put("type", PeppermintSocialAction.nameFromType(PeppermintSocialActionType.PEPPERMINT_SOCIAL_ACTION_AUTH));
			json.put("error_code", errorCode);
			json.put("error_msg", errorMsg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 0 with the people's ids and names in result when the load succeeded; 2003 otherwise.
	 */
	JSONObject friendsJsonForPlugin(Status status, PersonBuffer personBuffer) {
		JSONObject json = new JSONObject();
		try {
			json.put("service", getServiceName());
			json.put("type", PeppermintSocialAction.nameFromType(PeppermintSocialActionType.PEPPERMINT_SOCIAL_ACTION_FRIENDS));
			json.put("error_code", status.isSuccess() ? 0 : 2003);
			json.put("error_msg", status.isSuccess() ? "" : status.toString());
			JSONArray friends = new JSONArray();
			// Each person gives one {id, name} entry, in buffer order; an empty buffer gives an
			// empty result array.
			for (int i = 0; i < personBuffer.getCount(); i++) {
				JSONObject friend = new JSONObject();
				friend.put("id", personBuffer.get(i).getId());
				friend.put("name", personBuffer.get(i).getDisplayName());
				friends.put(friend);
			}
			json.put("result", friends);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
}
