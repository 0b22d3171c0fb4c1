package com.daldavel.soccerspirits.normal.freefull.google.jp.android.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.daldavel.peppermint.Peppermint;
import com.unity3d.player.UnityPlayer;

/**
 * The game Activity that Android starts. It wires the Play Games plug-in and forwards activity
 * results and destroy to it, and activity results to the hub's plug-ins; Unity scripts and the
 * plug-ins reach Unity through SendMessageToUnity.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Play Games 접속 결과는 GooglePlayManager 로 전달한다.
		GooglePlayServicePlugin.getInstance().SetMainActivity(this);
		// The connect result reaches Unity as ConnectSuccess or ConnectFailed, always with an
		// empty message.
		GooglePlayServicePlugin.getInstance().InitGooglePlayServiceActivity(this, new GooglePlayServicePlugin.ConnectListener() {
			public void onSuccess() {
				SendMessageToUnity("GooglePlayManager", "ConnectSuccess", "");
			}

			public void onFailed() {
				SendMessageToUnity("GooglePlayManager", "ConnectFailed", "");
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result goes to both plug-ins, each with the same requestCode to filter on.
		GooglePlayServicePlugin.getInstance().onActivityResult(requestCode, resultCode, data);
		Peppermint.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		// Plug-in cleanup runs before super.onDestroy, while the activity is still whole.
		GooglePlayServicePlugin.getInstance().onDestroy();
		super.onDestroy();
	}

	public void SendMessageToUnity(String gameObject, String method, String message) {
		// Calls method on the Unity GameObject named gameObject, with message as its one argument.
		UnityPlayer.UnitySendMessage(gameObject, method, message);
	}
}
