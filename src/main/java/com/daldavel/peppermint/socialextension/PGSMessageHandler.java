/*
 * Runs PGS shutdown requests on the looper it is built with. Each message holds an "ActionKeyType"
 * in its data bundle. Key 0 is the only one handled. It reports the reason from "ActionKeyValue"
 * to any pending login callback as an error JSON with use_pgs false. It then turns PGS off on the
 * helper, signs out of Games and disconnects when the shared client is connected, and finally
 * drops the login callback.
 */
package com.daldavel.peppermint.socialextension;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.android.gms.games.Games;

import org.json.JSONException;
import org.json.JSONObject;

class PGSMessageHandler extends Handler {

    final PeppermintSocialPluginPGSHelper helper;
    
    PGSMessageHandler(PeppermintSocialPluginPGSHelper helper, Looper looper) {
        super(looper);
        this.helper = helper;
    }
    
    @Override
    public void handleMessage(Message msg) {
        Bundle data = msg.getData();
        // A bundle without this key reads as 0, so the message is treated as a shutdown.
        int key = data.getInt("ActionKeyType");
        switch (key) {
            case 0 :
                // Turn PGS off: report the reason, then sign out of Games if connected
                String value = data.getString("ActionKeyValue");
                if (helper.loginCallback != null) {
                    JSONObject json = helper.makeErrorJson(new Exception(value));
                    try {
                        json.put("use_pgs", false);
                    } catch (JSONException e) {
                    }
                    helper.loginCallback.run(json);
                }
                helper.setIsPGS(false);
                try {
                    if (PeppermintSocialPluginPGSHelper.googleApiClient == null) {
                        // The throw only routes a missing client into the catch below. That catch
                        // prints the stack trace and still goes on to clear the callback.
                        throw new NullPointerException("CreatePGSHandler mGoogleApiClient is null");
                    } else {
                        if (PeppermintSocialPluginPGSHelper.googleApiClient.isConnected()) {
                            Games.signOut(helper.getApiClient());
                            helper.getApiClient().disconnect();
                        }
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                // Cleared after running, so a later shutdown message does not report to the same
                // callback again.
                helper.loginCallback = null;
                break;
        }
    }

}
