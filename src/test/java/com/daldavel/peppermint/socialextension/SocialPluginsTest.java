/*
 * Exercises the Facebook and Google+ social plug-ins under Robolectric and checks the JSON each
 * one hands to a recording callback, in the order the callbacks fire. The Facebook feed and
 * request dialogs are sent or cancelled by hand, and graph queries run with and without an active
 * session. The Google+ client is driven from a failed sign-in through a successful one to a
 * friends load.
 */
package com.daldavel.peppermint.socialextension;

import static com.daldavel.peppermint.socialextension.PeppermintSocialActionType.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.ViewGroup;

import com.daldavel.peppermint.PeppermintCallback;
import com.facebook.Session;
import com.google.android.gms.plus.model.people.Person;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SocialPluginsTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	/**
	 * Each callback result as a JSON string, in arrival order.
	 */
	private final List<String> results = new ArrayList<String>();
	private final PeppermintCallback callback = new PeppermintCallback() {
		public void run(JSONObject json) {
			results.add(json.toString());
		}
	};

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Dialog facebookDialog(PeppermintSocialActionType type, boolean send, PeppermintCallback cb) throws Exception {
		// Called on the main thread, so runOnUiThread runs the dialog task at once and the dialog
		// exists without idling.
		new PeppermintSocialPluginFacebook(activity).requestWithAction(type, new JSONObject("{\"message\":\"Goal!\"}"), cb);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (send)
			((ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
		else
			dialog.cancel();
		idle();
		return dialog;
	}

	@Test
	public void facebookDialogsReportSentAndCancelled() throws Exception {
		facebookDialog(PEPPERMINT_SOCIAL_ACTION_FEED, true, callback);
		facebookDialog(PEPPERMINT_SOCIAL_ACTION_FEED, false, callback);
		facebookDialog(PEPPERMINT_SOCIAL_ACTION_APP_REQUESTS, true, callback);
		Dialog dialog = facebookDialog(PEPPERMINT_SOCIAL_ACTION_APP_REQUESTS, false, callback);
		assertFalse(dialog.isShowing());
		// Sent dialogs report 0 with the dialog's values; cancelled ones report 2002 with the
		// cancel message and an empty result.
		assertEquals("{\"service\":\"facebook\",\"error_code\":0,\"error_msg\":\"\",\"result\":{\"post_id\":\"1\"}}", results.get(0));
		assertEquals("{\"service\":\"facebook\",\"error_code\":2002,\"error_msg\":\"User canceled\",\"result\":{}}", results.get(1));
		assertEquals("{\"service\":\"facebook\",\"error_code\":0,\"error_msg\":\"\",\"result\":{\"request\":\"2\"}}", results.get(2));
		assertEquals(2002, new JSONObject(results.get(3)).getInt("error_code"));

		// Without a callback the result is dropped.
		facebookDialog(PEPPERMINT_SOCIAL_ACTION_FEED, true, null);
		assertEquals(4, results.size());
	}

	@Test
	public void queryAnswersWithAndWithoutSession() throws Exception {
		PeppermintSocialPluginFacebook facebook = new PeppermintSocialPluginFacebook(activity);
		JSONObject params = new JSONObject("{\"graph_path\":\"me/friends\"}");
		facebook.requestWithAction(PEPPERMINT_SOCIAL_ACTION_QUERY, params, callback);
		idle();
		// With an active session the query succeeds and echoes the graph path; without one it
		// fails with 2003.
		Session.setActiveSession(new Session(activity));
		facebook.requestWithAction(PEPPERMINT_SOCIAL_ACTION_QUERY, params, callback);
		idle();
		// Cleared because the active session is static and would carry over into other tests.
		Session.setActiveSession(null);
		assertEquals("{\"service\":\"facebook\",\"type\":\"query\",\"params\":{\"graph_path\":\"me\\/friends\"},"
				+ "\"error_code\":2003,\"error_msg\":\"com.facebook.FacebookException: No open session\"}", results.get(0));
		assertEquals("{\"service\":\"facebook\",\"type\":\"query\",\"params\":{\"graph_path\":\"me\\/friends\"},"
				+ "\"error_code\":0,\"result\":{\"path\":\"me\\/friends\"}}", results.get(1));
	}

	@Test
	public void googlePlusSignInCancelledErrorDialogThenSuccessAndFriends() throws Exception {
		PeppermintSocialPluginGooglePlus plus = new PeppermintSocialPluginGooglePlus(activity);
		// No Play services package is installed yet, so the failure shows an error dialog, and
		// cancelling it reports 2001.
		plus.requestWithAction(PEPPERMINT_SOCIAL_ACTION_AUTH, null, callback);
		idle();
		ShadowDialog.getLatestDialog().cancel();
		idle();
		// The error message carries the connection result's error code.
		assertEquals("{\"type\":\"auth\",\"error_code\":2001,\"error_msg\":\"ConnectionResult error code : 1\",\"service\":\"googleplus\"}",
				results.get(0));

		// Installing the Play services package and adding a Google account let the next sign-in
		// connect.
		PackageInfo gms = new PackageInfo();
		gms.packageName = "com.google.android.gms";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gms);
		shadowOf(AccountManager.get(activity)).addAccount(new Account("p@example.com", "com.google"));
		plus.requestWithAction(PEPPERMINT_SOCIAL_ACTION_AUTH, null, callback);
		idle();
		assertEquals("{\"type\":\"auth\",\"error_code\":0,\"error_msg\":\"\",\"service\":\"googleplus\"}", results.get(1));
		// Asked again while connected, it answers at once.
		plus.requestWithAction(PEPPERMINT_SOCIAL_ACTION_AUTH, null, callback);
		assertEquals(results.get(1), results.get(2));

		// The test client's visiblePeople list feeds the friends load.
		plus.googleApiClient.visiblePeople.add(new Person("101", "Kim"));
		plus.googleApiClient.visiblePeople.add(new Person("102", "Lee"));
		plus.requestWithAction(PEPPERMINT_SOCIAL_ACTION_FRIENDS, null, callback);
		// A friends load with a null callback adds no result, so only one friends answer is
		// recorded, at index 3.
		plus.requestWithAction(PEPPERMINT_SOCIAL_ACTION_FRIENDS, null, null);
		idle();
		assertEquals("{\"service\":\"googleplus\",\"type\":\"friends\",\"error_code\":0,\"error_msg\":\"\","
				+ "\"result\":[{\"id\":\"101\",\"name\":\"Kim\"},{\"id\":\"102\",\"name\":\"Lee\"}]}", results.get(3));
		assertEquals(4, results.size());
	}
}
