package com.daldavel.soccerspirits.normal.freefull.google.jp.android.common;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import com.unity3d.player.UnityPlayer;

/**
 * The start: Android launches MainActivity (Robolectric is the host), then this plays the part of
 * the game's Unity scripts, creating the plug-ins with the activity and calling them, and prints
 * what reached Unity. Run by README's start command, not by the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
	private int printed = 0;

	@Test
	public void run() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		activity.SendMessageToUnity("GameManager", "OnAndroidStart", "hello from MainActivity");
		printUnity();
	}

	private void printUnity() {
		java.util.List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(UnityPlayer.TAG);
		for (; printed < logs.size(); printed++) {
			System.out.println("reached Unity: " + logs.get(printed).msg);
		}
	}
}
