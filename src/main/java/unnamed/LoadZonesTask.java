package unnamed;

import android.net.Uri;
import android.os.AsyncTask;

import com.fenrebex.daqu.market.app.MyAccountActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads zones for the selected country into the provider, then opens the zone picker.
 */
public class LoadZonesTask extends AsyncTask<Uri, Void, Void> {
	final MyAccountActivity activity;

	public LoadZonesTask(MyAccountActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		MyAccountActivity.showProgress(activity);
	}

	@Override
	protected Void doInBackground(Uri... uri) {
		// A country must already be selected; its id scopes both the request and the stored zones.
		countryId = MyAccountActivity.getCountrySelection(activity).getCountryId();
		String url = ApiConstants.apiGetUrl + "action=getZones&country_id="
				+ countryId;
		try {
			String response = HttpUtils.getUrlContent(activity.getApplicationContext(), url);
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
					// Each zone is tagged with the country id so the provider can later return
					// zones per country.
					zone.setCountryId(countryId);
					MyAccountActivity.getZoneProvider(activity).insertZone(
							activity.getApplicationContext(), zone);
				}
				// The list is reloaded from the provider only after a fully parsed response; a
				// parse failure leaves the empty list from above.
				MyAccountActivity.setZones(activity,MyAccountActivity.getZoneProvider(activity).getZonesByCountry(
						activity.getApplicationContext(), countryId));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		MyAccountActivity.hideProgress(activity);
		MyAccountActivity.openZoneDialog(activity);
	}

	private String countryId;

}
