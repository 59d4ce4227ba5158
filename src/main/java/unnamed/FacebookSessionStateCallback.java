/*
 * Facebook session status callback that acts only on an open session. It shows the activity's
 * progress indicator, makes the session active and sends an asynchronous /me request answered
 * through ProductsFacebookUserCallback; other states are ignored.
 */
package unnamed;

import com.facebook.Request;
import com.facebook.Session;
import com.facebook.SessionState;
import com.fenrebex.daqu.market.app.CategoryProductsActivity;

public class FacebookSessionStateCallback implements Session.StatusCallback{
    final CategoryProductsActivity activity;
	private FacebookSessionStateCallback(CategoryProductsActivity categoryProductsActivity) {
		this.activity=categoryProductsActivity;
	}

	/**
	 * This is the only public constructor; its second argument is never read.
	 */
	public FacebookSessionStateCallback(CategoryProductsActivity categoryProductsActivity, FacebookSessionStateCallback ignored) {
		this(categoryProductsActivity);
	}

	public void call(Session session, SessionState state,Exception exception) 
	{
	    if (session.isOpened()) {
	    	CategoryProductsActivity.showProgress(activity);
	        Session.setActiveSession(session);
	        // make request to the /me API
	        Request.newMeRequest(session,new ProductsFacebookUserCallback(activity,session)).executeAsync();        
	     }
	  }
}
