/*
 * Signs a customer in by email on a background thread: the address goes URL-encoded in the query
 * string, the password in a POST form field, and the reply is either a JSON array of customer
 * details or a bare word. Details from the first array element are written through the activity's
 * preferences editor, committing after each key. On the UI thread the result handler hides the
 * progress indicator and shows an alert for "inactive", "invalid" or an empty reply; any other
 * reply leaves the login screen, either for the category screen or back to the caller.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.fenrebex.daqu.market.R;
import com.fenrebex.daqu.market.app.CategoryActivity;
import com.fenrebex.daqu.market.app.LoginActivity;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Arrays;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Raw AsyncTask, so the Object-typed overrides below forward to the typed doInBackground and
 * showLoginResult.
 */
public class EmailLoginTask extends AsyncTask {
    /**
     * Raw server reply, set on the background thread and read in showLoginResult; null means there
     * was no usable answer.
     */
    private String response;
    final LoginActivity activity;
    String email, password;

    public EmailLoginTask(LoginActivity activity) {
        this.activity = activity;

        email = LoginActivity.getEmailEdit(activity).getText().toString();
        password = LoginActivity.getPasswordEdit(activity).getText().toString();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before the background work; showLoginResult hides this indicator
        // again.
        LoginActivity.showProgress(activity);
    }

    protected Void doInBackground(Uri... uri) {

        String emailAddress = LoginActivity.getEmailEdit(activity).getText().toString();
        String passwordText = LoginActivity.getPasswordEdit(activity).getText().toString();
        String fullUrl = ApiConstants.apiAddUrl + ApiConstants.loginAction + "&email=" + URLEncoder.encode(emailAddress);

        try {
            // The password goes only as a form field in the POST body, never in the URL.
            response = HttpUtils.postUrlContent(activity.getApplicationContext(), fullUrl,
                    Arrays.asList(new BasicNameValuePair("password", passwordText)));

            try {
                // A successful login parses as an array, while a bare "invalid" or "inactive"
                // throws JSONException here and is sorted out in the catch.
                JSONArray jArray = new JSONArray(response);

                // Only the first customer object is read; an empty array throws and lands in the
                // catch.
                JSONObject jObject = jArray.getJSONObject(0);

                //Reading customer details
                String customer_id 		= jObject.getString("customer_id");
                String firstname		= jObject.getString("firstname");
                String lastname			= jObject.getString("lastname");
                String email 			= jObject.getString("email");
                String telephone 		= jObject.getString("telephone");
                String city 			= jObject.getString("city");

                // Every getString above runs before this first write, so a reply missing any of
                // the six keys throws JSONException and no preference is changed; the ""+ prefix
                // turns each value into a String.
                LoginActivity.getPreferencesEditor(activity).putString("userID",""+customer_id);
                LoginActivity.getPreferencesEditor(activity).commit();

                LoginActivity.getPreferencesEditor(activity).putBoolean("logIn", true);
                LoginActivity.getPreferencesEditor(activity).commit();

                LoginActivity.getPreferencesEditor(activity).putString("userFirstName", ""+ firstname);
                LoginActivity.getPreferencesEditor(activity).commit();

                LoginActivity.getPreferencesEditor(activity).putString("userLastName", ""+ lastname);
                LoginActivity.getPreferencesEditor(activity).commit();

                LoginActivity.getPreferencesEditor(activity).putString("userEmail", ""+ email);
                LoginActivity.getPreferencesEditor(activity).commit();

                LoginActivity.getPreferencesEditor(activity).putString("phone", ""+ telephone);
                LoginActivity.getPreferencesEditor(activity).commit();

                LoginActivity.getPreferencesEditor(activity).putString("City", ""+ city);
                LoginActivity.getPreferencesEditor(activity).commit();

            } catch (JSONException e1) {
                e1.printStackTrace();
                // Only "invalid" and "inactive" are answers; any other text or an empty array is a failure.
                if (!response.equalsIgnoreCase("invalid") && !response.equalsIgnoreCase("inactive")) {
                    response = null;
                }
            }
        } catch (ClientProtocolException e) {
            // A network failure skips the assignment, so response stays null and showLoginResult
            // reports the server as not responding.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return  null;
    }

    /**
     * Called on the UI thread through onPostExecute; the progress indicator is hidden before any
     * alert or navigation.
     */
    protected void showLoginResult(Void v) {
        super.onPostExecute(v);
        LoginActivity.hideProgress(activity);
        // TextUtils.isEmpty treats both null and "" as no reply.
        if (!TextUtils.isEmpty(response)) {
            if (response.equalsIgnoreCase("invalid") || response.equalsIgnoreCase("inactive")) {
                if(response.equalsIgnoreCase("inactive")) {
                    String title = activity.getResources().getString(R.string.alert);
                    String message = activity.getResources().getString(R.string.inactive_email);
                    LoginActivity.showAlert(activity, title, message);
                }
                else if(response.equalsIgnoreCase("invalid")) {
                    String title = activity.getResources().getString(R.string.alert);
                    String message = activity.getResources().getString(R.string.incorrect_email_or_password);
                    LoginActivity.showAlert(activity, title, message);
                }
            }
            else {
                LoginActivity.getPreferences(activity).getString(LoginActivity.getLoginTag(activity), "");


                // Login type "normal" opens the category screen and finishes this one; any other
                // type returns RESULT_OK with an empty intent to the screen that started login for
                // a result.
                if(LoginActivity.getLoginType(activity).equalsIgnoreCase("normal")) {
                    Intent intent = new Intent(activity, CategoryActivity.class);
                    // clear the activities above the category screen
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                    activity.finish();
                }
                else {
                    Intent intent = new Intent();
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
            }
        } else {
            String title = activity.getResources().getString(R.string.alert);
            String message = activity.getResources().getString(R.string.server_not_responding);
            LoginActivity.showAlert(activity, title, message);
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        // The raw execute path hands over Object[]; copying it into a Uri[] lets the typed
        // overload run, and throws ArrayStoreException if any parameter is not a Uri.
        return doInBackground(Arrays.copyOf(params, params.length, Uri[].class));
    }

    @Override
    protected void onPostExecute(Object result) {
        // The background result is always null, cast back to Void for showLoginResult.
        showLoginResult((Void) result);
    }
}
