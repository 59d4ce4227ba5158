// Stand-in for the Facebook SDK 3 Session (a sign-in service that can't be had here): only the
// members the app calls. Opening a session opens it at once and reports OPENED to the callback.
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class Session {
	private static Session activeSession;
	private SessionState state = SessionState.CREATED;
	private final List<String> permissions = new ArrayList<String>();

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	public static class OpenRequest {
		StatusCallback callback;
		final List<String> permissions = new ArrayList<String>();

		public OpenRequest(Activity activity) { }

		public OpenRequest setCallback(StatusCallback callback) {
			this.callback = callback;
			return this;
		}

		public OpenRequest setPermissions(List<String> permissions) {
			this.permissions.clear();
			this.permissions.addAll(permissions);
			return this;
		}
	}

	public static class Builder {
		private final Context context;

		public Builder(Context context) {
			this.context = context;
		}

		public Session build() {
			return new Session(context);
		}
	}

	public Session(Context context) { }

	public static Session getActiveSession() {
		return activeSession;
	}

	public static void setActiveSession(Session session) {
		activeSession = session;
	}

	public boolean isOpened() {
		return state == SessionState.OPENED || state == SessionState.OPENED_TOKEN_UPDATED;
	}

	public boolean isClosed() {
		return state == SessionState.CLOSED;
	}

	public SessionState getState() {
		return state;
	}

	public List<String> getPermissions() {
		return permissions;
	}

	/**
	 * Opens at once and calls the callback with OPENED right away, unlike the SDK, which runs a
	 * login flow and reports the state later.
	 */
	public void openForRead(OpenRequest request) {
		permissions.clear();
		permissions.addAll(request.permissions);
		state = SessionState.OPENED;
		if (request.callback != null) {
			request.callback.call(this, state, null);
		}
	}

	/**
	 * This stub always returns false, unlike the SDK, which uses this to finish a pending login.
	 */
	public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void closeAndClearTokenInformation() {
		permissions.clear();
		state = SessionState.CLOSED;
	}
}
