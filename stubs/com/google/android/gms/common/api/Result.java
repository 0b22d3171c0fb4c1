// Stand-in for Google Play services' Result: what an asynchronous call delivers.
package com.google.android.gms.common.api;

public interface Result {
	Status getStatus();
}
