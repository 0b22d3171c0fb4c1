// Stand-in for the Facebook SDK 3.x's Session (a sign-in service, not rebuilt): the active session,
// which only a caller's own setActiveSession opens.
package com.facebook;

import android.content.Context;

public class Session {
	private static Session activeSession = null;

	public Session(Context context) {
	}

	public static Session getActiveSession() {
		return activeSession;
	}

	public static void setActiveSession(Session session) {
		activeSession = session;
	}
}
