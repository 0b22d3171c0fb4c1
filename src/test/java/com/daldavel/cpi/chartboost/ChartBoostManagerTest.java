/*
 * Drives ChartBoostManager through loads and shows under Robolectric and checks the sequence of
 * result codes handed to its notifier. The notifier records every code and asserts that it runs on
 * the main looper. idle runs the main looper's queued work between steps, so each step's codes
 * land before the next step starts.
 */
package com.daldavel.cpi.chartboost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChartBoostManagerTest {
	private final List<Integer> codes = new ArrayList<Integer>();
	private ChartBoostManager manager;

	@Before
	public void unityMode() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The Unity-mode constructor, then the notifier: results take the Java path, not native.
		manager = new ChartBoostManager(activity);
		manager.setNotifier(new ChartBoostManagerNotifier() {
			public void onChartboostResultInUi(int result) {
				assertSame(Looper.getMainLooper(), Looper.myLooper());
				codes.add(result);
			}
		});
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Returns the shown dialog's content view, or null when no dialog is up after the show.
	 */
	private ViewGroup loadAndShow() {
		manager.loadInterstitial();
		idle();
		manager.showInterstitial();
		idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog == null || !dialog.isShowing() ? null : (ViewGroup) dialog.findViewById(android.R.id.content);
	}

	@Test
	public void shownAdReportsRequestDisplayAndCloseOrClick() {
		manager.install("app", "signature");
		idle();
		// Two cycles each report 0 then 3; clicking the ad's second child ends the first cycle
		// with 5, and clicking its first child ends the second with 6.
		ViewGroup ad = (ViewGroup) ((ViewGroup) loadAndShow().getChildAt(0));
		ad.getChildAt(1).performClick();
		ad = (ViewGroup) loadAndShow().getChildAt(0);
		ad.getChildAt(0).performClick();
		assertEquals("[0, 3, 5, 0, 3, 6]", codes.toString());

		// One show a load: a second show finds nothing loaded.
		manager.showInterstitial();
		idle();
		assertEquals(6, codes.size());
	}

	@Test
	public void disabledAndFailedLoadsReportTheirCodes() {
		// Before install, load-and-show and a disabled load together give [0, 4, 4, 4]; once
		// installed, an enabled load followed by a show after disabling adds 0 and 1.
		loadAndShow();
		manager.setEnable(false);
		manager.loadInterstitial();
		assertEquals("[0, 4, 4, 4]", codes.toString());

		manager.install("app", "signature");
		manager.setEnable(true);
		manager.loadInterstitial();
		idle();
		manager.setEnable(false);
		manager.showInterstitial();
		idle();
		assertEquals("[0, 4, 4, 4, 0, 1]", codes.toString());
	}
}
