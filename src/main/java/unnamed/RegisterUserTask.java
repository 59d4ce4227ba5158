/*
 * Sends a new-account request built from the registration form on a background thread and reports
 * the reply. Form fields and the chosen country and zone are read inside doInBackground, and the
 * request is posted. The raw reply is kept in response for showRegisterResult on the UI thread,
 * which hides progress and shows either the activation dialog or an alert.
 */
package unnamed;

import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.fenrebex.daqu.market.R;
import com.fenrebex.daqu.market.app.RegisterUserActivity;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Arrays;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;

public class RegisterUserTask extends AsyncTask<Uri, Void, Void> {
	/**
	 * Stays null when the post throws, and showRegisterResult treats that like an empty reply.
	 */
	private String response;
	final RegisterUserActivity activity;
	
	public RegisterUserTask(RegisterUserActivity activity) {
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
		String firstName = RegisterUserActivity.getFirstNameEditText(activity).getText().toString();
		String lastName = RegisterUserActivity.getLastNameEditText(activity).getText().toString();
		// The single-argument URLEncoder.encode uses the platform default charset.
		String encodedFirstName = URLEncoder.encode(firstName);
		String encodedLastName = URLEncoder.encode(lastName);
		String email = RegisterUserActivity.getEmailEditText(activity).getText().toString();
		String password = RegisterUserActivity.getPasswordEditText(activity).getText().toString();
		String phone = RegisterUserActivity.getPhoneEditText(activity).getText().toString();
		String addressLine1 = RegisterUserActivity.getAddressLine1EditText(activity).getText().toString();
		String encodedAddressLine1 = URLEncoder.encode(addressLine1);
		String addressLine2 = RegisterUserActivity.getAddressLine2EditText(activity).getText().toString();
		String encodedAddressLine2 = URLEncoder.encode(addressLine2);
		String postCode = RegisterUserActivity.getPostCodeEditText(activity).getText().toString();
		String city = RegisterUserActivity.getCityEditText(activity).getText().toString();
		String encodedCity = URLEncoder.encode(city);
		// Reads the country and zone stored by CountrySelectListener and ZoneSelectListener, so
		// both must be chosen before the task runs.
		String countryId = RegisterUserActivity.getSelectedCountry(activity).getCountryId();
		String zoneId = RegisterUserActivity.getSelectedZone(activity).getZoneId();

		// Country and zone ids go in unencoded; the password stays out of the URL and is sent as a
		// POST form pair instead.
		url = ApiConstants.apiAddUrl + ApiConstants.signUpAction + "&firstname=" + encodedFirstName +
				"&lastname=" + encodedLastName + "&email=" + URLEncoder.encode(email) +
				"&telephone=" + URLEncoder.encode(phone) +
				"&address_1=" + encodedAddressLine1 + "&address_2=" + encodedAddressLine2 +
				"&postcode=" + URLEncoder.encode(postCode) + "&city=" + encodedCity + 
				"&country_id=" + countryId + "&zone_id=" + zoneId;
		try {
			response = HttpUtils.postUrlContent(activity.getApplicationContext(), url,
					Arrays.asList(new BasicNameValuePair("password", password)));
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		showRegisterResult(result);
	}

	protected void showRegisterResult(Void result) {
		RegisterUserActivity.callHideProgress(activity);
		String alertTitle;
		String alertMessage;
		// A reply of done opens the activation dialog and already_registered shows the email
		// alert. An empty or missing reply shows the server-not-responding alert, and any other
		// text shows nothing.
		if(!TextUtils.isEmpty(response)) {
			if(response.equalsIgnoreCase("done")) {
				RegisterUserActivity.callShowActivationDialog(activity);
			}
			else if(response.equalsIgnoreCase("already_registered")) {
				alertTitle = activity.getResources().getString(R.string.alert);
				alertMessage = activity.getResources().getString(R.string.email_already_registered);
				RegisterUserActivity.callShowAlert(activity, alertTitle, alertMessage);
			}
		}
		else {
			alertTitle = activity.getResources().getString(R.string.alert);
			alertMessage = activity.getResources().getString(R.string.server_not_responding);
			RegisterUserActivity.callShowAlert(activity, alertTitle, alertMessage);
		}
		
	}
}
