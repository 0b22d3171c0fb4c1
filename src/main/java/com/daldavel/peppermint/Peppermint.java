package com.daldavel.peppermint;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.daldavel.module.util.ServerConnection;
import com.daldavel.peppermint.socialextension.PeppermintSocialAction;
import com.daldavel.peppermint.socialextension.PeppermintSocialActionType;
import com.daldavel.peppermint.socialextension.PeppermintSocialPluginFacebook;
import com.daldavel.peppermint.socialextension.PeppermintSocialPluginGooglePlus;
import com.daldavel.peppermint.socialextension.PeppermintSocialPluginPGSHelper;
import com.daldavel.peppermint.util.PeppermintLanguageResource;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The hub SDK. Every request returns 0 when it is under way, or a negative code when it cannot be
 * made; its result comes later on the main thread as JSON with error_code (0 on success) and
 * error_msg, or null where the hub server gave no reply. The hub server's live and test addresses
 * are the manifest settings HUB_SERVER_KEY and HUB_TEST_SERVER_KEY.
 */
public class Peppermint {
	/**
	 * Negative codes are returned at once, and the callback is then never called.
	 */
	public static final int ERROR_INVALID_ARGUMENT = -1;
	public static final int ERROR_NOT_INITIALIZED = -16;
	public static final String HUB_SERVER_KEY = "com.daldavel.peppermint.HUB_SERVER";
	public static final String HUB_TEST_SERVER_KEY = "com.daldavel.peppermint.HUB_TEST_SERVER";

	// The last Peppermint built, which receives the game Activity's results.
	private static Peppermint instance = null;

	private final Activity activity;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final PeppermintSocialPluginFacebook facebook;
	private final PeppermintSocialPluginGooglePlus googlePlus;
	private final PeppermintSocialPluginPGSHelper pgsHelper;
	private String hubAddress = null;
	private String appId;
	private String gameIndex;
	/**
	 * Empty until an auth succeeds; logout and uninitialize set it back to empty.
	 */
	private String session = "";

	public Peppermint(Activity activity) {
		this.activity = activity;
		facebook = new PeppermintSocialPluginFacebook(activity);
		googlePlus = new PeppermintSocialPluginGooglePlus(activity);
		pgsHelper = new PeppermintSocialPluginPGSHelper(this, activity);
		instance = this;
	}

	/**
	 * Called from the game Activity's onActivityResult, for the sign-in screens the plug-ins start.
	 */
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results that arrive before any Peppermint is built are dropped. Each result goes to both
		// plug-ins.
		if (instance != null) {
			instance.googlePlus.onActivityResult(requestCode, resultCode, data);
			instance.pgsHelper.onActivityResult(requestCode, resultCode, data);
		}
	}

	public int initialize(String appId, String gameIndex, boolean isTestServer) {
		// A missing address setting fails the same way as an empty argument. A failed call leaves
		// any earlier initialization in place.
		String address = ServerConnection.getAddress(activity, isTestServer ? HUB_TEST_SERVER_KEY : HUB_SERVER_KEY);
		if (isEmpty(appId) || isEmpty(gameIndex) || isEmpty(address)) {
			return ERROR_INVALID_ARGUMENT;
		}
		this.appId = appId;
		this.gameIndex = gameIndex;
		// A non-null hubAddress is what request, showDialog, socialRequest and pgsLoginProc check
		// for initialization.
		hubAddress = address;
		return 0;
	}

	public int uninitialize() {
		// appId and gameIndex stay set; a later request still fails until initialize is called
		// again.
		hubAddress = null;
		session = "";
		return 0;
	}

	public int auth(final PeppermintCallback callback) {
		JSONObject params = new JSONObject();
		// Sends "" when no uid has been stored yet.
		put(params, "uid", LocalStorage.getDataValueWithKey(activity, "uid"));
		return request("auth", params, new PeppermintCallback() {
			public void run(JSONObject json) {
				// The session changes only on success; the callback gets every reply, null
				// included.
				if (isSuccess(json)) {
					session = json.optString("session");
				}
				callback.run(json);
			}
		});
	}

	public int logout(final PeppermintCallback callback) {
		JSONObject params = new JSONObject();
		// Sends "" when no auth has succeeded.
		put(params, "session", session);
		return request("logout", params, new PeppermintCallback() {
			public void run(JSONObject json) {
				if (isSuccess(json)) {
					session = "";
				}
				callback.run(json);
			}
		});
	}

	public int guestAcquireUid(PeppermintCallback callback) {
		return request("guest/acquire_uid", new JSONObject(), storeUid(callback));
	}

	public int guestBind(String fromUid, String toUid, PeppermintCallback callback) {
		if (isEmpty(fromUid) || isEmpty(toUid)) {
			return ERROR_INVALID_ARGUMENT;
		}
		JSONObject params = new JSONObject();
		put(params, "from_uid", fromUid);
		put(params, "to_uid", toUid);
		return request("guest/bind", params, storeUid(callback));
	}

	/**
	 * Keeps the uid of a successful reply on the device for the next auth.
	 */
	private PeppermintCallback storeUid(final PeppermintCallback callback) {
		return new PeppermintCallback() {
			public void run(JSONObject json) {
				if (isSuccess(json)) {
					// A successful reply without a uid stores "".
					LocalStorage.setDataValueWithKey(activity, "uid", json.optString("uid"));
				}
				callback.run(json);
			}
		};
	}

	/**
	 * Shows the hub page of the morph; closing it sends the callback.
	 */
	public int showDialog(final String morph, final PeppermintCallback callback) {
		if (hubAddress == null) {
			return ERROR_NOT_INITIALIZED;
		}
		if (isEmpty(morph)) {
			return ERROR_INVALID_ARGUMENT;
		}
		// The morph is appended as is, so the configured address must end with its own separator.
		final String url = hubAddress + morph;
		activity.runOnUiThread(new Runnable() {
			public void run() {
				final Dialog dialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
				LinearLayout layout = new LinearLayout(activity);
				layout.setOrientation(LinearLayout.VERTICAL);
				Button close = new Button(activity);
				close.setText(PeppermintLanguageResource.getBacktoGameText());
				close.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				WebView page = new WebView(activity);
				page.loadUrl(url);
				layout.addView(close);
				// Height 0 with weight 1 lets the page fill the space below the button.
				layout.addView(page, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
				dialog.setContentView(layout);
				// Fires on any dismissal, the button or the back key, and always reports
				// error_code 0.
				dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					public void onDismiss(DialogInterface d) {
						callback.run(result(0, ""));
					}
				});
				dialog.show();
			}
		});
		return 0;
	}

	public int asyncRequest(String morph, JSONObject params, PeppermintCallback callback) {
		if (isEmpty(morph)) {
			return ERROR_INVALID_ARGUMENT;
		}
		return request(morph, params, callback);
	}

	/**
	 * Hands the request to the social plug-in of the service; the morph names the action. An
	 * unknown service gives an error result.
	 */
	public int socialRequest(String service, String morph, JSONObject params, final PeppermintCallback callback) {
		if (hubAddress == null) {
			return ERROR_NOT_INITIALIZED;
		}
		// An unknown action fails at once; an unknown service fails later, through the callback.
		PeppermintSocialActionType type = PeppermintSocialAction.typeFromName(morph);
		if (type == null) {
			return ERROR_INVALID_ARGUMENT;
		}
		if (facebook.getServiceName().equals(service)) {
			return facebook.requestWithAction(type, params, callback);
		}
		if (googlePlus.getServiceName().equals(service)) {
			return googlePlus.requestWithAction(type, params, callback);
		}
		// Posted rather than called directly, so this result, like the others, comes after the
		// method returns.
		mainHandler.post(new Runnable() {
			public void run() {
				callback.run(result(2000, "Unknown social service"));
			}
		});
		return 0;
	}

	/**
	 * Keeps the option on the device, where the hub's helpers read it (e.g. maxretrypgs).
	 */
	public int setOption(String key, String value) {
		if (isEmpty(key)) {
			return ERROR_INVALID_ARGUMENT;
		}
		LocalStorage.setDataValueWithKey(activity, key, value);
		return 0;
	}

	/**
	 * Logs in to Play Games; the callback gets use_pgs with the outcome.
	 */
	public int pgsLoginProc(PeppermintCallback callback) {
		if (hubAddress == null) {
			return ERROR_NOT_INITIALIZED;
		}
		// Only initialization is checked here; the login outcome comes from pgsHelper.
		pgsHelper.login(callback);
		return 0;
	}

	/**
	 * 1 while Play Games is in use, else 0.
	 */
	public static int getIsPGS() {
		// Static, so it can be read without a Peppermint instance.
		return PeppermintSocialPluginPGSHelper.getIsPGS() ? 1 : 0;
	}

	/**
	 * Posts the morph's request to the hub server; its reply, or null, reaches the callback on the
	 * main thread.
	 */
	private int request(String morph, JSONObject params, final PeppermintCallback callback) {
		if (hubAddress == null) {
			return ERROR_NOT_INITIALIZED;
		}
		// Written into the caller's params object itself.
		put(params, "app_id", appId);
		put(params, "game_index", gameIndex);
		ServerConnection.postJsonInBackground(hubAddress + morph, params, new ServerConnection.Reply() {
			public void onReply(JSONObject reply) {
				// A null reply, meaning the server gave none, is passed on as is.
				callback.run(reply);
			}
		});
		return 0;
	}

	private static JSONObject result(int errorCode, String errorMsg) {
		JSONObject json = new JSONObject();
		put(json, "error_code", errorCode);
		put(json, "error_msg", errorMsg);
		return json;
	}

	private static void put(JSONObject json, String key, Object value) {
		try {
			json.put(key, value);
		} catch (JSONException e) {
			// A failed put leaves the object without that key; the request still goes out.
			e.printStackTrace();
		}
	}

	private static boolean isSuccess(JSONObject json) {
		// A missing error_code counts as failure through the default of -1.
		return json != null && json.optInt("error_code", -1) == 0;
	}

	private static boolean isEmpty(String s) {
		// A string of spaces is not empty here.
		return s == null || s.length() == 0;
	}
}
