/*
 * Same download-and-insert as FetchCountriesTask, wrapped for the country picker. Progress shows
 * first. After the insert loop, the activity's country list is reloaded from the provider.
 * onPostExecute then hides progress and opens the country dialog with that list.
 */
package unnamed;

import android.net.Uri;
import android.os.AsyncTask;

import com.fenrebex.daqu.market.app.MyAccountActivity;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadCountriesTask extends AsyncTask<Uri, Void, Void> {

	final MyAccountActivity activity;

	public LoadCountriesTask(MyAccountActivity activity) {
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
		String url = ApiConstants.apiGetUrl + "action=getCountries";
		try {
			response = HttpUtils.getUrlContent(activity.getApplicationContext(),url);
			MyAccountActivity.setCountries(activity,new ArrayList<Country>());

			try {
				JSONArray countries = new JSONArray(response);
				for (int i = 0; i < countries.length(); i++) {

					Country country = new Country();
					JSONObject countryObj = countries.getJSONObject(i);
					countryId = countryObj.getString("country_id");
					countryName = countryObj.getString("name");
					country.setCountryId(countryId);
					country.setCountryName(countryName);
					MyAccountActivity.getCountryProvider(activity)
					.insertCountry(
							activity.getApplicationContext(),
							country);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Runs outside both try blocks, so even after a network or JSON error the list comes from
		// what the provider already holds, such as countries stored by an earlier run.
		MyAccountActivity.setCountries(activity,MyAccountActivity.getCountryProvider(activity)
				.getCountries(activity.getApplicationContext()));
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		MyAccountActivity.hideProgress(activity);
		// Opens the dialog even when the request failed; it then shows whatever list the provider
		// returned.
		MyAccountActivity.openCountryDialog(activity);
	}
	
	
	/**
	 * These three fields carry values only between statements of doInBackground.
	 */
	private String response;
	private String countryId;
	private String countryName;

}
