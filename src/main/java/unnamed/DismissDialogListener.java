/*
 * Dialog button handler for the registration screen that closes the dialog it belongs to and does
 * nothing else.
 */
package unnamed;

import android.content.DialogInterface;

import com.fenrebex.daqu.market.app.RegisterUserActivity;

public class DismissDialogListener implements DialogInterface.OnClickListener {
	final RegisterUserActivity activity;
	
	public DismissDialogListener(RegisterUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
