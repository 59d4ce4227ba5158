// Stand-in for the Facebook SDK 3 Response (sign-in service that can't be had here): only the
// error that the app checks.
package com.facebook;

public class Response {
	private final String error;

	Response(String error) {
		this.error = error;
	}

	public String getError() {
		return error;
	}
}
