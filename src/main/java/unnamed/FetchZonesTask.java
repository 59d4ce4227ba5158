/*
 * Zone loader for the account screen when no zones are cached for the user's country.
 * LoadAccountTask starts it from its onPostExecute and returns, so this task's onPostExecute
 * finishes filling the form. Each zone is tagged with the activity's country code before
 * insertion, so stored zones keep their country.
 */
package unnamed;

import android.net.Uri;
import android.os.AsyncTask;

import com.fenrebex.daqu.market.app.MyAccountActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches zones for the stored country code into the provider, with no progress or dialog, then
 * resolves the zone name and fills the form.
 */
public class FetchZonesTask extends AsyncTask<Uri, Void, Void> {
	final MyAccountActivity activity;

	public FetchZonesTask(MyAccountActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Uri... uri) {
		String url = ApiConstants.apiGetUrl + "action=getZones&country_id="
				+ MyAccountActivity.getCountryCode(activity);
		try {
			String response = HttpUtils.getUrlContent(
					activity.getApplicationContext(), url);
			// The zone list is reset here but not refilled; onPostExecute reads the zone name
			// straight from the provider.
			MyAccountActivity.setZones(activity,new ArrayList<Zone>());
			try {
				JSONArray zones = new JSONArray(response);
				for (int i = 0; i < zones.length(); i++) {
					Zone zone = new Zone();
					JSONObject zoneObj = zones.getJSONObject(i);
					String zoneId = zoneObj.getString("zone_id");
					String zoneName = zoneObj.getString("name");
					zone.setZoneId(zoneId);
					zone.setZoneName(zoneName);
					zone.setCountryId(MyAccountActivity.getCountryCode(activity));
					MyAccountActivity.getZoneProvider(activity).insertZone(
							activity.getApplicationContext(), zone);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
		}
		// Also reached after any exception in the fetch, which the outer catch absorbs without
		// logging; onPostExecute then works from whatever the provider already holds.
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		// Resolves the name for the zone code that LoadAccountTask stored, and then populateFields
		// runs on the UI thread.
		MyAccountActivity.setZoneName(activity,MyAccountActivity.getZoneProvider(activity).getZoneName(
				activity.getApplicationContext(),
				MyAccountActivity.getZoneCode(activity)));
		activity.populateFields();
	}
}
