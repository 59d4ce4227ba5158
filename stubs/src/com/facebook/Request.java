// Stand-in for the Facebook SDK 3 Request (sign-in service that can't be had here). The me-request
// answers with the user named by the system properties fb.id, fb.first_name, fb.last_name and
// fb.email, or with an error when fb.id is unset. The answer is posted to the main thread, as the
// SDK's executeAsync does.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

import org.json.JSONException;
import org.json.JSONObject;

public class Request {
	private final GraphUserCallback callback;

	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}

	private Request(GraphUserCallback callback) {
		this.callback = callback;
	}

	public static Request newMeRequest(Session session, GraphUserCallback callback) {
		return new Request(callback);
	}

	public Request executeAsync() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				String id = System.getProperty("fb.id");
				if (id == null) {
					callback.onCompleted(null, new Response("no Facebook user"));
					return;
				}
				final JSONObject json = new JSONObject();
				try {
					json.put("id", id);
					json.put("first_name", System.getProperty("fb.first_name", ""));
					json.put("last_name", System.getProperty("fb.last_name", ""));
					json.put("email", System.getProperty("fb.email", ""));
				} catch (JSONException e) { }
				callback.onCompleted(new GraphUser() {
					public String getId() { return json.optString("id"); }
					public String getFirstName() { return json.optString("first_name"); }
					public String getLastName() { return json.optString("last_name"); }
					public String getLink() { return "http://facebook.invalid/" + json.optString("id"); }
					public JSONObject getInnerJSONObject() { return json; }
				}, new Response(null));
			}
		});
		return this;
	}
}
