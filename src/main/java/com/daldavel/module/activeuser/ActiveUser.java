package com.daldavel.module.activeuser;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Log;

import com.daldavel.module.activeuser.useragree.UserAgreeNotifier;
import com.daldavel.module.util.ServerConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports an active user to the active-user server once the user has agreed to the user
 * agreement. The agreement is asked once and kept on the device; the server's address is the
 * manifest meta-data SERVER_KEY.
 */
public class ActiveUser {
	public static final String TAG = "ActiveUser";
	public static final String SERVER_KEY = "com.daldavel.module.activeuser.SERVER";
	private static final String PREFS = "com.daldavel.module.activeuser";
	/**
	 * Only ever set to true, and only on Agree. Disagree stores nothing, so the next start() asks
	 * again.
	 */
	private static final String AGREED = "user_agreed";

	private final Activity activity;
	private UserAgreeNotifier userAgreeNotifier = null;
	private ActiveUserNotifier activeUserNotifier = null;

	public ActiveUser(Activity activity) {
		this.activity = activity;
	}

	public void setUserAgreeNotifier(UserAgreeNotifier notifier) {
		userAgreeNotifier = notifier;
	}

	public void setActiveUserNotifier(ActiveUserNotifier notifier) {
		activeUserNotifier = notifier;
	}

	/**
	 * Asks for the user agreement on the UI thread unless it was given before, then sends the
	 * active-user report.
	 */
	public void start() {
		final SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		// An earlier agreement skips the dialog and sends no user-agree result, only the report.
		if (prefs.getBoolean(AGREED, false)) {
			report();
			return;
		}
		// The dialog is built on the UI thread, so start() may be called from another thread.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				// Not cancelable, so the dialog ends only through Agree or Disagree.
				new AlertDialog.Builder(activity)
						.setTitle("User Agreement")
						.setMessage("Do you agree to the terms of service and the privacy policy?")
						.setCancelable(false)
						.setPositiveButton("Agree", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// Stored before the notifier and the report run. apply() writes in
								// the background.
								prefs.edit().putBoolean(AGREED, true).apply();
								userAgreeResult(UserAgreeNotifier.USER_AGREE);
								report();
							}
						})
						.setNegativeButton("Disagree", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// Disagree sends no report.
								userAgreeResult(UserAgreeNotifier.USER_DISAGREE);
							}
						})
						.show();
			}
		});
	}

	/**
	 * Without a notifier the answer is dropped.
	 */
	private void userAgreeResult(int result) {
		if (userAgreeNotifier != null)
			userAgreeNotifier.onUserAgreeResult(result);
	}

	/**
	 * Posts the device's report to the server; the result comes back on the main thread.
	 */
	private void report() {
		JSONObject body = new JSONObject();
		try {
			body.put("package", activity.getPackageName());
			body.put("model", android.os.Build.MODEL);
		} catch (JSONException e) {
			// The report still goes out with whatever fields were put before the failure.
			Log.i(TAG, "active user report: " + e);
		}
		ServerConnection.postJsonInBackground(ServerConnection.getAddress(activity, SERVER_KEY), body, new ServerConnection.Reply() {
			public void onReply(JSONObject reply) {
				// Only a reply with error_code 0 counts as sent. A null reply or a missing code
				// (-1) counts as failed.
				boolean sent = reply != null && reply.optInt("error_code", -1) == 0;
				if (activeUserNotifier != null)
					activeUserNotifier.onActiveUserResult(sent ? ActiveUserNotifier.ACTIVE_USER_SENT : ActiveUserNotifier.ACTIVE_USER_FAILED);
			}
		});
	}
}
