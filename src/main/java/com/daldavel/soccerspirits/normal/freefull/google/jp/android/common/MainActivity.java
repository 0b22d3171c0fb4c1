package com.daldavel.soccerspirits.normal.freefull.google.jp.android.common;

import android.app.Activity;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

/**
 * The game Activity that Android starts. Unity scripts and the plug-ins reach Unity through
 * SendMessageToUnity.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public void SendMessageToUnity(String gameObject, String method, String message) {
		UnityPlayer.UnitySendMessage(gameObject, method, message);
	}
}
