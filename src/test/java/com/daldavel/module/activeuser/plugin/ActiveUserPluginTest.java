/*
 * Checks ActiveUserPlugin's agreement dialog and active-user report, as seen from Unity and from a
 * local PublisherServer. Each Unity message is read back from the log under UnityPlayer.TAG in the
 * form Object.Method(arg), and answer presses a button on the latest alert dialog.
 */
package com.daldavel.module.activeuser.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.daldavel.server.PublisherServer;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ActiveUserPluginTest {
	private PublisherServer server;
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@After
	public void stopServer() {
		// Tests that start no server leave this null.
		if (server != null)
			server.stop();
	}

	private ActiveUserPlugin plugin(boolean userAgreeNames) throws Exception {
		ActiveUserPlugin plugin = new ActiveUserPlugin(activity);
		// Without the agree names, the agree result reaches no Unity object.
		if (userAgreeNames)
			plugin.setUnityUserAgreeCallback("Agreement", "OnUserAgree");
		plugin.setUnityActiveUserCallback("Agreement", "OnActiveUser");
		return plugin;
	}

	private static String unity(int count) throws InterruptedException {
		// Polls up to 500 times at 10 ms each, about five seconds, idling the main looper until
		// count messages have arrived; on timeout it falls through to the assertion with what it
		// has.
		for (int i = 0; i < 500 && ShadowLog.getLogsForTag(UnityPlayer.TAG).size() < count; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		StringBuilder sb = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG))
			sb.append(item.msg).append('\n');
		return sb.toString();
	}

	private static void answer(int button) {
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
	}

	@Test
	public void agreeingSendsTheAgreeCodeThenTheReport() throws Exception {
		server = PublisherServer.start();
		plugin(true).start();
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Agreement.OnUserAgree(0)\nAgreement.OnActiveUser(0)\n", unity(2));
		assertEquals(activity.getPackageName(), server.activeUserReports.get(0).getString("package"));

		// Once agreed, no dialog again.
		ShadowAlertDialog.reset();
		plugin(true).start();
		assertEquals("Agreement.OnUserAgree(0)\nAgreement.OnActiveUser(0)\nAgreement.OnActiveUser(0)\n", unity(3));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void disagreeingSendsNoReport() throws Exception {
		server = PublisherServer.start();
		plugin(true).start();
		answer(AlertDialog.BUTTON_NEGATIVE);
		// Gives a report, if one were sent, time to reach the server before the reports are
		// counted.
		Thread.sleep(200);
		assertEquals("Agreement.OnUserAgree(1)\n", unity(1));
		assertEquals(0, server.activeUserReports.size());
	}

	@Test
	public void resultsWithoutUnityNamesAreDroppedAndNoServerFails() throws Exception {
		// No server is started here, so the report fails with 1.
		plugin(false).start();
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Agreement.OnActiveUser(1)\n", unity(1));
	}
}
