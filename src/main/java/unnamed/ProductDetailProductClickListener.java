/*
 * Item handler for product lists shown in a dialog on the detail screen. It dismisses the dialog,
 * reads the tapped Product and starts a new ProductDetailActivity for it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenrebex.daqu.market.app.ProductDetailActivity;
import com.fenrebex.daqu.market.model.Product;

public class ProductDetailProductClickListener implements AdapterView.OnItemClickListener {
		final ProductDetailActivity activity;
		private final Dialog dialog;
		public ProductDetailProductClickListener(ProductDetailActivity activity,Dialog dialog){
			this.activity = activity;
			this.dialog = dialog;
		}
		
		@Override
		public void onItemClick(AdapterView parent, View view, int position,
				long id) {
			dialog.dismiss();
			// The cast assumes the list's adapter holds Product items.
			Product product = (Product) parent
					.getItemAtPosition(position);
			Intent intent = new Intent(activity,
					ProductDetailActivity.class);
			// The product id is passed under the extra key that the detail screen reads.
			intent.putExtra(AppConstants.productIdLabel,
					product.getProductId());
			activity.startActivity(intent);
		}
}
