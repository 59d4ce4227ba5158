/*
 * View click handler that dismisses the dialog given at construction; because it calls dismiss and
 * not cancel, no cancel listener on the dialog runs.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.fenrebex.daqu.market.app.ProductDetailActivity;

public class DismissOnClickListener implements View.OnClickListener {

	final ProductDetailActivity activity;
	private final Dialog dialog;
	
	public DismissOnClickListener(ProductDetailActivity activity,Dialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
