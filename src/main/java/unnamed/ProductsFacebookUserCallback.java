/*
 * Handles the Graph user response for a Facebook login started from CategoryProductsActivity. On
 * success it saves the user's name, id, email and profile link in the activity's preferences and
 * starts FacebookLoginTask; on error it shows a toast. Either way the progress dialog is dismissed
 * afterwards.
 */
package unnamed;

import android.widget.Toast;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphUser;
import com.fenrebex.daqu.market.app.CategoryProductsActivity;

public final class ProductsFacebookUserCallback implements Request.GraphUserCallback {
    final CategoryProductsActivity activity;
	public ProductsFacebookUserCallback(CategoryProductsActivity categoryProductsActivity,
			Session session) {
		this.activity=categoryProductsActivity;
		}

	public void onCompleted(GraphUser user, Response response) {
	    if (response.getError() == null) {
	        // set user data
	        CategoryProductsActivity.setFacebookUser(activity,user);
	        
	        String userId  =  user.getId(); 
	        
	        // Unlike the LoginActivity callback, this one writes the profile only to preferences,
	        // not to activity fields.
	        CategoryProductsActivity.getEditor(activity).putString("userFirstName", user.getFirstName());
	        CategoryProductsActivity.getEditor(activity).putString("userLastName", user.getLastName());
	        CategoryProductsActivity.getEditor(activity).putString("userFBID", userId);
	        
	        // optString yields "" when the profile carries no email.
	        String userEmail = user.getInnerJSONObject().optString("email");
	        CategoryProductsActivity.getEditor(activity).putString("userEmail", userEmail);
	        CategoryProductsActivity.getEditor(activity).putString("userProfileImage", user.getLink());
	        // The puts reach storage only with this commit, which runs before FacebookLoginTask is
	        // started.
	        CategoryProductsActivity.getEditor(activity).commit();
	        
	    	new FacebookLoginTask(activity).execute();
	    	
	    } else {
	        Toast.makeText(activity,
	                "Could not connect, please try again",
	                Toast.LENGTH_SHORT).show();
	    }
	    // Hide loading animation
	    CategoryProductsActivity.dismissProgress(activity);
	  }
}
