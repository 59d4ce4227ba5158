/*
 * Item-click handler for a product list shown in a dialog. It closes the dialog, takes the tapped
 * item as a Product, and opens ProductDetailActivity with the product id under
 * AppConstants.productIdLabel.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenrebex.daqu.market.app.CategoryProductsActivity;
import com.fenrebex.daqu.market.app.ProductDetailActivity;
import com.fenrebex.daqu.market.model.Product;

public class ProductDialogItemClickListener implements AdapterView.OnItemClickListener{
    final CategoryProductsActivity activity;
    private final Dialog dialog;
    public ProductDialogItemClickListener(CategoryProductsActivity activity,Dialog dialog) {
		this.activity=activity;
		this.dialog=dialog;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		dialog.dismiss();
		// The adapter must hold Product objects; the cast throws ClassCastException otherwise.
		Product item=(Product)parent.getItemAtPosition(position);
        // Intent to invoke {@link ProductDetailActivity}
        Intent productDetailIntent = new Intent(activity,ProductDetailActivity.class);
        productDetailIntent.putExtra(AppConstants.productIdLabel,item.getProductId()
                );
        activity.startActivity(productDetailIntent);		
	}
}
