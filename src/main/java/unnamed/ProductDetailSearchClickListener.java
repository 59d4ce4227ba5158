/*
 * Click handler that forwards any tap on its view to the activity's startSearch, ignoring which
 * view was tapped.
 */
package unnamed;

import android.view.View;

import com.fenrebex.daqu.market.app.ProductDetailActivity;

public class ProductDetailSearchClickListener
		implements android.view.View.OnClickListener {
	
	final ProductDetailActivity activity;
	public ProductDetailSearchClickListener(ProductDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.startSearch();
	}
}
