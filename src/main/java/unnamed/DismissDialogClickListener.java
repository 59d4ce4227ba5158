/*
 * Dialog button handler for the account screen that only dismisses the dialog it is attached to
 * and leaves the activity's state alone.
 */
package unnamed;

import android.content.DialogInterface;

import com.fenrebex.daqu.market.app.MyAccountActivity;

public class DismissDialogClickListener implements
		DialogInterface.OnClickListener {

	final MyAccountActivity activity;
	public DismissDialogClickListener(MyAccountActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
