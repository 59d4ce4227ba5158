/*
 * Facebook session status callback for the category products screen. Every status change makes the
 * session the active one, and only a token update runs the activity's Facebook re-authorization.
 */
package unnamed;

import com.facebook.Session;
import com.facebook.SessionState;
import com.fenrebex.daqu.market.app.CategoryProductsActivity;

public class ProductsSessionCallback implements Session.StatusCallback {

    final CategoryProductsActivity activity;

    public ProductsSessionCallback(CategoryProductsActivity activity) {
        this.activity = activity;
    }

    public void call(Session session, SessionState state, Exception exception) {

        Session.setActiveSession(session);

        if (state == SessionState.OPENED_TOKEN_UPDATED ) {
            activity.reauthorizeFacebook();
        }
    }
}
