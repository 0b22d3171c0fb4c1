/*
 * Forwards results from the in-app purchase, license and targeting interfaces to a Unity game
 * object through UnityPlayer.UnitySendMessage, addressed by the name held in
 * InAppUnityPlugin.unityObjectName. License and targeting results go out as one message each.
 * Purchase events send pid, item id (under setQuantity), user ID, payload and a state string one
 * message at a time, then the event name through sendCallback. States with several values are
 * flattened into one tab-separated string.
 */
package com.daldavel.module.inapp.unityplugin;

import com.daldavel.module.inapp.InAppCallback;
import com.daldavel.module.inapp.LicenseCallback;
import com.daldavel.module.inapp.SelectTargetCallback;
import com.unity3d.player.UnityPlayer;

/**
 * Instances hold no state, so the plugin creates a new one per request; all of them share the
 * static receiver name, which stays null until an InAppUnityPlugin is constructed.
 */
class UnityInAppCallback implements InAppCallback, LicenseCallback, SelectTargetCallback{
	
	@Override
	public void AUTHORIZE_LICENSE_FAILED(Object reason) {
		
		// Reason must be a String or null; any other type throws ClassCastException before a
		// message is sent.
		UnityPlayer.UnitySendMessage(InAppUnityPlugin.unityObjectName, "setAUTHORIZE_LICENSE_FAILED", (String)reason);
		
	}

	@Override
	public void AUTHORIZE_LICENSE_SUCCESS(Object state) {

		UnityPlayer.UnitySendMessage(InAppUnityPlugin.unityObjectName, "setAUTHORIZE_LICENSE_SUCCESS", (String)state);
		
	}

	/**
	 * State is forwarded as it is, so it must be a String or null; unlike PURCHASE_UPDATED, null
	 * is not replaced with an empty string.
	 */
	@Override
	public void BUY_CANCELED(String pid, int itemId, String userID,	String payload, Object state) {
		
		String strItemId;
		try{
			strItemId = String.valueOf(itemId);
		}catch(Exception e){
			e.printStackTrace();
			strItemId = "0";
		}

		UnityPlayer.UnitySendMessage(InAppUnityPlugin.unityObjectName, "setPid", pid);
		UnityPlayer.UnitySendMessage(InAppUnityPlugin.unityObjectName, "setQuantity", strItemId);
		UnityPlayer.UnitySendMessage(InAppUnityPlugin.unityObjectName, "setUid", userID);
		UnityPlayer.UnitySendMessage(InAppUnityPlugin.unityObjectName, "setAdditionalInfo", payload);
		UnityPlayer.UnitySendMessage(InAppUnityPlugin.unityObjectName, "setStateValue", (String)state);
		// Sent after the five field setters, as in every purchase event here, so the receiver's
		// fields already hold this event's values when the event name arrives.
		UnityPlayer.UnitySendMessage(InAppUnityPlugin.unityObjectName, "sendCallback", "BUY_CANCELED");
	}

	@Override
	public void BUY_FAILED(String pid, int itemId, String userID, String payload, Object state) {
		
		StringBuffer strBuf = new StringBuffer();
		// The error state becomes three tab-separated fields in the order errorCode, errorValue,
		// errorMsg; for code 5, value 2 and message "x" the string is "5\t2\tx". A state of
		// another type throws ClassCastException.
		InAppCallback.ErrorStateValue errorStateValue = (ErrorStateValue)state;
		
		
		strBuf.append(errorStateValue.errorCode).append("\t");
		strBuf.append(errorStateValue.errorValue).append("\t");
		strBuf.append(errorStateValue.errorMsg);
		
		String strItemId;
		try{
			strItemId = String.valueOf(itemId);
		}catch(Exception e){
			e.printStackTrace();
			strItemId = "0";
		}
		
		UnityPlayer.UnitySendMessage(InAppUnityPlugin.unityObjectName, "setPid", pid);
		UnityPlayer.UnitySendMessage(InAppUnityPlugin.unityObjectName, "setQuantity", strItemId);
		UnityPlayer.UnitySendMessage(InAppUnityPlugin.unityObjectName, "setUid", userID);
		UnityPlayer.UnitySendMessage(InAppUnityPlugin.unityObjectName, "setAdditionalInfo", payload);
		UnityPlayer.UnitySendMessage(InAppUnityPlugin.unityObjectName, "setStateValue", strBuf.toString());
		UnityPlayer.UnitySendMessage(InAppUnityPlugin.unityObjectName, "sendCallback", "BUY_FAILED");
		
	}

	@Override
	public void BUY_SUCCESS(String pid, int itemId, String userID,	String payload, Object state) {
		
		StringBuffer strBuf = new StringBuffer();
		// State must be a String array; its elements are joined by tabs with none leading or
		// trailing, so {"a","b"} gives "a\tb" and an empty array gives an empty string.
		String[] SuccessStateValue = (String[])state;
		
		
		for(int i=0; i<SuccessStateValue.length ; i++)
		{
			if(i != 0) 
				strBuf.append("\t");
			
			strBuf.append(SuccessStateValue[i]);
		
		}
		
		String strItemId;
		try{
			strItemId = String.valueOf(itemId);
		}catch(Exception e){
			e.printStackTrace();
			strItemId = "0";
		}
		
		UnityPlayer.UnitySendMessage(InAppUnityPlugin.unityObjectName, "setPid", pid);
		UnityPlayer.UnitySendMessage(InAppUnityPlugin.unityObjectName, "setQuantity", strItemId);
		UnityPlayer.UnitySendMessage(InAppUnityPlugin.unityObjectName, "setUid", userID);
		UnityPlayer.UnitySendMessage(InAppUnityPlugin.unityObjectName, "setAdditionalInfo", payload);
		UnityPlayer.UnitySendMessage(InAppUnityPlugin.unityObjectName, "setStateValue", strBuf.toString());
		UnityPlayer.UnitySendMessage(InAppUnityPlugin.unityObjectName, "sendCallback", "BUY_SUCCESS");
		

	}

	@Override
	public void GET_ITEM_LIST(String pid, int itemId, String userID, String payload, Object state) {
	
		StringBuffer strBuf = new StringBuffer();
		// Each item adds six tab-separated fields (productID, formattedString, localizedTitle,
		// localizedDescription, currencyCode, amountMicros), and items are also separated by a
		// tab, so two items yield one flat string of 12 fields and 11 tabs that the Unity side
		// must split into groups of six. An empty array sends an empty string.
		InAppCallback.ItemList[] itemList = (InAppCallback.ItemList[])state;
		
		
		for(int i=0; i<itemList.length ; i++)
		{
			if(i != 0) 
				strBuf.append("\t");
			
			strBuf.append(itemList[i].productID).append("\t");
			strBuf.append(itemList[i].formattedString).append("\t");
			strBuf.append(itemList[i].localizedTitle).append("\t");
			strBuf.append(itemList[i].localizedDescription).append("\t");
			strBuf.append(itemList[i].currencyCode).append("\t");
			strBuf.append(itemList[i].amountMicros);
		}
		
		String strItemId;
		try{
			strItemId = String.valueOf(itemId);
		}catch(Exception e){
			e.printStackTrace();
			strItemId = "0";
		}
		
		UnityPlayer.UnitySendMessage(InAppUnityPlugin.unityObjectName, "setPid", pid);
		UnityPlayer.UnitySendMessage(InAppUnityPlugin.unityObjectName, "setQuantity", strItemId);
		UnityPlayer.UnitySendMessage(InAppUnityPlugin.unityObjectName, "setUid", userID);
		UnityPlayer.UnitySendMessage(InAppUnityPlugin.unityObjectName, "setAdditionalInfo", payload);
		UnityPlayer.UnitySendMessage(InAppUnityPlugin.unityObjectName, "setStateValue", strBuf.toString());
		UnityPlayer.UnitySendMessage(InAppUnityPlugin.unityObjectName, "sendCallback", "GET_ITEM_LIST");
	}
	
	@Override
	public void PURCHASE_UPDATED(String pid, int itemId, String userID, String payload, Object state){
		
		String strItemId;
		try{
			strItemId = String.valueOf(itemId);
		}catch(Exception e){
			e.printStackTrace();
			strItemId = "0";
		}

		// A null state becomes an empty string before the cast, so only a non-null state that is
		// not a String throws ClassCastException.
		Object stateObj = state ==  null? "" : state;

		UnityPlayer.UnitySendMessage(InAppUnityPlugin.unityObjectName, "setPid", pid);
		UnityPlayer.UnitySendMessage(InAppUnityPlugin.unityObjectName, "setQuantity", strItemId);
		UnityPlayer.UnitySendMessage(InAppUnityPlugin.unityObjectName, "setUid", userID);
		UnityPlayer.UnitySendMessage(InAppUnityPlugin.unityObjectName, "setAdditionalInfo", payload);
		UnityPlayer.UnitySendMessage(InAppUnityPlugin.unityObjectName, "setStateValue", (String)stateObj);
		UnityPlayer.UnitySendMessage(InAppUnityPlugin.unityObjectName, "sendCallback", "PURCHASE_UPDATED");
		
	}

	@Override
	public void RESTORE_SUCCESS(String pid, int itemId, String userID, String payload, Object state) {
		
		StringBuffer strBuf = new StringBuffer();
		// Uses the same tab join as BUY_SUCCESS, so both events share one state format.
		String[] SuccessStateValue = (String[])state;
		
		for(int i=0; i<SuccessStateValue.length ; i++)
		{
			if(i != 0) 
				strBuf.append("\t");
			
			strBuf.append(SuccessStateValue[i]);
		
		}
		
		String strItemId;
		try{
			strItemId = String.valueOf(itemId);
		}catch(Exception e){
			e.printStackTrace();
			strItemId = "0";
		}
		
		UnityPlayer.UnitySendMessage(InAppUnityPlugin.unityObjectName, "setPid", pid);
		UnityPlayer.UnitySendMessage(InAppUnityPlugin.unityObjectName, "setQuantity", strItemId);
		UnityPlayer.UnitySendMessage(InAppUnityPlugin.unityObjectName, "setUid", userID);
		UnityPlayer.UnitySendMessage(InAppUnityPlugin.unityObjectName, "setAdditionalInfo", payload);
		UnityPlayer.UnitySendMessage(InAppUnityPlugin.unityObjectName, "setStateValue", strBuf.toString());
		UnityPlayer.UnitySendMessage(InAppUnityPlugin.unityObjectName, "sendCallback", "RESTORE_SUCCESS");
		
	}

	@Override
	public void TARGETING_FAILED(int state) {
		
		String strState;
		try{
			strState = String.valueOf(state);
		}catch(Exception e){
			e.printStackTrace();
			strState = "0";
		}
		
		// Targeting results go out as a single message carrying the decimal int, with no
		// sendCallback step; a state of 3 is sent as "3".
		UnityPlayer.UnitySendMessage(InAppUnityPlugin.unityObjectName, "setTARGETING_FAILED", strState);
		
	}

	@Override
	public void TARGETING_SUCCESS(int target) {
		
		String strTarget;
		try{
			strTarget = String.valueOf(target);
		}catch(Exception e){
			e.printStackTrace();
			strTarget = "0";
		}
		
		// Same single-message pattern as TARGETING_FAILED, using its own Unity method name.
		UnityPlayer.UnitySendMessage(InAppUnityPlugin.unityObjectName, "setTARGETING_SUCCESS", strTarget);
		
	}

}
