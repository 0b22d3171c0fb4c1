/*
 * Runnable that converts JSON params to a Bundle and builds a Facebook feed dialog for the active
 * session. It attaches a ShareFeedListener that reports back through this task's plugin, then
 * shows the dialog fullscreen.
 */
package com.daldavel.peppermint.socialextension;

import android.app.Activity;
import android.view.WindowManager;

import com.daldavel.peppermint.PeppermintCallback;
import com.daldavel.peppermint.util.PeppermintUtil;
import com.facebook.Session;
import com.facebook.widget.WebDialog;

import org.json.JSONObject;

class ShareFeedRunnable implements Runnable {
	private final JSONObject params;
	private final Activity activity;
	private final PeppermintCallback callback;
	/**
	 * Package-visible so ShareFeedListener can reach resultJsonForDialog through the task.
	 */
	final PeppermintSocialPluginFacebook facebook;

	ShareFeedRunnable(PeppermintSocialPluginFacebook facebook, JSONObject params, Activity activity, PeppermintCallback callback)
	{
        this.facebook = facebook;
		this.params = params;
		this.activity = activity;
		this.callback = callback;
	}
	/**
	 * Must execute on the UI thread, since it creates and shows a dialog.
	 */
	public void run()
	{
		WebDialog dialog = new WebDialog.FeedDialogBuilder(activity, Session.getActiveSession(), PeppermintUtil.getBundleFromJsonObject(params)).build();
		// Here the listener goes on the built dialog, not the builder, and it must be set before
		// show() to catch completion.
		dialog.setOnCompleteListener(new ShareFeedListener(this, callback));
		// Keeps the status bar hidden while the dialog is up.
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.show();
	}
}
