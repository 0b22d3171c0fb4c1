package com.daldavel.module.activeuser;

/**
 * Receives the outcome of the active-user report.
 */
public interface ActiveUserNotifier {
	public static final int ACTIVE_USER_SENT = 0;
	public static final int ACTIVE_USER_FAILED = 1;

	/**
	 * callbackMsg is ACTIVE_USER_SENT or ACTIVE_USER_FAILED, given on the main thread.
	 */
	public void onActiveUserResult(int callbackMsg);
}
