/*
 * Adapts InApp for Unity by passing UnityInAppCallback instances as listeners; the constructor
 * stores the Unity receiver name and this instance in static fields.
 */
package com.daldavel.module.inapp.unityplugin;

import android.app.Activity;

import com.daldavel.module.inapp.InApp;

public class InAppUnityPlugin extends InApp{

	public final String PluginVersion = "2015.07.14";
	
	private static InAppUnityPlugin inappPlugin = null;
	static String unityObjectName = null;
	
	/**
	 * Returns null until a constructor has run; each later construction replaces it.
	 */
	public static InAppUnityPlugin getInstance(){
		return inappPlugin;
	}
	
	public InAppUnityPlugin(Activity _activity, String _unityObjectName){
		super(_activity, new UnityInAppCallback());
		
		unityObjectName = _unityObjectName;
		inappPlugin = this;
	}
	
	public void iapAuthorizeLicense(){
		this.iapAuthorizeLicense(new UnityInAppCallback());
	}
	
	public void iapSelectTarget(){
		this.iapSelectTarget(new UnityInAppCallback());
	}
}
