package com.daldavel.peppermint.socialextension;

import android.os.Bundle;

import com.daldavel.peppermint.PeppermintCallback;
import com.daldavel.peppermint.util.PeppermintLog;
import com.facebook.FacebookException;
import com.facebook.widget.WebDialog;

/**
 * The result of the requests dialog is passed to the callback as JSON; a null callback means the
 * outcome is only logged.
 */
class RequestsDialogListener implements WebDialog.OnCompleteListener {
	final PeppermintSocialPluginFacebook facebook;
	private final PeppermintCallback callback;

	/**
	 * Takes the plug-in from the task, so the JSON is built by that task's plug-in.
	 */
	RequestsDialogListener(RequestsDialogTask task, PeppermintCallback callback) {
		this(task.facebook, callback);
	}

	RequestsDialogListener(PeppermintSocialPluginFacebook facebook, PeppermintCallback callback) {
		this.facebook = facebook;
		this.callback = callback;
	}

	public void onComplete(Bundle values, FacebookException error) {
		// The outcome is logged even when there is no callback to receive it.
		PeppermintLog.i("requestsDialogWithParams values=" + values + " error=" + error);
		if (callback != null) {
			// Success only when the dialog returned a request id.
			boolean success = (values != null) && (values.get("request") != null);
			// error is passed through so that a failure's message lands in error_msg.
			callback.run(facebook.resultJsonForDialog(success, values, error));
		}
	}
}
