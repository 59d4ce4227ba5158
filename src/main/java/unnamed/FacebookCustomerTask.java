/*
 * Signs in or registers a customer from the activity's Facebook user on a background thread: first
 * and last name, email and Facebook id go URL-encoded into a GET query, and the reply is a JSON
 * array of customer details or a bare word. Details from the first element, address fields
 * included, are written through the activity's preferences editor one key at a time. On the UI
 * thread the handler alerts on "invalid" or an empty reply; otherwise it writes logIn and userID
 * again and opens the account screen when no postcode came back, or leaves the login screen as the
 * email login does.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.fenrebex.daqu.market.R;
import com.fenrebex.daqu.market.app.CategoryActivity;
import com.fenrebex.daqu.market.app.LoginActivity;
import com.fenrebex.daqu.market.app.MyAccountActivity;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Arrays;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookCustomerTask extends AsyncTask {

        final LoginActivity activity;
        /**
         * Raw reply; null after a network failure or after a non-JSON reply other than "invalid".
         */
        private String response;
        /**
         * customerId, city and postcode are filled in doInBackground and read later in
         * handleCustomerResult on the UI thread.
         */
        private String customerId;
        private String city;
        private String postcode;

    public FacebookCustomerTask(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
        protected void onPreExecute() {
            super.onPreExecute();
            LoginActivity.showProgress(activity);
        }

        protected Void doInBackground(Uri... uri) {

            String firstName = LoginActivity.getFacebookUser(activity).getFirstName();
            String lastName = LoginActivity.getFacebookUser(activity).getLastName();

            // Email is read from the raw user JSON with optString, which gives "" when the field
            // is absent; all four values use the default charset, so a first name "Ana Lu" is sent
            // as "Ana+Lu".
            String fullUrl = ApiConstants.apiAddUrl + ApiConstants.facebookLoginAction + "&first_name=" + URLEncoder.encode(firstName) + "&last_name=" + URLEncoder.encode(lastName) + "&email=" + URLEncoder.encode(LoginActivity.getFacebookUser(activity).getInnerJSONObject().optString("email")) + "&fb_id=" + URLEncoder.encode(LoginActivity.getFacebookUser(activity).getId());

            try {
                // Unlike the email login this is a GET, so every field travels in the URL.
                response = HttpUtils.getUrlContent(activity.getApplicationContext(),fullUrl);

                // A bare-word reply such as "invalid" throws JSONException here and is sorted out
                // in the catch.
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
                city 					= jObject.getString("city");
                postcode                = jObject.getString("postcode");
                String country_id 		= jObject.getString("country_id");
                String zone_id          = jObject.getString("zone_id");

                // All reads above come before the first preference write, so a missing key such as
                // zone_id throws and nothing is stored; customerId is kept for
                // handleCustomerResult, which writes it again.
                customerId = customer_id;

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

                LoginActivity.getPreferencesEditor(activity).putString("postcode", ""+ postcode);
                LoginActivity.getPreferencesEditor(activity).commit();

                LoginActivity.getPreferencesEditor(activity).putString("countryid", ""+country_id);
                LoginActivity.getPreferencesEditor(activity).commit();

                LoginActivity.getPreferencesEditor(activity).putString("zoneid", ""+zone_id);
                LoginActivity.getPreferencesEditor(activity).commit();

            } catch (JSONException e1) {
                e1.printStackTrace();
                // Only "invalid" is an answer; any other text or an empty array is a failure.
                if (!response.equalsIgnoreCase("invalid")) {
                    response = null;
                }
            } catch (ClientProtocolException e) {
                // On a network failure response is never assigned, so it stays null and the
                // handler shows the server-not-responding alert.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return  null;
        }

        /**
         * Called on the UI thread through onPostExecute; the progress indicator is hidden before
         * any alert or navigation.
         */
        protected void handleCustomerResult(Void v) {
            super.onPostExecute(v);
            LoginActivity.hideProgress(activity);
            if(!TextUtils.isEmpty(response)){
                if(response.equalsIgnoreCase("invalid")) {
                    String title = activity.getResources().getString(R.string.alert);
                    String message = activity.getResources().getString(R.string.incorrect_email_or_password);
                    LoginActivity.showAlert(activity, title, message);
                }
                else {
                    // A second editor from getPreferences rewrites logIn and userID under one
                    // commit, on top of the per-key commits already made in doInBackground.
                    SharedPreferences.Editor editor = LoginActivity.getPreferences(activity).edit();
                    editor.putBoolean("logIn", true);
                    editor.putString("userID", customerId);
                    editor.commit();

                    // A null or empty postcode opens the account screen; this path does not call
                    // finish, so the login screen stays on the back stack.
                    if (TextUtils.isEmpty(postcode)) {
                        Intent intent = new Intent(activity, MyAccountActivity.class);
                        activity.startActivity(intent);
                    }
                    else {
                        LoginActivity.getPreferences(activity).getString(LoginActivity.getLoginTag(activity), "");

                        // Login type "normal" opens the category screen with the screens above it
                        // cleared; any other type returns RESULT_OK to the screen that started
                        // login for a result.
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
                }
            }
            else
            {
                String title = activity.getResources().getString(R.string.alert);
                String message = activity.getResources().getString(R.string.server_not_responding);
                LoginActivity.showAlert(activity, title, message);
            }
        }

    @Override
    protected Object doInBackground(Object... params) {
        // Copies the raw Object[] into a Uri[] for the typed overload; a non-Uri parameter throws
        // ArrayStoreException.
        return doInBackground(Arrays.copyOf(params, params.length, Uri[].class));
    }

    @Override
    protected void onPostExecute(Object result) {
        // The background result is always null, cast back to Void.
        handleCustomerResult((Void) result);
    }
}
