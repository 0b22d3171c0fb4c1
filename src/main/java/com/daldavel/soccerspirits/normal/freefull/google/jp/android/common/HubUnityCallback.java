/*
 * Forwards each Peppermint callback to Unity by sending the result JSON, as text, to the game
 * object and method names given at construction.
 */
package com.daldavel.soccerspirits.normal.freefull.google.jp.android.common;

import com.daldavel.peppermint.PeppermintCallback;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

class HubUnityCallback implements PeppermintCallback{
	private String _gameObjectName;
	private String _callbackName;
	
	public HubUnityCallback(String gameObjectName, String callbackName) {
		_gameObjectName = gameObjectName;
		_callbackName = callbackName;
	}

	@Override
	public void run(JSONObject done_json) {
		// A null result still sends a message, with an empty string as its body.
		String message = "";
		
		if (done_json != null) {
			message = done_json.toString();
		}
		
		UnityPlayer.UnitySendMessage(_gameObjectName, _callbackName, message);
	}
}
