/*
 * Opens the product detail screen for the tapped grid item, from any activity that holds the grid.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenrebex.daqu.market.app.ProductDetailActivity;
import com.fenrebex.daqu.market.model.Product;

public class ProductGridClickListener implements AdapterView.OnItemClickListener{
    final Activity activity;
    public ProductGridClickListener(Activity activity) {
		this.activity=activity;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Every adapter item must be a Product, or this cast throws.
		Product item=(Product)parent.getItemAtPosition(position);
	    // Intent to invoke {@link ProductDetailActivity}
	    Intent productDetailIntent = new Intent(activity,ProductDetailActivity.class);
	    // The id goes under AppConstants.productIdLabel, the same key
	    // ProductDetailProductClickListener uses, so both paths open the detail screen alike.
	    productDetailIntent.putExtra(AppConstants.productIdLabel,item.getProductId()
	            );
	    activity.startActivity(productDetailIntent);
	}
}
