package com.daldavel.soccerspirits.normal.freefull.google.jp.android.common;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;

import com.daldavel.cpi.chartboost.ChartBoostManager;
import com.daldavel.cpi.chartboost.ChartBoostManagerNotifier;
import com.daldavel.module.activeuser.plugin.ActiveUserPlugin;
import com.daldavel.module.inapp.unityplugin.InAppUnityPlugin;
import com.daldavel.module.mercury.Mercury;
import com.daldavel.module.mercury.MercuryPopupDialog;
import com.daldavel.server.PublisherServer;
import com.unity3d.player.UnityPlayer;

/**
 * The start: Android launches MainActivity (Robolectric is the host), then this plays the part of
 * the game's Unity scripts, creating the plug-ins with the activity and calling them, and prints
 * what reached Unity. Run by README's start command, not by the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
	/**
	 * Count of UnityPlayer log entries already printed. printUnity advances it, and waitForUnity
	 * waits for entries beyond it.
	 */
	private int printed = 0;

	@Test
	public void run() throws Exception {
		// The publisher's servers: the stand-in, where the manifest's settings point.
		PublisherServer server = PublisherServer.start();

		// The device: Play services installed and a Google account on it.
		Application app = RuntimeEnvironment.getApplication();
		PackageInfo gms = new PackageInfo();
		gms.packageName = "com.google.android.gms";
		shadowOf(app.getPackageManager()).installPackage(gms);
		shadowOf(AccountManager.get(app)).addAccount(new Account("player@example.com", "com.google"));

		// setup() drives the activity through create, start and resume. idle() then runs what
		// those steps posted to the main looper.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();

		activity.SendMessageToUnity("GameManager", "OnAndroidStart", "hello from MainActivity");
		printUnity();

		// Play Games: connect, submit a score, show the leaderboard.
		GooglePlayServicePlugin games = GooglePlayServicePlugin.getInstance();
		games.setGooglePlayServiceConnect();
		games.setGooglePlayServiceSubmit(1, "leaderboard_goals", 1200);
		games.showGooglePlayServiceBoard(1, "leaderboard_goals");
		// Takes the queued intent off the shadow, so a second read here would not see it again.
		System.out.println("Play Games screen started: " + shadowOf(activity).getNextStartedActivityForResult().intent.toUri(0));
		printUnity();

		// Chartboost: Unity mode, with a notifier as Unity's AndroidJavaProxy gives it.
		ChartBoostManager chartboost = new ChartBoostManager(activity);
		chartboost.setNotifier(new ChartBoostManagerNotifier() {
			public void onChartboostResultInUi(int result) {
				System.out.println("Chartboost result: " + result);
			}
		});
		chartboost.install("example-app-id", "example-app-signature");
		chartboost.loadInterstitial();
		idle();
		chartboost.showInterstitial();
		idle();

		// Mercury: the review popup, then its first button.
		new Mercury(activity).showPopup(0, "Enjoying the game?", "Tell us in a review.", "Review", "Later", "No thanks",
				"https://example.com/review");
		idle();
		ViewGroup popup = (ViewGroup) MercuryPopupDialog.instance.findViewById(android.R.id.content);
		// Child indexes from the content view down to the first button. They follow
		// MercuryPopupDialog's view nesting and break if that layout changes.
		for (int i : new int[] {0, 0, 0, 1, 1, 0})
			popup = (ViewGroup) popup.getChildAt(i);
		// Only a down event at (1,1) is sent, with no up.
		popup.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		// sendPopoupLogging logs "popup <type> input: ..." under the Mercury tag. Only those lines
		// are printed here.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Mercury"))
			if (item.msg.startsWith("popup"))
				System.out.println("Mercury: " + item.msg);
		System.out.println("Mercury opened: " + shadowOf(activity).getNextStartedActivity().getDataString());

		// Active user: both Unity callbacks (package-private, reached as JNI would), start, agree.
		ActiveUserPlugin activeUser = new ActiveUserPlugin(activity);
		for (String name : new String[] {"setUnityUserAgreeCallback", "setUnityActiveUserCallback"}) {
			Method setter = ActiveUserPlugin.class.getDeclaredMethod(name, String.class, String.class);
			setter.setAccessible(true);
			// The Unity method name comes from the setter name, e.g. setUnityUserAgreeCallback
			// gives OnUserAgreeCallback.
			setter.invoke(activeUser, "ActiveUserManager", name.replace("setUnity", "On"));
		}
		activeUser.start();
		idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Agree sends two results: the agreement at once, and the report once the server's reply
		// reaches the main thread.
		waitForUnity(2);

		// In-app purchase: select the store, authorise the licence, buy one item and pay.
		InAppUnityPlugin shop = new InAppUnityPlugin(activity, "ShopManager");
		shop.iapSelectTarget();
		shop.iapAuthorizeLicense();
		shop.iapBuyItem("gems_100", 1, "player1", "example-payload");
		idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		printUnity();

		// The hub: initialise, guest uid, auth, a request, the hub dialog, Facebook, Play Games.
		HubUnityController hub = new HubUnityController(activity);
		System.out.println("Initialize: " + hub.Initialize("example-app", "1", false));
		hub.GuestAcquireUid("HubManager", "OnGuestUid");
		waitForUnity(1);
		hub.Auth("HubManager", "OnAuth");
		waitForUnity(1);
		hub.AsyncRequest("ranking/top", "{\"count\":10}", "HubManager", "OnRanking");
		waitForUnity(1);
		hub.ShowDialog("notice", "HubManager", "OnDialogClosed");
		idle();
		Dialog page = ShadowDialog.getLatestDialog();
		((ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();
		waitForUnity(1);
		hub.SocialRequest("facebook", "feed", "{\"message\":\"I scored!\"}", "HubManager", "OnSocial");
		idle();
		Dialog feed = ShadowDialog.getLatestDialog();
		((ViewGroup) ((ViewGroup) feed.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
		waitForUnity(1);
		hub.PgsLoginProc("HubManager", "OnPgsLogin");
		waitForUnity(1);
		System.out.println("GetIsPGS: " + hub.GetIsPGS());

		server.stop();
	}

	/**
	 * Polls up to 500 times at 10 ms, about 5 s, for count new entries. Each pass idles the main
	 * looper so replies posted from worker threads run. It prints whatever arrived, even on
	 * timeout.
	 */
	private void waitForUnity(int count) throws InterruptedException {
		for (int i = 0; i < 500 && ShadowLog.getLogsForTag(UnityPlayer.TAG).size() < printed + count; i++) {
			Thread.sleep(10);
			idle();
		}
		printUnity();
	}

	/**
	 * Runs the tasks queued on the main looper, which is where UI-thread work and server replies
	 * land.
	 */
	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void printUnity() {
		java.util.List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(UnityPlayer.TAG);
		for (; printed < logs.size(); printed++) {
			System.out.println("reached Unity: " + logs.get(printed).msg);
		}
	}
}
