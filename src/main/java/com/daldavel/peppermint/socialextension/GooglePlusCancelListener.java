/*
 * Turns the cancelling of a Google Play services error dialog into an authentication cancel on the
 * Google Plus plugin.
 */
package com.daldavel.peppermint.socialextension;

import android.content.DialogInterface;

import com.daldavel.peppermint.util.PeppermintLog;

class GooglePlusCancelListener implements DialogInterface.OnCancelListener {

    final PeppermintSocialPluginGooglePlus plugin;
    private final int errorCode;
    
    GooglePlusCancelListener(PeppermintSocialPluginGooglePlus plugin, int errorCode) {
        this.plugin = plugin;
        this.errorCode = errorCode;
    }
    
    @Override
    public void onCancel(DialogInterface dialog) {
        PeppermintLog.i("onConnectionFailed GooglePlayServicesUtil.getErrorDialog onCancel in!");
        // The exception message carries the connection error code this listener was built with, so
        // the plugin can report which failure was dismissed.
        plugin.handleAuthCancel(new Exception("ConnectionResult error code : " + errorCode));
    }
}
