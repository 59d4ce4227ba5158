/*
 * Signs a Facebook user in against the shop server in the background for CategoryProductsActivity.
 * The background step builds a URL from the Facebook user's first name, last name, email and id,
 * fetches it through HttpUtils, and parses the first object of the returned JSON array into
 * customer fields saved through the activity's editor. The reply, customer id and city are kept in
 * fields for the UI-thread step. A reply of "invalid" shows an error alert, and an empty or
 * cleared reply shows a server-not-responding alert. Otherwise the login flags are written again,
 * and MyAccountActivity opens when no city came back.
 */
package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.fenrebex.daqu.market.R;
import com.fenrebex.daqu.market.app.CategoryProductsActivity;
import com.fenrebex.daqu.market.app.MyAccountActivity;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookLoginTask extends AsyncTask<Uri, Integer, Void> {
    final  CategoryProductsActivity activity;
    /**
     * Raw server reply; onLoginResult chooses its outcome from this value.
     */
    private String response;
    /**
     * Customer id from the reply, saved again in onLoginResult.
     */
    private String customerId;
    /**
     * City from the reply; when it is empty after a successful login, the account screen is
     * opened.
     */
    private String city;

	public FacebookLoginTask(CategoryProductsActivity categoryProductsActivity) {
		this.activity=categoryProductsActivity;
	}

	@Override
    protected void onPreExecute() {
        super.onPreExecute();       
        // Show loading animation
        CategoryProductsActivity.showProgress(activity);
    }
    
    @Override
    protected Void doInBackground(Uri... params) {
        return loginInBackground(params);
    }

    protected Void loginInBackground(Uri... params) {
    	String url = null;
    	try {   

			// Each value is URL-encoded as UTF-8 so spaces and symbols survive in the query;
			// optString yields an empty string when the Facebook data has no email.
			url = ApiConstants.apiAddUrl + ApiConstants.facebookLoginAction
			+ "&first_name="+ URLEncoder.encode(CategoryProductsActivity.getFacebookUser(activity).getFirstName(),"UTF-8")
			+ "&last_name="+ URLEncoder.encode(CategoryProductsActivity.getFacebookUser(activity).getLastName(),"UTF-8")
			+ "&email="+ URLEncoder.encode(CategoryProductsActivity.getFacebookUser(activity).getInnerJSONObject().optString("email"),"UTF-8")
			+ "&fb_id="+ URLEncoder.encode(CategoryProductsActivity.getFacebookUser(activity).getId(),"UTF-8");
			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
    	try {    		
			response = HttpUtils.getUrlContent(activity.getApplicationContext(), url);
	    	// All six getString calls run before any preference is written, so a record missing
	    	// any key throws before anything is saved.
	    	JSONArray tempJSONArray = new JSONArray(response);
			JSONObject jsonObject = tempJSONArray.getJSONObject(0);
			customerId = jsonObject.getString("customer_id");
			String firstname = jsonObject.getString("firstname");
			String lastname = jsonObject.getString("lastname");
			String email = jsonObject.getString("email");
			String telephone = jsonObject.getString("telephone");
			city = jsonObject.getString("city");
			// Each put is followed by its own commit, so the keys are saved one by one; logIn is
			// written here and again in onLoginResult.
			CategoryProductsActivity.getEditor(activity).putString("userID", ""+ customerId);
			CategoryProductsActivity.getEditor(activity).commit();

			CategoryProductsActivity.getEditor(activity).putBoolean("logIn", true);
			CategoryProductsActivity.getEditor(activity).commit();

			CategoryProductsActivity.getEditor(activity).putString("userFirstName", ""+ firstname);
			CategoryProductsActivity.getEditor(activity).commit();
			
			CategoryProductsActivity.getEditor(activity).putString("userLastName", ""+ lastname);
			CategoryProductsActivity.getEditor(activity).commit();
			
			CategoryProductsActivity.getEditor(activity).putString("userEmail", ""+ email);
			CategoryProductsActivity.getEditor(activity).commit();
			
			CategoryProductsActivity.getEditor(activity).putString("phone", ""+ telephone);
			CategoryProductsActivity.getEditor(activity).commit();
			
			CategoryProductsActivity.getEditor(activity).putString("City", ""+ city);
			CategoryProductsActivity.getEditor(activity).commit();
		}catch (JSONException e) {			
			e.printStackTrace();
			// Only "invalid" is an answer; any other text or an empty array is a failure.
			if (!response.equalsIgnoreCase("invalid")) {
				response = null;
			}
		} catch (ClientProtocolException e) {
			// If getUrlContent throws, response keeps its initial null, which onLoginResult
			// reports as the server not responding.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
        return null;
    }
   
    /* (non-Javadoc)
     * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
     */
    @Override
    protected void onPostExecute(Void result) {
        onLoginResult(result);
    }
	   
    protected void onLoginResult(Void result) {
        super.onPostExecute(result);
        // Hide loading animation
        CategoryProductsActivity.dismissProgress(activity);
        // TextUtils.isEmpty treats both null and "" as empty, so a failed request and a cleared
        // parse failure share the server-not-responding branch.
        if(!TextUtils.isEmpty(response))
        {
        	if(response.equalsIgnoreCase("invalid"))
        	{
        		final String alertTitle = activity.getResources().getString(R.string.alert);
        		final String alertMessage = activity.getResources().getString(R.string.incorrect_email_or_password);
        		CategoryProductsActivity.showAlert(activity,alertTitle,alertMessage);
        	}
        	else
        	{      
        		// A fresh editor from the activity's preferences repeats the logIn and userID
        		// values already saved in the background step.
        		SharedPreferences.Editor prefsEditor = CategoryProductsActivity.getPreferences(activity).edit();
       			prefsEditor.putBoolean("logIn", true);        		
       			prefsEditor.putString("userID", customerId);
       			prefsEditor.commit();
       			
       			// With no city on record the account screen opens; otherwise the user stays on the
       			// current screen.
       			if(TextUtils.isEmpty(city)){
       				Intent intent = new Intent(activity, MyAccountActivity.class);
   	        		activity.startActivity(intent);
       			}
        	}
        }
        else
        {
    		final String alertTitle = activity.getResources().getString(R.string.alert);
    		final String alertMessage = activity.getResources().getString(R.string.server_not_responding);
    		CategoryProductsActivity.showAlert(activity,alertTitle,alertMessage);
        }
      
      }
    
}
