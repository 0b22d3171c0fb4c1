// Stand-in for the Facebook SDK 3.x's FacebookException: an error from the Facebook service.
package com.facebook;

public class FacebookException extends RuntimeException {
	public FacebookException(String message) {
		super(message);
	}
}
