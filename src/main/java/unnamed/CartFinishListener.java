/*
 * Dialog button handler that dismisses the dialog and then finishes the cart activity, closing the
 * cart screen.
 */
package unnamed;

import android.content.DialogInterface;

import com.fenrebex.daqu.market.app.CartActivity;

public class CartFinishListener implements DialogInterface.OnClickListener
{
	final CartActivity activity;
	
	public CartFinishListener(CartActivity _cart)
	{
		this.activity = _cart;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		this.activity.finish();
	} // onClick()
}
