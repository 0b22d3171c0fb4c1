/*
 * Exercises HubUnityController against a local PublisherServer. Each call names a Unity object and
 * method, and the controller delivers the server's JSON reply as a message logged under the Unity
 * tag, read here as "Object.Method(json)". The tests check the codes returned at once: -16 before
 * Initialize and 1201 for bad JSON params. They also check the message each call produces, the
 * dialog's close button, the empty message when the server is down, and the PGS login with its
 * server switch and retry limit.
 */
package com.daldavel.soccerspirits.normal.freefull.google.jp.android.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;

import com.daldavel.server.PublisherServer;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HubUnityControllerTest {
	/**
	 * JUnit builds a new test object for each test, so each test gets its own server on the fixed
	 * port; stopServer lets the next test bind that port again.
	 */
	private final PublisherServer server;
	private MainActivity activity;
	private HubUnityController hub;

	public HubUnityControllerTest() throws Exception {
		server = PublisherServer.start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private void start(boolean services, boolean account) {
		activity = GooglePlayServicePluginTest.startMainActivity(services, account).get();
		hub = new HubUnityController(activity);
		// MainActivity's own Play Games login is not the hub's.
		ShadowLog.clear();
	}

	/** Waits for the next Unity message and returns it. */
	private static String unity() throws InterruptedException {
		// Polls for up to 500 rounds of 10 ms, about 5 seconds, idling the main looper each round
		// so posted replies run. It returns only the first message, or "none" on timeout, and
		// clears the log so the next call waits for a fresh one.
		for (int i = 0; i < 500 && ShadowLog.getLogsForTag(UnityPlayer.TAG).isEmpty(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		String msg = ShadowLog.getLogsForTag(UnityPlayer.TAG).isEmpty() ? "none" : ShadowLog.getLogsForTag(UnityPlayer.TAG).get(0).msg;
		ShadowLog.clear();
		return msg;
	}

	@Test
	public void callsNeedInitializeAndJsonParams() throws Exception {
		start(false, false);
		// Before a successful Initialize every request is refused with -16, and GetIsPGS reports
		// 0.
		assertEquals(-16, hub.Auth("Hub", "OnAuth"));
		assertEquals(-16, hub.AsyncRequest("echo", "{}", "Hub", "OnEcho"));
		assertEquals(-16, hub.PgsLoginProc("Hub", "OnPgs"));
		assertEquals(0, hub.GetIsPGS());
		// A failed Initialize keeps nothing, so the next one initializes.
		assertEquals(-1, hub.Initialize(null, "7", false));
		assertEquals(-16, hub.GuestAcquireUid("Hub", "OnGuest"));
		assertEquals(0, hub.Initialize("app", "7", false));
		// Params that do not parse as JSON give 1201, for AsyncRequest and SocialRequest alike.
		assertEquals(1201, hub.AsyncRequest("echo", "{not json", "Hub", "OnEcho"));
		assertEquals(1201, hub.SocialRequest("facebook", "feed", "[", "Hub", "OnSocial"));
		// Uninitialize drops the instance, so calls wait for the next Initialize.
		assertEquals(0, hub.Uninitialize());
		assertEquals(-16, hub.Auth("Hub", "OnAuth"));
		assertEquals(0, hub.Initialize("app", "7", false));
		assertEquals(0, hub.GuestAcquireUid("Hub", "OnGuest"));
		assertEquals("Hub.OnGuest({\"error_code\":0,\"error_msg\":\"\",\"uid\":\"guest1\"})", unity());
	}

	@Test
	public void eachResultReachesTheNamedUnityMethod() throws Exception {
		start(false, false);
		hub.Initialize("app", "7", true);
		hub.GuestAcquireUid("Hub", "OnGuest");
		assertEquals("Hub.OnGuest({\"error_code\":0,\"error_msg\":\"\",\"uid\":\"guest1\"})", unity());
		hub.GuestBind("guest1", "player9", "Hub", "OnBind");
		assertEquals("Hub.OnBind({\"error_code\":0,\"error_msg\":\"\",\"uid\":\"player9\"})", unity());
		hub.Auth("Hub", "OnAuth");
		assertEquals("Hub.OnAuth({\"error_code\":0,\"error_msg\":\"\",\"uid\":\"player9\",\"session\":\"session2\"})", unity());
		hub.AsyncRequest("shop/items", "{\"page\":1}", "Shop", "OnItems");
		// The server echoes an unknown morph with its params, which show that the controller adds
		// app_id and game_index from Initialize to the caller's own; org.json writes the slash as
		// \/.
		assertEquals("Shop.OnItems({\"error_code\":0,\"error_msg\":\"\",\"morph\":\"shop\\/items\","
				+ "\"params\":{\"page\":1,\"app_id\":\"app\",\"game_index\":\"7\"}})", unity());
		hub.Logout("Hub", "OnLogout");
		assertEquals("Hub.OnLogout({\"error_code\":0,\"error_msg\":\"\"})", unity());
		hub.Logout("Hub", "OnLogout");
		// The first logout ended the session on the server, so the second gets error 1 with "no
		// session".
		assertEquals("Hub.OnLogout({\"error_code\":1,\"error_msg\":\"no session\"})", unity());
		hub.SocialRequest("twitter", "feed", "", "Hub", "OnSocial");
		// A social service other than the known ones, here twitter, gives error 2000.
		assertEquals("Hub.OnSocial({\"error_code\":2000,\"error_msg\":\"Unknown social service\"})", unity());

		hub.ShowDialog("notice", "Hub", "OnClose");
		shadowOf(Looper.getMainLooper()).idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The close button is the first child of the first view inside the dialog's content frame.
		Button close = (Button) ((ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		assertEquals("Back to Game", close.getText().toString());
		// Clicking it closes the dialog and sends the close callback with error 0.
		close.performClick();
		assertEquals("Hub.OnClose({\"error_code\":0,\"error_msg\":\"\"})", unity());
	}

	@Test
	public void noReplyArrivesAsEmptyMessage() throws Exception {
		// With the server stopped before start no reply arrives, and the callback then gets an
		// empty argument.
		server.stop();
		start(false, false);
		hub.Initialize("app", "7", false);
		hub.GuestAcquireUid("Hub", "OnGuest");
		assertEquals("Hub.OnGuest()", unity());
	}

	@Test
	public void pgsLoginSucceedsOrIsTurnedOffByTheServer() throws Exception {
		start(true, true);
		hub.Initialize("app", "7", false);
		hub.PgsLoginProc("Hub", "OnPgs");
		assertEquals("Hub.OnPgs({\"error_code\":0,\"error_msg\":\"\",\"use_pgs\":true})", unity());
		assertEquals(1, hub.GetIsPGS());

		// With the account gone and the server's use_pgs off, the next login is refused with 2001,
		// and GetIsPGS falls back to 0.
		shadowOf(AccountManager.get(activity)).removeAllAccounts();
		server.usePgs = false;
		hub.PgsLoginProc("Hub", "OnPgs");
		assertEquals("Hub.OnPgs({\"error_code\":2001,\"error_msg\":\"UsePGS Off(from Server)\",\"use_pgs\":false})", unity());
		assertEquals(0, hub.GetIsPGS());
	}

	@Test
	public void pgsRetriesUpToTheStoredLimitWhenTheServerDoesNotAnswer() throws Exception {
		server.stop();
		start(true, false);
		hub.Initialize("app", "7", false);
		// With no server to answer, the PGS settings come from these options: login on, at most 2
		// retries.
		hub.setOption("use_pgs", "true");
		hub.setOption("maxretrypgs", "2");
		hub.PgsLoginProc("Hub", "OnPgs");
		int retries = 0;
		for (int i = 0; i < 500 && ShadowLog.getLogsForTag(UnityPlayer.TAG).isEmpty(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
			// Each resolution screen the login starts counts as one retry and is answered with
			// RESULT_OK, while no account exists behind it.
			ShadowActivity.IntentForResult resolution = shadowOf(activity).getNextStartedActivityForResult();
			if (resolution != null) {
				retries++;
				shadowOf(activity).receiveResult(resolution.intent, Activity.RESULT_OK, null);
			}
		}
		assertEquals(2, retries);
		// After the second retry the controller gives up with 2001 and names the retry count in
		// the message.
		assertEquals("Hub.OnPgs({\"error_code\":2001,\"error_msg\":\"Over retry 2time\",\"use_pgs\":false})", unity());
	}
}
