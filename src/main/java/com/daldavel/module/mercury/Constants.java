/*
 * Holds constants for the Mercury module: a log tag, version parts, a Version string built from
 * them by VersionEx when the interface is initialized, and the required permissions.
 */
package com.daldavel.module.mercury;

import android.Manifest;

import com.daldavel.module.util.VersionEx;

public interface Constants {
    public static final String TAG = "Mercury";
    public static final int VERSION_MAJOR   = 2;
    public static final int VERSION_MINOR   = 10;
    public static final int VERSION_BUILD   = 5;
    public static final String VERSION_STATUS = "a";
    public static final int REVISION = 0;

    public static final String Version = new VersionEx(VERSION_MAJOR, VERSION_MINOR,
            VERSION_BUILD, VERSION_STATUS, REVISION).toString();
	/**
	 * Only INTERNET is listed.
	 */
	public static final String[] PERMISSION = {
		Manifest.permission.INTERNET,
	};
}
