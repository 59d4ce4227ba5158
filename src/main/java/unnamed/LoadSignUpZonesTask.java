/*
 * Fetches the zones of the country selected in RegisterUserActivity and stores each in the local
 * table through the activity's zone store. It then replaces the activity's zone list with the
 * stored zones of that country. Progress is shown before and hidden after on the UI thread, where
 * the list is then displayed.
 */
package unnamed;

import android.net.Uri;
import android.os.AsyncTask;

import com.fenrebex.daqu.market.app.RegisterUserActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadSignUpZonesTask extends AsyncTask<Uri, Void, Void> {
	final RegisterUserActivity activity;
	private String countryId;
	
	public LoadSignUpZonesTask(RegisterUserActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {		
		super.onPreExecute();
		RegisterUserActivity.callShowProgress(activity);
	}
	
	@Override
	protected Void doInBackground(Uri... uri) {
		String url;
		String zoneId;
		String zoneName;
		// Runs outside the try blocks, so a selected country must be set before execute, or this
		// throws on the background thread.
		countryId = RegisterUserActivity.getSelectedCountry(activity).getCountryId();
		// For a country id of 81 the query part reads "action=getZones&country_id=81".
		url = ApiConstants.apiGetUrl + "action=getZones" + "&country_id=" + countryId;
		try {
			String response = HttpUtils.getUrlContent(activity.getApplicationContext(), url);
			RegisterUserActivity.setZoneList(activity, new ArrayList<Zone>());
			try {
				JSONArray jsonArray = new JSONArray(response);
				for(int i = 0; i < jsonArray.length(); i++) {
					Zone zone = new Zone();
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					zoneId = jsonObject.getString("zone_id");
					zoneName = jsonObject.getString("name");
					zone.setZoneId(zoneId);
					zone.setZoneName(zoneName);
					zone.setCountryId(countryId);
					RegisterUserActivity.getZoneLoader(activity).insertZone(activity.getApplicationContext(), zone);
				}
				// Reached only when every entry was parsed and stored. After a JSON error the list
				// stays empty; when the download itself fails, the previous list is kept because
				// that exception is swallowed.
				RegisterUserActivity.setZoneList(activity, RegisterUserActivity.getZoneLoader(activity).getZonesByCountry(activity.getApplicationContext(), countryId));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
		}
		return null;
	}
	
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		showZones(result);
	}

	protected void showZones(Void result) {
		RegisterUserActivity.callHideProgress(activity);		
		RegisterUserActivity.callShowZoneList(activity);
	}
}
