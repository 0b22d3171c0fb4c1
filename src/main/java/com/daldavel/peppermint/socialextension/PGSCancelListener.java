/*
 * Reports the cancelling of a Play Games error dialog to the PGS helper as an authentication
 * cancel carrying the connection error code.
 */
package com.daldavel.peppermint.socialextension;

import android.content.DialogInterface;

class PGSCancelListener implements DialogInterface.OnCancelListener {

    final PeppermintSocialPluginPGSHelper helper;
    private final int errorCode;
    
    PGSCancelListener(PeppermintSocialPluginPGSHelper helper, int errorCode) {
        this.helper = helper;
        this.errorCode = errorCode;
    }
    
    @Override
    public void onCancel(DialogInterface dialog) {
        helper.handleAuthCancel(new Exception("ConnectionResult error code : " + errorCode));
    }

}
