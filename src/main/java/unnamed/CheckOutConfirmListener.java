/*
 * Handles the confirm button of a checkout dialog. It closes the dialog and removes the listed
 * cart products from the cart manager by product id. It then returns to CategoryActivity.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.fenrebex.daqu.market.app.CategoryActivity;
import com.fenrebex.daqu.market.app.CheckOutActivity;
import com.fenrebex.daqu.market.model.Product;

public class CheckOutConfirmListener implements DialogInterface.OnClickListener{
    final CheckOutActivity activity;
    public CheckOutConfirmListener(CheckOutActivity activity) {
		this.activity=activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		for(int i=0; i< CheckOutActivity.getCartItems(activity).size(); i++){
			final Product product = (Product) CheckOutActivity.getCartItems(activity).get(i);
			// Remove from Cart
			CheckOutActivity.getCartManager(activity).removeCartItem(
			activity.getApplicationContext(), product.getProductId());
		}	
		final Intent categoryActivityIntent = new Intent(activity,CategoryActivity.class); 
		// FLAG_ACTIVITY_CLEAR_TOP brings an existing CategoryActivity in the task to the front and
		// finishes the activities above it, including this checkout screen.
		categoryActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(categoryActivityIntent);
	}
}
