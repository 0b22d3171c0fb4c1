/*
 * Decides from a server reply whether Play Games Services stays on and whether to retry
 * connecting. With error_code 0, the reply's use_pgs and maxretrypgs values are stored in
 * LocalStorage. Otherwise the stored use_pgs is read. When PGS is off, or the helper's retry count
 * has reached the limit, a key-0 message goes to the helper's shared handler, which shuts PGS
 * down. Otherwise the helper retries the connection.
 */
package com.daldavel.peppermint.socialextension;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;

import com.daldavel.peppermint.LocalStorage;
import com.daldavel.peppermint.PeppermintCallback;
import com.daldavel.peppermint.util.PeppermintLog;

import org.json.JSONException;
import org.json.JSONObject;

class PGSServerCheckCallback implements PeppermintCallback {

    final PeppermintSocialPluginPGSHelper helper;
    private final Activity activity;
    
    PGSServerCheckCallback(PeppermintSocialPluginPGSHelper helper, Activity activity) {
        this.helper = helper;
        this.activity = activity;
    }
    
    @Override
    public void run(JSONObject json) {
        // Stays -1 unless the reply carries an error_code, so a null or codeless reply falls back
        // to the stored settings.
        int errorCode = -1;
        int numRetry = 1;
        // With no stored limit one attempt is allowed. Any stored value must parse as an int, or
        // parseInt throws.
        if (LocalStorage.getDataValueWithKey(activity, "maxretrypgs").isEmpty()) {
            numRetry = 1;
        }
        else {
            numRetry = Integer.parseInt(LocalStorage.getDataValueWithKey(activity, "maxretrypgs"));
        }
        // A reply that never came is null and is logged as "null".
        PeppermintLog.i("checkServerPGSOn json" + json);
        if (json != null) {
            try {
                if (json.has("error_code")) {
                    errorCode = json.getInt("error_code");
                }
            }
            catch (JSONException e) {
            }
        }
        
        boolean usePGS = false;
        String msg = null;
        if (errorCode == 0) { // Use server data and store it locally
            try {
                if (json.has("use_pgs")) {
                    usePGS = json.getBoolean("use_pgs");
                }
                if (json.has("maxretrypgs")) {
                    numRetry = json.getInt("maxretrypgs");
                } else {
                    // A reply without maxretrypgs sets the limit to 0, so any retry count of 0 or
                    // more meets it below.
                    numRetry = 0;
                }
            }
            catch (JSONException e) {
                // A malformed use_pgs or maxretrypgs turns PGS off. Any limit read before the
                // failure is kept.
                usePGS = false;
            }
            
            LocalStorage.setDataValueWithKey(activity, "use_pgs", String.valueOf(usePGS));
            LocalStorage.setDataValueWithKey(activity, "maxretrypgs", String.valueOf(numRetry));
            msg = "UsePGS Off(from Server)";
        }
        else {
            // Any stored text other than "true", in any letter case, gives false.
            usePGS = Boolean.parseBoolean(LocalStorage.getDataValueWithKey(activity, "use_pgs"));
            msg = "UsePGS Off(from Local)";
        }
        
        if (usePGS == false) {
            Message aMes = PeppermintSocialPluginPGSHelper.pgsHandler.obtainMessage();
            Bundle b = new Bundle();
            b.putInt("ActionKeyType", 0);
            b.putString("ActionKeyValue", msg);
            aMes.setData(b);
            PeppermintSocialPluginPGSHelper.pgsHandler.sendMessage(aMes);
            return;
        } else {
            // For example, with a limit of 3, retry counts 0, 1 and 2 call retryConnect, while 3
            // shuts PGS down.
            if (helper.retryCount >= numRetry) { // Over retry count
                msg = "Over retry " + numRetry + "time";
                Message aMes = PeppermintSocialPluginPGSHelper.pgsHandler.obtainMessage();
                Bundle b = new Bundle();
                b.putInt("ActionKeyType", 0);
                b.putString("ActionKeyValue", msg);
                aMes.setData(b);
                PeppermintSocialPluginPGSHelper.pgsHandler.sendMessage(aMes);
                return;
            } else {
                helper.retryConnect();
            }
        }
    }

}
