/*
 * Runnable that builds a Facebook requests web dialog for the active session with the given
 * params, attaches a RequestsDialogListener that carries this task and the callback, and shows the
 * dialog fullscreen.
 */
package com.daldavel.peppermint.socialextension;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

import com.daldavel.peppermint.PeppermintCallback;
import com.facebook.Session;
import com.facebook.widget.WebDialog;

class RequestsDialogTask implements Runnable {
	private final Activity activity;
	private final Bundle params;
	private final PeppermintCallback callback;
	final PeppermintSocialPluginFacebook facebook;
	
	RequestsDialogTask( PeppermintSocialPluginFacebook facebook, Activity activity, Bundle params, PeppermintCallback callback)
	{
        this.facebook = facebook;
		this.activity = activity;
		this.params = params;
		this.callback = callback;
	}
	/**
	 * Must execute on the UI thread, as Android requires for creating and showing dialogs.
	 */
	public void run()
	{
		// The active session is read when run() executes, not when the task is constructed.
		WebDialog.RequestsDialogBuilder builder = new WebDialog.RequestsDialogBuilder(activity, Session.getActiveSession(), params);
		builder.setOnCompleteListener(new RequestsDialogListener(this, callback));
		
		// The listener was set on the builder, so the built dialog already carries it.
		WebDialog dialog = builder.build();
		// Keeps the status bar hidden while the dialog is up.
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.show();
	}
}
