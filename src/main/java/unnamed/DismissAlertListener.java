/*
 * Dialog button handler for the shipping screen that closes the dialog it belongs to and does
 * nothing else.
 */
package unnamed;

import android.content.DialogInterface;

import com.fenrebex.daqu.market.app.ShippingActivity;

public class DismissAlertListener implements DialogInterface.OnClickListener {
	final ShippingActivity activity;
	
	public DismissAlertListener(ShippingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
