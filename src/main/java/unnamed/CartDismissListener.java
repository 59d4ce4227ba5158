/*
 * Dialog button handler that only dismisses the dialog it is attached to; the cart screen stays
 * open.
 */
package unnamed;

import android.content.DialogInterface;

import com.fenrebex.daqu.market.app.CartActivity;

public class CartDismissListener implements DialogInterface.OnClickListener
{
	final CartActivity activity;
	
	public CartDismissListener(CartActivity _cart)
	{
		this.activity = _cart;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	} // onClick()
}
