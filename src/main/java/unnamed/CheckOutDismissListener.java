/*
 * Dialog button handler for checkout that only closes the dialog, leaving the cart and the screen
 * unchanged.
 */
package unnamed;

import android.content.DialogInterface;

import com.fenrebex.daqu.market.app.CheckOutActivity;

public class CheckOutDismissListener implements DialogInterface.OnClickListener{
    final CheckOutActivity activity;
    public CheckOutDismissListener(CheckOutActivity activity) {
		this.activity=activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
