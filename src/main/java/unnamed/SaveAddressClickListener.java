/*
 * Dialog button handler that dismisses the dialog and finishes the account screen with RESULT_OK.
 * It returns the stored postcode and city as "postcode" and "city" extras to the activity that
 * started it for a result.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.fenrebex.daqu.market.app.MyAccountActivity;

public class SaveAddressClickListener implements
		DialogInterface.OnClickListener {
	
	final MyAccountActivity activity;

	public SaveAddressClickListener(MyAccountActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent = new Intent();
		// Reads the activity's stored postcode and city values, not the form fields that
		// SaveProfileTask reads.
		intent.putExtra("postcode", MyAccountActivity.getPostalCode(activity));
		intent.putExtra("city", MyAccountActivity.getCity(activity));
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}

}
