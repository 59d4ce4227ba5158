/*
 * Dismisses the dialog whose button was pressed, whichever button it was, leaving the login
 * activity itself unchanged.
 */
package unnamed;

import android.content.DialogInterface;

import com.fenrebex.daqu.market.app.LoginActivity;

public class LoginDismissListener implements DialogInterface.OnClickListener {
    final LoginActivity activity;

    public LoginDismissListener(LoginActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
