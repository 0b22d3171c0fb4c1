/*
 * Forwards results from the ActiveUser base class to Unity. The constructor registers this object
 * as both the user-agree and the active-user notifier. Each result then reaches Unity through
 * UnitySendMessage, sent to the object and method names stored earlier for that kind of result.
 * Results that arrive before those names are set are dropped.
 */
package com.daldavel.module.activeuser.plugin;

import android.app.Activity;

import com.daldavel.module.activeuser.ActiveUser;
import com.daldavel.module.activeuser.ActiveUserNotifier;
import com.daldavel.module.activeuser.useragree.UserAgreeNotifier;
import com.unity3d.player.UnityPlayer;

public class ActiveUserPlugin extends ActiveUser implements UserAgreeNotifier, ActiveUserNotifier
{
	public static final String VERSION  = "2013.09.06";

	private String unityUserAgreeCallbackObjName = null;
	private String unityUserAgreeCallbackFuncName = null;
	private String unityActiveUserCallbackObjName = null;
	private String unityActiveUserCallbackFuncName = null;

	public ActiveUserPlugin(Activity activity)
	{
		super(activity);
		
        // Registering itself routes the base class's results into the two override methods below.
        super.setUserAgreeNotifier(this);
        super.setActiveUserNotifier(this);
	}
	
	/**
	 * Calling this again replaces the target, and passing null for either name turns off
	 * forwarding of user-agree results.
	 */
	void setUnityUserAgreeCallback(String unityObjName, String unityFuncName) {
		this.unityUserAgreeCallbackObjName = unityObjName;
		this.unityUserAgreeCallbackFuncName = unityFuncName;
	}
	
	void setUnityActiveUserCallback(String unityObjName, String unityFuncName) {
		this.unityActiveUserCallbackObjName = unityObjName;
		this.unityActiveUserCallbackFuncName = unityFuncName;
	}
	
	@Override
	public void onUserAgreeResult(int callbackMsg) {
		// Both names must be set. The int is sent as its decimal string, so 3 becomes "3".
		if (unityUserAgreeCallbackObjName != null && unityUserAgreeCallbackFuncName != null) {
			UnityPlayer.UnitySendMessage(unityUserAgreeCallbackObjName, unityUserAgreeCallbackFuncName, String.valueOf(callbackMsg));
		}
	}

	@Override
	public void onActiveUserResult(int callbackMsg) {
		// This works like the user-agree path but uses the separately stored active-user target.
		if (unityActiveUserCallbackObjName != null && unityActiveUserCallbackFuncName != null) {
			UnityPlayer.UnitySendMessage(unityActiveUserCallbackObjName, unityActiveUserCallbackFuncName, String.valueOf(callbackMsg));
		}
	}
}
