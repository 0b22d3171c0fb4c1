package com.daldavel.module.mercury;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.Uri;
import android.util.Log;

/**
 * Shows the review and more-games popups over the game Activity. Created once with the activity;
 * the popup layouts read the screen through Mercury.instance.
 */
public class Mercury implements Constants {
    /**
     * The last Mercury built: each constructor replaces it. It is null before the first.
     */
    public static Mercury instance = null;

    private final Activity activity;

    public Mercury(Activity activity) {
        this.activity = activity;
        instance = this;
        Log.d(TAG, "Mercury v" + Version);
    }

    /**
     * Shows the popup of the given type (0 review, 1 more games) on the UI thread.
     */
    public void showPopup(final int popupType, final String title, final String subTitle,
            final String button1, final String button2, final String button3, final String url) {
        // Posted to the UI thread, so showPopup returns before the popup appears.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                MercuryPopupDialog dialog = new MercuryPopupDialog(activity, popupType,
                        title, subTitle, button1, button2, button3);
                dialog.setStrUrl(url);
                dialog.show();
            }
        });
    }

    public boolean isTablet() {
        // Keeps only the screen size bits, so both LARGE and XLARGE count as tablet.
        int size = activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public Point getScreenSize() {
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        return size;
    }

    /**
     * 1 for portrait, 2 for landscape.
     */
    public int getScreenOrientation() {
        // It can also be 0 where the orientation is undefined.
        return activity.getResources().getConfiguration().orientation;
    }

    public void openUrl(String url) {
        // Throws if no installed app can open the URL.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Logs the user's choice on the popup, then closes it.
     */
    public void sendPopoupLogging(int popupType) {
        // Needs a popup to have been shown, since it reads MercuryPopupDialog.instance. The input
        // is read before close().
        Log.i(TAG, "popup " + popupType + " input: " + MercuryPopupDialog.instance.getUserInput(popupType));
        MercuryPopupDialog.instance.close();
    }
}
