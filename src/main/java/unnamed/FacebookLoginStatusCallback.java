package unnamed;

import com.facebook.Request;
import com.facebook.Session;
import com.facebook.SessionState;
import com.fenrebex.daqu.market.app.LoginActivity;

public class FacebookLoginStatusCallback implements Session.StatusCallback {

    final LoginActivity activity;

    public FacebookLoginStatusCallback(LoginActivity activity) {
        this.activity = activity;
    }

    public void call(Session session, SessionState state, Exception exception) {
        LoginActivity.setFacebookSession(activity, session);
        //check whether Session is open or not
        if (LoginActivity.getFacebookSession(activity).isOpened()) {
            Session.setActiveSession(LoginActivity.getFacebookSession(activity));
            //If Session is open then send Request to retrieve data about the user and used for Callback
            Request.newMeRequest(session, new LoginFacebookUserCallback(activity, LoginActivity.getFacebookSession(activity))).executeAsync();
        }
    }
}
