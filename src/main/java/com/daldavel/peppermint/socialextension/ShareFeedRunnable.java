package com.daldavel.peppermint.socialextension;

import android.app.Activity;
import android.os.Bundle;

import com.daldavel.peppermint.PeppermintCallback;
import com.daldavel.peppermint.util.PeppermintUtil;
import com.facebook.Session;
import com.facebook.widget.WebDialog;

import org.json.JSONObject;

/**
 * Runnable that shows the Facebook feed dialog; it builds a dialog and window, so it has to run on
 * the UI thread.
 */
class ShareFeedRunnable implements Runnable {
	private final JSONObject params;
	private final Activity activity;
	private final PeppermintCallback callback;
	final PeppermintSocialPluginFacebook facebook;

	ShareFeedRunnable(PeppermintSocialPluginFacebook paramPeppermintSocialPluginFacebook, JSONObject paramJSONObject, Activity paramActivity, PeppermintCallback paramCallback)
	{
        facebook = paramPeppermintSocialPluginFacebook;
		params = paramJSONObject;
		activity = paramActivity;
		callback = paramCallback;
	}
	public void run()
	{
		Bundle localBundle = PeppermintUtil.getBundleFrojObj(params);
		WebDialog localWebDialog = new WebDialog.FeedDialogBuilder(activity, Session.getActiveSession(), localBundle).build();
		localWebDialog.setOnCompleteListener(new ShareFeedListener(this, callback));
		// Sets WindowManager FLAG_FULLSCREEN (1024) in both mask and value, so the status bar
		// stays hidden while the dialog is up.
		localWebDialog.getWindow().setFlags(1024, 1024);
		localWebDialog.show();
	}
}
