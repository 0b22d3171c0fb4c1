/*
 * Completion listener for the feed share dialog: it logs the outcome and, if a callback was given,
 * passes it the plugin's dialog result JSON.
 */
package com.daldavel.peppermint.socialextension;

import android.os.Bundle;

import com.daldavel.peppermint.PeppermintCallback;
import com.daldavel.peppermint.util.PeppermintLog;
import com.facebook.FacebookException;
import com.facebook.widget.WebDialog;

class ShareFeedListener implements WebDialog.OnCompleteListener {
    final ShareFeedRunnable task;
	private final PeppermintCallback callback;

	ShareFeedListener(ShareFeedRunnable task, PeppermintCallback callback)
	{
        this.task = task;
		this.callback = callback;
	}

    public void onComplete(Bundle values, FacebookException error) {
		PeppermintLog.i("shareAppActivityWithParams values=" + values + " error=" + error);
		if (callback != null) {
			// Values that are null or lack a post_id count as failure even when no error is
			// reported.
			boolean success = (values != null) && (values.get("post_id") != null);
			callback.run(task.facebook.resultJsonForDialog(success, values, error));
		}
	}
}
