/*
 * OK handler for the no-shipping alert: it opens MyAccountActivity for a result with request code
 * 2, passing TYPE set to startActivityForResult.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.fenrebex.daqu.market.app.MyAccountActivity;

class OpenAccountListener implements DialogInterface.OnClickListener {
	final LoadShippingMethodsTask task;
	
	OpenAccountListener(LoadShippingMethodsTask task) {
		this.task = task;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(task.activity, MyAccountActivity.class);
		intent.putExtra("TYPE", "startActivityForResult");
		task.activity.startActivityForResult(intent, 2);
	}
}
