/*
 * Adds the plugin's service name to a result JSON, forwards it to the plugin's pending callback,
 * and then clears that callback.
 */
package com.daldavel.peppermint.socialextension;

import com.daldavel.peppermint.PeppermintCallback;

import org.json.JSONObject;

class GooglePlusResultCallback implements PeppermintCallback {

    GooglePlusResultCallback(PeppermintSocialPluginGooglePlus plugin) {
        this.plugin = plugin;
    }
    
    @Override
    public void run(JSONObject json) {
        try {
            json.put("service", plugin.getServiceName());
            plugin.pendingCallback.run(json);
            plugin.pendingCallback = null;
        } catch (Exception e) {
            // The callback is also cleared on any failure, including a null one, so it cannot be
            // reused.
            plugin.pendingCallback = null;
        }
    }
    
    final PeppermintSocialPluginGooglePlus plugin;

}
