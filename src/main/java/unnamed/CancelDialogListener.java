/*
 * Click handler that cancels the dialog passed to its constructor when its view is tapped.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.fenrebex.daqu.market.app.ProductDetailActivity;

public class CancelDialogListener implements View.OnClickListener {
	final ProductDetailActivity activity;
	private final Dialog dialog;

	public CancelDialogListener(ProductDetailActivity activity,Dialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view) {
		// Uses cancel rather than dismiss, so any cancel listener registered on the dialog also
		// runs.
		dialog.cancel();
	}
}
