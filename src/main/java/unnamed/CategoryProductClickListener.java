/*
 * Handles a tap on a product in a list shown inside a dialog: it closes the dialog, then opens the
 * product detail screen for the tapped product.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenrebex.daqu.market.app.CategoryActivity;
import com.fenrebex.daqu.market.app.ProductDetailActivity;
import com.fenrebex.daqu.market.model.Product;

public class CategoryProductClickListener implements AdapterView.OnItemClickListener
{
	final CategoryActivity activity;
	private final Dialog dialog;
	
	public CategoryProductClickListener(CategoryActivity _activity, Dialog _dialog)
	{
		this.activity = _activity;
		this.dialog = _dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		this.dialog.dismiss();
		
		// get selected product
		Product product = (Product)parent.getItemAtPosition(position);
		Intent productDetailIntent = new Intent(this.activity, ProductDetailActivity.class);
		// Only the product ID travels to the detail screen, under the shared key from
		// AppConstants, which the receiver has to use to read it back.
		productDetailIntent.putExtra(AppConstants.productIdLabel, product.getProductId());
		this.activity.startActivity(productDetailIntent);
	} // onItemClick()
}
