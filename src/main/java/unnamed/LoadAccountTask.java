/*
 * Loads the signed-in user's profile for the account screen. doInBackground requests the user info
 * by user id and copies the fields of the returned JSON object into the activity. It saves the
 * city to preferences and resolves the country name from a new CountryStore. onPostExecute hides
 * progress and, only when a response arrived, loads the cached zones for the country. With none
 * cached it hands off to FetchZonesTask; otherwise it resolves the zone name itself. Both paths
 * end in exactly one populateFields call.
 */
package unnamed;

import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.fenrebex.daqu.market.app.MyAccountActivity;

import java.io.IOException;
import java.net.URLEncoder;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadAccountTask extends AsyncTask<Uri, Void, Void> {
	
	final MyAccountActivity activity;
	
	public LoadAccountTask(MyAccountActivity activity) {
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
		String url = ApiConstants.apiGetUrl + ApiConstants.getUserInfoAction
				+ "&user_id="
				+ URLEncoder.encode(MyAccountActivity.getUserId(activity));
		try {
			response = HttpUtils.getUrlContent(activity.getApplicationContext(), url);
			JSONArray userArray = new JSONArray(response);

			// If the array holds several users, each pass overwrites the same fields and the last
			// element wins; an empty array leaves the fields unchanged.
			for (int i = 0; i < userArray.length(); i++) {
				JSONObject user = userArray.getJSONObject(i);
				MyAccountActivity.setFirstName(activity,user.getString("firstname"));
				MyAccountActivity.setLastName(activity,user.getString("lastname"));
				MyAccountActivity.setEmail(activity,user.getString("email"));
				MyAccountActivity.setTelephone(activity,user.getString("telephone"));
				MyAccountActivity.setAddress1(activity,user.getString("address_1"));
				MyAccountActivity.setAddress2(activity,user.getString("address_2"));
				MyAccountActivity.setCity(activity,user.getString("city"));
				// The city is committed to preferences inside the loop. A key missing after this
				// point throws JSONException and skips the country-name lookup, but response is
				// already set, so onPostExecute still proceeds.
				MyAccountActivity.getPrefsEditor(activity).putString(
						"City",
						MyAccountActivity.getCity(activity)
						);
				MyAccountActivity.getPrefsEditor(activity).commit();
				MyAccountActivity.setCountryCode(activity,user.getString("country_id"));
				MyAccountActivity.setZoneCode(activity,user.getString("zone_id"));
				MyAccountActivity.setPostalCode(activity,user.getString("postcode"));
			}
			// Look up the country name for the loaded country code
			MyAccountActivity.setCountryProvider(activity,new CountryStore());
			MyAccountActivity.setCountryName(activity,MyAccountActivity.getCountryProvider(activity).getCountryName(
					activity.getApplicationContext(),
					MyAccountActivity.getCountryCode(activity)));
		}
		catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		MyAccountActivity.hideProgress(activity);
		// response stays null when the request throws, so a failed download hides progress and
		// leaves the form unfilled.
		if (!TextUtils.isEmpty(response)) {
			// Zones of the user's country
			MyAccountActivity.setZones(activity,MyAccountActivity.getZoneProvider(activity).getZonesByCountry(
					activity.getApplicationContext(),
					MyAccountActivity.getCountryCode(activity)));
			// With no cached zones for the country, a fetch is started; once the zones are stored
			// it resolves the zone name and fills the form.
			if(MyAccountActivity.getZones(activity).size() == 0){
				new FetchZonesTask(activity).execute();
				return;
			}

			// Resolves the zone name from the provider.
			MyAccountActivity.setZoneName(activity,MyAccountActivity.getZoneProvider(activity).getZoneName(
					activity.getApplicationContext(),
					MyAccountActivity.getZoneCode(activity)));
			activity.populateFields();
		} 
	}
	
	/**
	 * Written on the worker thread and read in onPostExecute; AsyncTask makes doInBackground's
	 * writes visible to that callback.
	 */
	private String response;

}
