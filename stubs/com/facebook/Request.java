// Stand-in for the Facebook SDK 3.x's Request (a social service, not rebuilt): a graph request
// answers later on the main thread, with an error where no session is open, else with the path
// it asked for.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphObject;

import org.json.JSONObject;

public class Request {
	public interface Callback {
		void onCompleted(Response response);
	}

	private final Session session;
	private final String graphPath;
	private final Callback callback;

	private Request(Session session, String graphPath, Callback callback) {
		this.session = session;
		this.graphPath = graphPath;
		this.callback = callback;
	}

	public static Request newGraphPathRequest(Session session, String graphPath, Callback callback) {
		return new Request(session, graphPath, callback);
	}

	public void executeAsync() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (session == null) {
					callback.onCompleted(new Response(null, new FacebookException("No open session")));
					return;
				}
				JSONObject json = new JSONObject();
				try {
					json.put("path", graphPath);
				} catch (Exception e) {
				}
				callback.onCompleted(new Response(new GraphObject(json), null));
			}
		});
	}
}
