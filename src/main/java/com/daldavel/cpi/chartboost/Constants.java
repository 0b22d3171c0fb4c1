/*
 * Holds the Chartboost module's log tag, its version parts with the version string built from
 * them, and the permissions it lists.
 */
package com.daldavel.cpi.chartboost;

import android.Manifest;

import com.daldavel.module.util.VersionEx;

public interface Constants {
    public static final String TAG = "ChartBoost";
    public static final int VERSION_MAJOR   = 1;
    public static final int VERSION_MINOR   = 0;
    public static final int VERSION_BUILD   = 0;
    public static final String VERSION_STATUS = "a";
    public static final int REVISION = 0;

    /**
     * VersionEx joins the parts as major.minor.build, then status, then revision, so these values
     * give "1.0.0a.0".
     */
    public static final String Version = new VersionEx(VERSION_MAJOR, VERSION_MINOR,
            VERSION_BUILD, VERSION_STATUS, REVISION).toString();
	public static final String[] PERMISSION = {
		Manifest.permission.INTERNET,
	};
}
