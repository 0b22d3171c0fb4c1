/*
 * Builds the base listener from the task's mPlugin field instead of a facebook field.
 */
package com.daldavel.peppermint.socialextension;

import com.daldavel.peppermint.PeppermintCallback;

/**
 * RequestsDialogListener for RequestsDialogTaskAlt.
 */
class RequestsDialogListenerAlt extends RequestsDialogListener {

	RequestsDialogListenerAlt(RequestsDialogTaskAlt task, PeppermintCallback callback) {
		super(task.mPlugin, callback);
	}
}
