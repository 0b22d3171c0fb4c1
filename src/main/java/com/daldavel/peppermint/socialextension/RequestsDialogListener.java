package com.daldavel.peppermint.socialextension;

import android.os.Bundle;

import com.daldavel.peppermint.PeppermintCallback;
import com.daldavel.peppermint.util.PeppermintLog;
import com.facebook.FacebookException;
import com.facebook.widget.WebDialog;

import org.json.JSONObject;

/**
 * The result of the requests dialog is passed to the callback as JSON; a null callback means the
 * outcome is only logged.
 */
class RequestsDialogListener implements WebDialog.OnCompleteListener {
	final PeppermintSocialPluginFacebook facebook;
	private final PeppermintCallback callback;

	RequestsDialogListener(RequestsDialogTask task, PeppermintCallback paramCallback) {
		this(task.facebook, paramCallback);
	}

	RequestsDialogListener(PeppermintSocialPluginFacebook paramFacebook, PeppermintCallback paramCallback) {
		facebook = paramFacebook;
		callback = paramCallback;
	}

	public void onComplete(Bundle paramBundle, FacebookException paramException) {
		PeppermintLog.i("requestsDialogWithParams values=" + paramBundle + " error=" + paramException);
		if (callback != null) {
			// Success only when the dialog returned a request id.
			boolean bool = (paramBundle != null) && (paramBundle.get("request") != null);
			JSONObject localJSONObject = facebook.resultJsonForDialog(bool, paramBundle, paramException);
			callback.run(localJSONObject);
		}
	}
}
