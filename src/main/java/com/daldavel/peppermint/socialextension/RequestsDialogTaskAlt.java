/*
 * Does the same as RequestsDialogTask in one chained expression: it builds a Facebook requests web
 * dialog for the active session and params, attaches a RequestsDialogListenerAlt given this task
 * and the callback, sets fullscreen and shows it.
 */
package com.daldavel.peppermint.socialextension;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

import com.daldavel.peppermint.PeppermintCallback;
import com.facebook.Session;
import com.facebook.widget.WebDialog;

class RequestsDialogTaskAlt implements Runnable {
	private final Activity mActivity;
	private final Bundle mParams;
	private final PeppermintCallback mCallback;
	final PeppermintSocialPluginFacebook mPlugin;
	RequestsDialogTaskAlt(PeppermintSocialPluginFacebook mPlugin, Activity mActivity, Bundle mParams, PeppermintCallback mCallback) {
		this.mPlugin = mPlugin;
		this.mActivity = mActivity;
		this.mParams = mParams;
		this.mCallback = mCallback;
	}
	/**
	 * Must execute on the UI thread, since it creates and shows a dialog.
	 */
	@Override
	public void run() {
        // The listener is attached on the builder, so it is in place before the dialog exists.
        WebDialog requestsDialog = (new WebDialog.RequestsDialogBuilder(mActivity, Session.getActiveSession(), mParams)).setOnCompleteListener(new RequestsDialogListenerAlt(this, mCallback)).build();
        // The window exists only after build(), so the fullscreen flag has to be set between
        // build() and show().
        requestsDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestsDialog.show();
	}

}
