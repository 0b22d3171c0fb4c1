// Stand-in for the Unity engine's UnityPlayer: the engine is not part of this project, so a message
// sent to Unity is written to the Android log under the tag "Unity" for runs and tests to read.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
	public static final String TAG = "Unity";

	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.i(TAG, gameObject + "." + method + "(" + message + ")");
	}
}
