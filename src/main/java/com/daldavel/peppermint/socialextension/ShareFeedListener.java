package com.daldavel.peppermint.socialextension;

import android.os.Bundle;

import com.daldavel.peppermint.PeppermintCallback;
import com.daldavel.peppermint.util.PeppermintLog;
import com.facebook.FacebookException;
import com.facebook.widget.WebDialog;

import org.json.JSONObject;

/**
 * The result of the feed dialog is passed to the callback as JSON; a null callback means the
 * outcome is only logged.
 */
class ShareFeedListener implements WebDialog.OnCompleteListener {
    final ShareFeedRunnable task;
	private final PeppermintCallback callback;

	ShareFeedListener(ShareFeedRunnable paramShareFeedRunnable, PeppermintCallback paramCallback)
	{
        task = paramShareFeedRunnable;
		callback = paramCallback;
	}

    public void onComplete(Bundle paramBundle, FacebookException paramException) {
		PeppermintLog.i("shareAppActivityWithParams values=" + paramBundle + " error=" + paramException);
		if (callback != null) {
			// Success only when the dialog returned a post_id; a cancelled dialog gives a bundle
			// without it, or a null bundle.
			boolean bool = (paramBundle != null) && (paramBundle.get("post_id") != null);
			JSONObject localJSONObject = task.facebook.resultJsonForDialog(bool, paramBundle, paramException);
			callback.run(localJSONObject);
		}
	}
}
