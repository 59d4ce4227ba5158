/*
 * Makes each reported Facebook session the active one, and only when the state is
 * OPENED_TOKEN_UPDATED has the login activity reauthorize; other states change nothing more.
 */
package unnamed;

import com.facebook.Session;
import com.facebook.SessionState;
import com.fenrebex.daqu.market.app.LoginActivity;

public class FacebookTokenCallback implements Session.StatusCallback {

    final LoginActivity activity;

    public FacebookTokenCallback(LoginActivity activity) {
        this.activity = activity;
    }

    public void call(Session session, SessionState state, Exception exception) {

        Session.setActiveSession(session);

        if (state == SessionState.OPENED_TOKEN_UPDATED ) {
            activity.reauthorizeFacebook();
        }
    }
}
