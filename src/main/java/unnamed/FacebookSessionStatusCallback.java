/*
 * Once the Facebook session is open, shows the login progress indicator, makes the session active
 * and asks asynchronously for the current user, whose reply goes to LoginFacebookUserCallback; any
 * other session state is ignored.
 */
package unnamed;

import com.facebook.Request;
import com.facebook.Session;
import com.facebook.SessionState;
import com.fenrebex.daqu.market.app.LoginActivity;

public class FacebookSessionStatusCallback implements Session.StatusCallback {

    final LoginActivity activity;

    private FacebookSessionStatusCallback(LoginActivity activity) {
        this.activity = activity;
    }

    /**
     * The second argument is ignored; this public constructor only forwards to the private one.
     */
    public FacebookSessionStatusCallback(LoginActivity activity, FacebookSessionStatusCallback marker) {
        this(activity);
    }

    public void call(Session session, SessionState state, Exception exception) {
        if (session.isOpened()) {
            LoginActivity.showProgress(activity);
            Session.setActiveSession(session);

            Request request = Request.newMeRequest(session, new LoginFacebookUserCallback(activity, session));
            request.executeAsync();
        }
    }
}
