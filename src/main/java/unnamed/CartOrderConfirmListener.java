package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.fenrebex.daqu.market.app.CartActivity;
import com.fenrebex.daqu.market.app.CategoryActivity;
import com.fenrebex.daqu.market.model.Product;

/**
 * Confirms the order: removes each cart product from the cart, then returns to the category screen.
 */
public class CartOrderConfirmListener implements DialogInterface.OnClickListener
{
	final CartActivity activity;
	
	public CartOrderConfirmListener(CartActivity _cart)
	{
		this.activity = _cart;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		
		for(int i = 0; i < CartActivity.getCartItems(this.activity).size(); i++)
		{
			Product product = (Product)CartActivity.getCartItems(this.activity).get(i);
			
			CartActivity.getCartStore(this.activity).removeCartItem(this.activity.getApplicationContext(), product.getProductId());
		}
		
		// go back to the category screen
		Intent categoryIntent = new Intent(this.activity, CategoryActivity.class);
		// CLEAR_TOP removes the screens above an existing category screen from the back stack.
		categoryIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		this.activity.startActivity(categoryIntent);
	} // onClick()
}
