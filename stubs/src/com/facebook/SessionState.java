// Stand-in for the Facebook SDK 3 session states (sign-in service that can't be had here).
package com.facebook;

public enum SessionState {
	CREATED, CREATED_TOKEN_LOADED, OPENED, OPENED_TOKEN_UPDATED, CLOSED
}
