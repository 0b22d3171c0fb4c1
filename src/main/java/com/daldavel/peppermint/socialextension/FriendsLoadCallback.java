/*
 * Receives the result of a Google+ people load and hands its status and person buffer to the
 * plugin, which builds the JSON passed to the caller's callback.
 */
package com.daldavel.peppermint.socialextension;

import com.daldavel.peppermint.PeppermintCallback;
import com.daldavel.peppermint.util.PeppermintLog;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.plus.People;
import com.google.android.gms.plus.model.people.PersonBuffer;

import org.json.JSONObject;

class FriendsLoadCallback  implements ResultCallback {
	final PeppermintSocialPluginGooglePlus plugin;
	private final PeppermintCallback callback;
	
	FriendsLoadCallback(PeppermintSocialPluginGooglePlus plugin, PeppermintCallback callback) {
		this.plugin = plugin;
		this.callback = callback;
	}
	public void handleLoadResult(People.LoadPeopleResult peopleData){
		// With no callback the result is dropped without reading its person buffer.
		if(callback != null){
			PersonBuffer personBuffer = peopleData.getPersonBuffer();
			
			JSONObject json = plugin.friendsJsonForPlugin(peopleData.getStatus(), personBuffer);
			PeppermintLog.i("requestFriendsWithResponseCallback json=" + json);
			callback.run(json);
		}
	}
	public void onResult(Result result){
		// The cast assumes this callback is only registered for people loads; any other Result
		// type throws ClassCastException.
		handleLoadResult((People.LoadPeopleResult)result);
	}
}
