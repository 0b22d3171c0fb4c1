// Stand-in for Google Play's licence check callback: the licence server's answer.
package com.google.android.vending.licensing;

/**
 * The real interface also has applicationError(int).
 */
public interface LicenseCheckerCallback {
	void allow(int reason);
	void dontAllow(int reason);
}
