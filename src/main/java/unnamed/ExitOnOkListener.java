/*
 * Dialog button handler that closes the dialog and then finishes the registration activity, ending
 * that screen.
 */
package unnamed;

import android.content.DialogInterface;

import com.fenrebex.daqu.market.app.RegisterUserActivity;

public class ExitOnOkListener implements DialogInterface.OnClickListener {
	final RegisterUserActivity activity;
	
	public ExitOnOkListener(RegisterUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
