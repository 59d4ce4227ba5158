/*
 * Alert button handler for ConfirmActivity that closes the dialog it belongs to, whichever button
 * was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.fenrebex.daqu.market.app.ConfirmActivity;

public class ConfirmAlertDismissListener implements DialogInterface.OnClickListener {

    final ConfirmActivity activity;

    public ConfirmAlertDismissListener(ConfirmActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
