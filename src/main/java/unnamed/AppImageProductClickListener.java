/*
 * Handles a tap on a product in a list shown inside a dialog: it closes the dialog, then opens the
 * product detail screen for the tapped product.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenrebex.daqu.market.app.AppImageActivity;
import com.fenrebex.daqu.market.app.ProductDetailActivity;
import com.fenrebex.daqu.market.model.Product;

public class AppImageProductClickListener implements AdapterView.OnItemClickListener
{
	final AppImageActivity activity;
	private final Dialog dialog;
	
	public AppImageProductClickListener(AppImageActivity _appImage, Dialog _dialog)
	{
		this.activity = _appImage;
		this.dialog = _dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		this.dialog.dismiss();
		
		// get selected product
		Product product = (Product)parent.getItemAtPosition(position);
		Intent productDetailIntent = new Intent(this.activity, ProductDetailActivity.class);
		// The detail screen receives only the product ID, under the shared key from AppConstants,
		// so the receiving screen has to read it back with that same key.
		productDetailIntent.putExtra(AppConstants.productIdLabel, product.getProductId());
		this.activity.startActivity(productDetailIntent);
	} // onItemClick()
}
