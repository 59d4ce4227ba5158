// Stand-in for the Facebook SDK 3 GraphUser (sign-in service that can't be had here).
package com.facebook.model;

import org.json.JSONObject;

public interface GraphUser {
	String getId();
	String getFirstName();
	String getLastName();
	String getLink();
	JSONObject getInnerJSONObject();
}
