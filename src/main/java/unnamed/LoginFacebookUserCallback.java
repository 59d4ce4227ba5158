/*
 * Handles the Graph user request made during Facebook login. On success it copies the user's name,
 * id, email and profile link into both the shared preferences and the LoginActivity fields, then
 * starts FacebookCustomerTask; on error it shows a toast. The progress dialog is hidden in either
 * case.
 */
package unnamed;

import android.net.Uri;
import android.widget.Toast;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphUser;
import com.fenrebex.daqu.market.app.LoginActivity;

public final class LoginFacebookUserCallback implements Request.GraphUserCallback {

    private Session session;
    final LoginActivity activity;

    public LoginFacebookUserCallback(LoginActivity activity, Session session) {
        this.activity = activity;
        this.session = session;
    }

    public void onCompleted(GraphUser user, Response response) {
        // A non-null error means there is no usable user, so nothing is stored.
        if (response.getError() == null) {
            LoginActivity.setFacebookUser(activity, user);
            String userId = user.getId();
            LoginActivity.getPreferencesEditor(activity).putString("userFirstName", user.getFirstName());
            LoginActivity.setUserFirstName(activity, user.getFirstName());
            LoginActivity.getPreferencesEditor(activity).putString("userLastName", user.getLastName());
            LoginActivity.setUserLastName(activity, user.getLastName());
            LoginActivity.getPreferencesEditor(activity).putString("userFBID",userId);
            LoginActivity.setUserFacebookId(activity, userId);
            // optString returns "" when the profile has no email, so the stored email is never
            // null.
            String email = user.getInnerJSONObject().optString("email");
            LoginActivity.getPreferencesEditor(activity).putString("userEmail",email);
            LoginActivity.setUserEmail(activity, email);
            LoginActivity.getPreferencesEditor(activity).putString("userProfileImage",user.getLink());
            // A single commit after all the puts writes the whole profile to storage at once.
            LoginActivity.getPreferencesEditor(activity).commit();

            FacebookCustomerTask fbCustomerTask = new FacebookCustomerTask(activity);
            fbCustomerTask.execute(new Uri[0]);
        }
        else {
            Toast.makeText(activity, "Could not connect, please try again", Toast.LENGTH_SHORT).show();
        }
        // Runs after both branches, so the dialog is hidden whether or not the request succeeded.
        LoginActivity.hideProgress(activity);
    }
}
