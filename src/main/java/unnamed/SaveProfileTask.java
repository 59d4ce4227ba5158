/*
 * Sends the edited profile to the server. Each text field is read and URL-encoded. The country and
 * zone codes are replaced by the picker selections when those have ids. All values are appended as
 * query parameters to the update-profile URL on the add endpoint and requested through
 * HttpUtils.getUrlContent. onPostExecute hides progress. Only for a "done" reply, in any letter
 * case, it copies the form's city into the activity and preferences and shows the update alert.
 */
package unnamed;

import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.fenrebex.daqu.market.R;
import com.fenrebex.daqu.market.app.MyAccountActivity;

import java.io.IOException;
import java.net.URLEncoder;

import org.apache.http.client.ClientProtocolException;

public class SaveProfileTask extends AsyncTask<Uri, Void, Void> {
	final MyAccountActivity activity;
	
	public SaveProfileTask(MyAccountActivity activity) {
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

		// URL encoding turns a space into + and & into %26, so a value such as "A&B St" cannot
		// split into extra parameters.
		String firstName = URLEncoder.encode(MyAccountActivity.getFirstNameField(activity).getText()
				.toString());
		String lastName = URLEncoder.encode(MyAccountActivity.getLastNameField(activity).getText()
				.toString());
		String email = URLEncoder.encode(MyAccountActivity.getEmailView(activity).getText().toString());
		String telephone = URLEncoder.encode(MyAccountActivity.getTelephoneField(activity)
				.getText().toString());
		String address1 = URLEncoder.encode(MyAccountActivity.getAddress1Field(activity).getText()
				.toString());
		String address2 = URLEncoder.encode(MyAccountActivity.getAddress2Field(activity).getText()
				.toString());
		String postalCode = URLEncoder.encode(MyAccountActivity.getPostalCodeField(activity)
				.getText().toString());
		String city = URLEncoder.encode(MyAccountActivity.getCityField(activity).getText()
				.toString());
		// Both selections must be non-null. An empty id keeps the code loaded by LoadAccountTask,
		// so a user who changed only the country sends the new country id with the old zone id.
		if (!TextUtils.isEmpty(MyAccountActivity.getCountrySelection(activity).getCountryId())) {
			MyAccountActivity.setCountryCode(activity, MyAccountActivity.getCountrySelection(activity).getCountryId());
		}
		if (!TextUtils.isEmpty(MyAccountActivity.getZoneSelection(activity).getZoneId())) {
			MyAccountActivity.setZoneCode(activity,MyAccountActivity.getZoneSelection(activity).getZoneId());
		}
		String url = ApiConstants.apiAddUrl
				+ ApiConstants.updateProfileAction + "&user_id="
				+ MyAccountActivity.getUserId(activity) + "&firstname=" + firstName
				+ "&lastname=" + lastName + "&email=" + email
				+ "&telephone=" + telephone + "&address_1="
				+ address1 + "&address_2=" + address2 + "&postcode="
				+ postalCode + "&city=" + city + "&country_id="
				+ MyAccountActivity.getCountryCode(activity) + "&zone_id="
				+ MyAccountActivity.getZoneCode(activity);
		try {
			response = HttpUtils.getUrlContent(activity.getApplicationContext(), url);
		}
		catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		MyAccountActivity.hideProgress(activity);
		if (!TextUtils.isEmpty(response)) {
			// Any other non-empty reply shows nothing, and a null response from a failed request
			// skips this block entirely.
			if (response.equalsIgnoreCase("done")) {
				MyAccountActivity.setCity(activity,MyAccountActivity.getCityField(activity).getText()
						.toString());
				// Uses the same "City" preference key that LoadAccountTask writes.
				MyAccountActivity.getPrefsEditor(activity).putString("City", MyAccountActivity.getCity(activity));
				MyAccountActivity.getPrefsEditor(activity).commit();
				String title = activity.getResources().getString(
						R.string.alert);
				String msg = activity.getResources().getString(
						R.string.user_profile_updated);
				MyAccountActivity.showErrorDialogFor(activity,title, msg);
			}
		} 
	}

	/**
	 * Stays null until doInBackground receives a reply.
	 */
	private String response;
}
