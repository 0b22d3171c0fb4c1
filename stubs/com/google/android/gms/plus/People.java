// Stand-in for Google+'s People API: the people visible to the signed-in player, answered later on
// the main thread; a client that is not connected gets SIGN_IN_REQUIRED and nobody.
package com.google.android.gms.plus;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.plus.model.people.Person;
import com.google.android.gms.plus.model.people.PersonBuffer;

import java.util.ArrayList;

public class People {
	public interface LoadPeopleResult extends Result {
		PersonBuffer getPersonBuffer();
	}

	public PendingResult<LoadPeopleResult> loadVisible(GoogleApiClient client, String pageToken) {
		// The real API throws IllegalStateException instead when the client is not connected.
		final Status status = new Status(client.isConnected() ? ConnectionResult.SUCCESS : ConnectionResult.SIGN_IN_REQUIRED);
		final PersonBuffer buffer = new PersonBuffer(client.isConnected() ? client.visiblePeople : new ArrayList<Person>());
		return new PendingResult<LoadPeopleResult>(new LoadPeopleResult() {
			public Status getStatus() {
				return status;
			}

			public PersonBuffer getPersonBuffer() {
				return buffer;
			}
		});
	}
}
