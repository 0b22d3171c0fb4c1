/*
 * Logs the player in to Play Games and records in the static isPGS flag whether the sign-in held.
 * login builds a fresh GoogleApiClient and PGSMessageHandler, both static and so shared by every
 * helper instance, and then connects. The login callback is answered once, with use_pgs true from
 * onConnected or with use_pgs false and error 2001 from handleAuthCancel, and is then cleared. A
 * failure with a resolution is kept in connectionResult so that retryConnect can start it later.
 */
package com.daldavel.peppermint.socialextension;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Looper;

import com.daldavel.peppermint.Peppermint;
import com.daldavel.peppermint.PeppermintCallback;
import com.daldavel.peppermint.util.PeppermintLog;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Play Games login for Peppermint. A failed login asks the hub server for the PGS settings
 * (PGSServerCheckCallback), which retry the sign-in or turn PGS off (PGSMessageHandler).
 */
public class PeppermintSocialPluginPGSHelper implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
	static final int REQUEST_CODE_PGS = 9002;

	/**
	 * Static, so each login replaces the client for every helper instance.
	 */
	static GoogleApiClient googleApiClient = null;
	static PGSMessageHandler pgsHandler = null;
	private static boolean isPGS = false;

	private final Peppermint peppermint;
	private final Activity activity;
	private ConnectionResult connectionResult = null;
	PeppermintCallback loginCallback = null;
	/**
	 * Counts retryConnect calls since the last login reset it to 0.
	 */
	int retryCount = 0;

	public PeppermintSocialPluginPGSHelper(Peppermint peppermint, Activity activity) {
		this.peppermint = peppermint;
		this.activity = activity;
	}

	public static boolean getIsPGS() {
		return isPGS;
	}

	void setIsPGS(boolean use) {
		isPGS = use;
	}

	GoogleApiClient getApiClient() {
		return googleApiClient;
	}

	public void login(PeppermintCallback callback) {
		loginCallback = callback;
		retryCount = 0;
		// Bound to the main looper, so its messages are handled on the UI thread whichever thread
		// calls login.
		pgsHandler = new PGSMessageHandler(this, Looper.getMainLooper());
		googleApiClient = new GoogleApiClient.Builder(activity)
			.addConnectionCallbacks(this)
			.addOnConnectionFailedListener(this)
			.addApi(Games.API)
			.addScope(Games.SCOPE_GAMES)
			.build();
		googleApiClient.connect();
	}

	public void onConnected(Bundle connectionHint) {
		// Set even when no login waits, so a later reconnect also marks PGS as in use.
		setIsPGS(true);
		if (loginCallback != null) {
			JSONObject json = new JSONObject();
			try {
				json.put("error_code", 0);
				json.put("error_msg", "");
				json.put("use_pgs", true);
			} catch (JSONException e) {
			}
			loginCallback.run(json);
			// Cleared so that the login is answered only once, even if the client connects again.
			loginCallback = null;
		}
	}

	public void onConnectionSuspended(int cause) {
		PeppermintLog.i("PGS onConnectionSuspended : " + cause);
	}

	/**
	 * A failure with a resolution asks the hub server whether to retry; one without shows the error
	 * dialog.
	 */
	public void onConnectionFailed(ConnectionResult result) {
		PeppermintLog.i("PGS onConnectionFailed : " + result);
		// Kept for retryConnect, which starts this failure's resolution.
		connectionResult = result;
		if (result.hasResolution()) {
			// The request body is empty; PGSServerCheckCallback receives the hub's answer along
			// with this helper and the activity.
			peppermint.asyncRequest("pgs/settings", new JSONObject(), new PGSServerCheckCallback(this, activity));
		} else {
			GooglePlayServicesUtil.getErrorDialog(result.getErrorCode(), activity, REQUEST_CODE_PGS,
					new PGSCancelListener(this, result.getErrorCode())).show();
		}
	}

	/**
	 * Tries the sign-in again through the last failure's resolution; its result comes back through
	 * onActivityResult.
	 */
	void retryConnect() {
		retryCount++;
		try {
			connectionResult.startResolutionForResult(activity, REQUEST_CODE_PGS);
		} catch (IntentSender.SendIntentException e) {
			handleAuthCancel(e);
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only results of this helper's resolution are acted on, and only while a login still
		// waits.
		if (requestCode != REQUEST_CODE_PGS || loginCallback == null) {
			return;
		}
		if (resultCode == Activity.RESULT_OK) {
			googleApiClient.connect();
		} else {
			handleAuthCancel(new Exception("PGS resolution result : " + resultCode));
		}
	}

	void handleAuthCancel(Exception e) {
		// Turned off even when no login waits for the answer.
		setIsPGS(false);
		if (loginCallback != null) {
			JSONObject json = makeErrorJson(e);
			try {
				json.put("use_pgs", false);
			} catch (JSONException ex) {
			}
			loginCallback.run(json);
			loginCallback = null;
		}
	}

	JSONObject makeErrorJson(Exception e) {
		JSONObject json = new JSONObject();
		try {
			json.put("error_code", 2001);
			json.put("error_msg", e.getMessage());
		} catch (JSONException ex) {
		}
		return json;
	}
}
