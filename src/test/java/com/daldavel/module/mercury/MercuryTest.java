/*
 * Checks Mercury's popup dialog: the size of its article box and the placement of its button row
 * for both popup types on phone and tablet screens, what each button does, and that an unknown
 * type shows nothing. show opens a popup on a new activity and digs out the article box view.
 * assertLayout checks one screen configuration for both types.
 */
package com.daldavel.module.mercury;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MercuryTest {
	private Activity activity;

	private ViewGroup show(int type) {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		new Mercury(activity).showPopup(type, "Title", "Sub", "One", "Two", "Three", "https://example.com/game");
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup content = (ViewGroup) MercuryPopupDialog.instance.findViewById(android.R.id.content);
		// MercuryPopupLayout > background > article box
		return (ViewGroup) ((ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getChildAt(0);
	}

	private void assertLayout(String qualifiers, int[] boxWidth, int[] boxHeight, int[] buttonRowY) {
		RuntimeEnvironment.setQualifiers(qualifiers);
		for (int type = 0; type < 2; type++) {
			ViewGroup box = show(type);
			// Expected box sizes are the source size times the density over 2; for example 540 × 1
			// / 2 = 270 at mdpi and 720 × 2 / 2 = 720 on an xhdpi tablet.
			ImageView image = (ImageView) box.findViewWithTag("ivArticleBox");
			assertEquals(boxWidth[type], ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
			assertEquals(boxHeight[type], ((BitmapDrawable) image.getDrawable()).getBitmap().getHeight());
			// The first child of the box's second child spans the box width, and its height places
			// the button row a fixed distance above the box bottom: 160 - 124 = 36 on a phone at
			// mdpi, 320 - 248 = 72 at xhdpi, and 43 or 86 on tablets.
			ViewGroup.LayoutParams top = ((ViewGroup) box.getChildAt(1)).getChildAt(0).getLayoutParams();
			assertEquals(boxWidth[type], top.width);
			assertEquals(buttonRowY[type], top.height);
		}
	}

	@Test
	public void popupsLayOutToTheSpecOnPhoneAndTablet() {
		// Box images: phone 540x320 / 540x260, tablet 720x400 / 720x340.
		assertLayout("w320dp-h480dp-normal-port-mdpi", new int[] {270, 270}, new int[] {160, 130}, new int[] {124, 94});
		assertLayout("w480dp-h320dp-normal-land-xhdpi", new int[] {540, 540}, new int[] {320, 260}, new int[] {248, 188});
		assertLayout("w768dp-h1024dp-xlarge-port-xhdpi", new int[] {720, 720}, new int[] {400, 340}, new int[] {314, 254});
		assertLayout("w1024dp-h768dp-xlarge-land-mdpi", new int[] {360, 360}, new int[] {200, 170}, new int[] {157, 127});
	}

	@Test
	public void eachButtonRecordsLogsClosesAndOpensTheUrlWhereTheLayoutSays() {
		String[][] inputs = { {"ok", "next", "no"}, {"close", "cancel", "more"} };
		for (int type = 0; type < 2; type++) {
			for (int button = 0; button < 3; button++) {
				ViewGroup box = show(type);
				ViewGroup buttons = (ViewGroup) ((ViewGroup) box.getChildAt(1)).getChildAt(1);
				ShadowLog.clear();
				// A touch-down alone, at (1, 1), is enough to select the button.
				buttons.getChildAt(button).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
				assertEquals(button, MercuryPopupDialog.instance.getUserSelected());
				// The third Mercury log line names the popup type and the button's input word.
				assertEquals("popup " + type + " input: " + inputs[type][button], ShadowLog.getLogsForTag("Mercury").get(2).msg);
				assertFalse(MercuryPopupDialog.instance.isShowing());
				// Next started activity, or null when the button opened nothing.
				Intent opened = shadowOf(activity).getNextStartedActivity();
				if ((type == 0 && button == 0) || (type == 1 && button == 2))
					assertEquals("https://example.com/game", opened.getDataString());
				else
					assertNull(opened);
			}
		}
	}

	@Test
	public void unknownTypeSetsNoContent() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		new Mercury(activity);
		MercuryPopupDialog dialog = new MercuryPopupDialog(activity, 5);
		// A type other than 0 or 1 falls back to MERCURY_POPUP_NULL and adds no content view.
		assertEquals(MercuryPopupDialog.MERCURY_POPUP_NULL, dialog.popupType);
		assertEquals(0, ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildCount());
	}
}
