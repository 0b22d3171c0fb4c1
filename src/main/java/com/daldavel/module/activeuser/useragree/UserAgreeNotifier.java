package com.daldavel.module.activeuser.useragree;

/**
 * Receives the user's answer to the user agreement.
 */
public interface UserAgreeNotifier {
	public static final int USER_AGREE = 0;
	public static final int USER_DISAGREE = 1;

	/**
	 * Not called when an earlier agreement is already stored on the device.
	 */
	public void onUserAgreeResult(int callbackMsg);
}
