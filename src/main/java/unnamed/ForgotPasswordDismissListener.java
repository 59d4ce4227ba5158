/*
 * Dismisses the dialog whose button was pressed, whichever button it was; the which argument is
 * not checked.
 */
package unnamed;

import android.content.DialogInterface;

import com.fenrebex.daqu.market.app.ForgotPasswordActivity;

public class ForgotPasswordDismissListener implements DialogInterface.OnClickListener{
    final ForgotPasswordActivity activity;

    public ForgotPasswordDismissListener(ForgotPasswordActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
