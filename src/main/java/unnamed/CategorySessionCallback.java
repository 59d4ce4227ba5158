/*
 * Facebook session status callback that makes each reported session the active one. Only when the
 * state is OPENED_TOKEN_UPDATED does it also ask the activity to request permissions.
 */
package unnamed;

import com.facebook.Session;
import com.facebook.SessionState;
import com.fenrebex.daqu.market.app.CategoryActivity;

public class CategorySessionCallback implements Session.StatusCallback
{
	final CategoryActivity activity;
	
	public CategorySessionCallback(CategoryActivity _activity)
	{
		super();
		this.activity = _activity;
	}

	@Override
	public void call(Session session, SessionState state, Exception exception) {
		Session.setActiveSession(session);
		if (state == SessionState.OPENED_TOKEN_UPDATED) {  
			this.activity.requestFacebookPermissions();
        } // if
	} // call()
}
