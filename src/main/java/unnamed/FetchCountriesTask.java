/*
 * Background task that downloads the country list as a JSON array and inserts each entry into the
 * activity's country provider. It has no pre- or post-execute step, so it shows no progress and
 * touches no views. Results reach the activity only through the provider; the activity's own
 * country list is left empty.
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

public class FetchCountriesTask extends AsyncTask<Uri, Void, Void> {

	final MyAccountActivity activity;
	
	
	public FetchCountriesTask(MyAccountActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Uri... uri) {
		String url = ApiConstants.apiGetUrl + "action=getCountries";
		try {
			response = HttpUtils.getUrlContent(activity.getApplicationContext(),url);
			// The reset happens only after the download succeeds, so a network error leaves the
			// previous list in place.
			MyAccountActivity.setCountries(activity,new ArrayList<Country>());

			try {
				JSONArray countries = new JSONArray(response);
				for (int i = 0; i < countries.length(); i++) {

					Country country = new Country();
					JSONObject countryObj = countries.getJSONObject(i);
					// A missing "country_id" or "name" key throws JSONException and ends the loop,
					// but countries inserted before it stay in the provider.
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
		return null;
	}
	
	private String response;
	private String countryId;
	private String countryName;

}
