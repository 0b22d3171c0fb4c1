// Stand-in for Google Play services' GoogleApiClient: connect() answers later on the main thread,
// SERVICE_MISSING without Play services, onConnected when the device has a Google account,
// otherwise a failure whose resolution asks for one. What the game submits, and the people in the
// player's circles, are kept here for the connected client.
package com.google.android.gms.common.api;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.games.quest.QuestUpdateListener;
import com.google.android.gms.plus.model.people.Person;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GoogleApiClient {
	public static final String ACCOUNT_TYPE = "com.google";

	public interface ConnectionCallbacks {
		void onConnected(android.os.Bundle connectionHint);
		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	public static class Builder {
		private final Context context;
		private final List<ConnectionCallbacks> callbacks = new ArrayList<ConnectionCallbacks>();
		private final List<OnConnectionFailedListener> failedListeners = new ArrayList<OnConnectionFailedListener>();

		public Builder(Context context) {
			this.context = context;
		}

		public Builder addConnectionCallbacks(ConnectionCallbacks listener) {
			callbacks.add(listener);
			return this;
		}

		public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
			failedListeners.add(listener);
			return this;
		}

		/**
		 * The API and scope names are ignored here, so a client gets the same behaviour whatever
		 * it adds.
		 */
		public Builder addApi(String api) {
			return this;
		}

		public Builder addScope(String scope) {
			return this;
		}

		public GoogleApiClient build() {
			return new GoogleApiClient(this);
		}
	}

	private final Builder builder;
	private boolean connected = false;

	public final Map<String, Long> scores = new HashMap<String, Long>();
	public final Set<String> unlocked = new HashSet<String>();
	public final Map<String, Integer> events = new HashMap<String, Integer>();
	public QuestUpdateListener questListener;
	public final List<Person> visiblePeople = new ArrayList<Person>();

	private GoogleApiClient(Builder builder) {
		this.builder = builder;
	}

	public void connect() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (connected)
					return;
				if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(builder.context) != ConnectionResult.SUCCESS) {
					for (OnConnectionFailedListener listener : builder.failedListeners)
						listener.onConnectionFailed(new ConnectionResult(ConnectionResult.SERVICE_MISSING, null));
				} else if (AccountManager.get(builder.context).getAccountsByType(ACCOUNT_TYPE).length > 0) {
					// Any Google account on the device counts as signed in here, with no account
					// picker, consent screen or token, all of which the library's sign-in goes
					// through.
					connected = true;
					for (ConnectionCallbacks callback : builder.callbacks)
						callback.onConnected(null);
				} else {
					Intent addAccount = new Intent(Settings.ACTION_ADD_ACCOUNT)
							.putExtra(Settings.EXTRA_ACCOUNT_TYPES, new String[] {ACCOUNT_TYPE});
					for (OnConnectionFailedListener listener : builder.failedListeners)
						listener.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED, addAccount));
				}
			}
		});
	}

	public void disconnect() {
		// Play services would end the connection; here only the flag is cleared, and the kept
		// scores, unlocks, events and people stay.
		connected = false;
	}

	public boolean isConnected() {
		return connected;
	}
}
