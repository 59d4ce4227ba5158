/*
 * Facebook session status callback for CategoryProductsActivity. Each status change stores the
 * session on the activity. When the session is open, it becomes the active session and an
 * asynchronous /me request is sent, answered through ProductsFacebookUserCallback.
 */
package unnamed;

import com.facebook.Request;
import com.facebook.Session;
import com.facebook.SessionState;
import com.fenrebex.daqu.market.app.CategoryProductsActivity;

public class FacebookSessionCallback implements Session.StatusCallback{

    final CategoryProductsActivity activity;

	public FacebookSessionCallback(CategoryProductsActivity activity) {
		this.activity=activity;
	}
	public void call(Session session, SessionState state,
			Exception exception) {
		
	       // The session is stored even when it is not open, so the activity holds the latest one.
	       CategoryProductsActivity.setFacebookSession(activity, session);
	        if (CategoryProductsActivity.getFacebookSession(activity).isOpened()) {
	            // make request to the /me API
	            Session.setActiveSession(CategoryProductsActivity.getFacebookSession(activity));
	            Request.newMeRequest(session, new ProductsFacebookUserCallback(activity,CategoryProductsActivity.getFacebookSession(activity))).executeAsync();
	        }	
	}
}
