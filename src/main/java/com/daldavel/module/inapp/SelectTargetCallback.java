/*
 * Receives the store InApp.iapSelectTarget picks, or TARGET_NONE.
 */
package com.daldavel.module.inapp;

public interface SelectTargetCallback {

	public void TARGETING_FAILED(int state);

	public void TARGETING_SUCCESS(int target);
}
