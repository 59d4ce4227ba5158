/*
 * Fetches the country list from the shop API in the background and stores each country in the
 * local table through the activity's CountryStore. It then reloads the activity's list from that
 * table and shows it. The progress dialog is shown before the work and hidden after, both on the
 * UI thread, and the activity's list is the state the two sides share.
 */
package unnamed;

import android.net.Uri;
import android.os.AsyncTask;

import com.fenrebex.daqu.market.app.RegisterUserActivity;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadSignUpCountriesTask extends AsyncTask<Uri, Void, Void> {
	final RegisterUserActivity activity;
	private String response;
	private String countryId;
	private String countryName;
	
	public LoadSignUpCountriesTask(RegisterUserActivity activity) {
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
		url = ApiConstants.apiGetUrl + "action=getCountries";
		try {
			response = HttpUtils.getUrlContent(activity.getApplicationContext(), url);
			// The list is emptied only once the download has succeeded; a failed request skips
			// straight to the reload below.
			RegisterUserActivity.setCountryList(activity, new ArrayList<Country>());
			try {
				// The response must be a JSON array of objects with "country_id" and "name"; a bad
				// entry ends the loop, and the countries inserted before it stay.
				JSONArray jsonArray = new JSONArray(response);
				for(int i = 0; i < jsonArray.length(); i++) {
					Country country = new Country();
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					countryId = jsonObject.getString("country_id");
					countryName = jsonObject.getString("name");
					country.setCountryId(countryId);
					country.setCountryName(countryName);
					RegisterUserActivity.getCountryLoader(activity).insertCountry(activity.getApplicationContext(), country);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Runs whether or not the download worked, so after a network failure the list shows
		// whatever the table already held.
		RegisterUserActivity.setCountryList(activity, RegisterUserActivity.getCountryLoader(activity).getCountries(activity.getApplicationContext()));
		return null;
	}
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		showCountries(result);
	}

	/**
	 * Called from onPostExecute on the UI thread, after doInBackground has set the activity's
	 * list.
	 */
	protected void showCountries(Void result) {
		RegisterUserActivity.callHideProgress(activity);		
		RegisterUserActivity.callShowCountryList(activity);
	}
}
