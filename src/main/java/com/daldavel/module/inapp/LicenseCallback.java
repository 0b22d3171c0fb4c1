/*
 * Receives the licence check's outcome from InApp.iapAuthorizeLicense.
 */
package com.daldavel.module.inapp;

public interface LicenseCallback {

	public void AUTHORIZE_LICENSE_FAILED(Object reason);

	public void AUTHORIZE_LICENSE_SUCCESS(Object state);
}
