/*
 * Drives GooglePlayServicePlugin through a Robolectric MainActivity. Each test starts the activity
 * with or without Play services and a Google account. It then reads the plugin's flags, the
 * activities it starts for a result, the messages logged under the Unity tag and the state of its
 * GoogleApiClient. The tests cover refusal without services, automatic login, failure resolution
 * with request code 5001, the board screens with their request codes, sign-out, submissions and
 * quest rewards. The plugin is a static singleton, so each test clears it first and no state
 * carries from one test to the next.
 */
package com.daldavel.soccerspirits.normal.freefull.google.jp.android.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.quest.Milestone;
import com.google.android.gms.games.quest.Quest;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GooglePlayServicePluginTest {
	private MainActivity activity;
	private GooglePlayServicePlugin plugin;

	@Before
	public void freshPlugin() {
		// Nulls the static instance by reflection; without this, getInstance would hand back the
		// plugin from an earlier test.
		ReflectionHelpers.setStaticField(GooglePlayServicePlugin.class, "mGooglePlayServicePlugin", null);
	}

	/** Android starts MainActivity on a device with or without Play services and a Google account. */
	static ActivityController<MainActivity> startMainActivity(boolean services, boolean account) {
		if (services) {
			// Robolectric's package manager has no packages by default, so installing one named
			// com.google.android.gms is what lets Play services count as present.
			PackageInfo gms = new PackageInfo();
			gms.packageName = "com.google.android.gms";
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gms);
		}
		if (account)
			addAccount();
		// setup() takes the activity through create, start, resume and visible; idle() then runs
		// the work posted to the main looper, such as the login that the activity starts.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		idle();
		return controller;
	}

	private ActivityController<MainActivity> start(boolean services, boolean account) {
		ActivityController<MainActivity> controller = startMainActivity(services, account);
		activity = controller.get();
		plugin = GooglePlayServicePlugin.getInstance();
		return controller;
	}

	private static void addAccount() {
		shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account("p@example.com", "com.google"));
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String unity() {
		StringBuilder sb = new StringBuilder();
		// Joins every message logged under UnityPlayer.TAG, one per line in log order, so a test
		// compares the whole sequence, e.g. "A\nB\n" for two messages.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG))
			sb.append(item.msg).append('\n');
		return sb.toString();
	}

	private GoogleApiClient client() {
		// Reads the private client field by reflection; the tests use its connection state and its
		// scores, unlocked, events and questListener fields.
		return ReflectionHelpers.getField(plugin, "mGoogleApiClient");
	}

	@Test
	public void missingServicesInitNothingAndRefuseCalls() {
		start(false, true);
		assertFalse(plugin.getGooglePlayServiceInited());
		plugin.setGooglePlayServiceConnect();
		plugin.showGooglePlayServiceBoard(1, null);
		idle();
		// The log holds exactly one ConnectFailed message, and the board call starts no activity.
		assertEquals("GooglePlayManager.ConnectFailed()\n", unity());
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
	}

	@Test
	public void autoLoginSuccessReachesListenerAndUnityAndDestroyDisconnects() {
		ActivityController<MainActivity> controller = start(true, true);
		assertTrue(plugin.getGooglePlayServiceSigned());
		assertEquals("GooglePlayManager.ConnectSuccess()\n", unity());
		controller.destroy();
		assertFalse(client().isConnected());
	}

	@Test
	public void failureIsResolvedWith5001AndReconnectsOrReportsCancel() {
		start(true, false);
		plugin.setGooglePlayServiceConnect();
		idle();
		ShadowActivity.IntentForResult resolution = shadowOf(activity).getNextStartedActivityForResult();
		// Without an account the connection fails, and the plugin starts the resolution screen
		// with request code 5001.
		assertEquals(5001, resolution.requestCode);
		// A cancelled resolution reaches Unity as ConnectFailed.
		shadowOf(activity).receiveResult(resolution.intent, Activity.RESULT_CANCELED, null);
		assertEquals("GooglePlayManager.ConnectFailed()\n", unity());

		addAccount();
		plugin.setGooglePlayServiceConnect();
		resolution = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(5001, resolution.requestCode);
		// Once an account exists, RESULT_OK for request 5001 makes the plugin connect again; the
		// log keeps the earlier failure ahead of the success.
		shadowOf(activity).receiveResult(resolution.intent, Activity.RESULT_OK, null);
		idle();
		assertTrue(plugin.getGooglePlayServiceSigned());
		assertEquals("GooglePlayManager.ConnectFailed()\nGooglePlayManager.ConnectSuccess()\n", unity());
	}

	@Test
	public void boardsStartTheirScreensAnd10001SignsOut() {
		start(true, true);
		// These are parallel arrays, where index i pairs a board type and id with the expected
		// action and request code. For example, type 3 with id "quest" must start SHOW_QUEST with
		// code 5004, while type 3 with null starts SHOW_QUESTS.
		int[] types = {1, 1, 2, 3, 3};
		String[] ids = {null, "board", null, null, "quest"};
		String[] actions = {"VIEW_LEADERBOARDS", "VIEW_LEADERBOARD_SCORES", "VIEW_ACHIEVEMENTS", "SHOW_QUESTS", "SHOW_QUEST"};
		int[] codes = {5002, 5002, 5003, 5004, 5004};
		for (int i = 0; i < types.length; i++) {
			plugin.showGooglePlayServiceBoard(types[i], ids[i]);
			ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
			assertEquals(codes[i], started.requestCode);
			assertEquals("com.google.android.gms.games." + actions[i], started.intent.getAction());
			// A null id must leave the ID extra unset, since getStringExtra then returns null.
			assertEquals(ids[i], started.intent.getStringExtra("com.google.android.gms.games.ID"));
		}
		// Result code 10001 delivered to the activity must sign the plugin out; the connect that
		// follows signs it back in.
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), 10001, null);
		assertFalse(plugin.getGooglePlayServiceSigned());

		plugin.setGooglePlayServiceConnect();
		idle();
		assertTrue(plugin.getGooglePlayServiceSigned());
		// An explicit sign-out clears the flag and also disconnects the client.
		plugin.setGooglePlayServiceSignOut();
		assertFalse(plugin.getGooglePlayServiceSigned());
		assertFalse(client().isConnected());
	}

	@Test
	public void submitsReachTheService() {
		start(true, true);
		plugin.setGooglePlayServiceSubmit(1, "board", 1200L);
		plugin.setGooglePlayServiceSubmit(2, "first_goal", 0L);
		// 2147483648 is Integer.MAX_VALUE + 1, so narrowing it to int wraps to Integer.MIN_VALUE,
		// the value the client is expected to hold for this event.
		plugin.setGooglePlayServiceSubmit(3, "event", 2147483648L);
		assertEquals(Long.valueOf(1200L), client().scores.get("board"));
		assertTrue(client().unlocked.contains("first_goal"));
		assertEquals(Integer.valueOf(Integer.MIN_VALUE), client().events.get("event"));
	}

	@Test
	public void completedQuestIsClaimedAndRewardReachesUnity() {
		start(true, true);
		// Fires the quest listener that the plugin registered on the client, as the service would
		// on completion; after idling, Unity receives ClaimQuestReward with the quest id.
		client().questListener.onQuestCompleted(new Quest("quest_1", "First win", new Milestone("m1")));
		idle();
		assertEquals("GooglePlayManager.ConnectSuccess()\nGooglePlayManager.ClaimQuestReward(quest_1)\n", unity());
	}
}
