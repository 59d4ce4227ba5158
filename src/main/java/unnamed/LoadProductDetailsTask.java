/*
 * Loads a product detail screen in one background pass. The layout is hidden and progress shown.
 * The activity's four fetch methods then run in order on the worker thread. Afterwards progress is
 * dismissed, the layout revealed and the details bound. Each optional section (similar,
 * user-viewed, user-bought) is shown only when its list is non-null.
 */
package unnamed;

import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;

import com.fenrebex.daqu.market.app.ProductDetailActivity;

public class LoadProductDetailsTask extends AsyncTask<Uri, Void, Void> {
	
	final ProductDetailActivity activity;

	public LoadProductDetailsTask(ProductDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		ProductDetailActivity.getProductDetailLayout(activity).setVisibility(View.INVISIBLE);
		ProductDetailActivity.showProgress(activity);
	}

	@Override
	protected Void doInBackground(Uri... uri) {
		// The fetches run one after another, so the wait before anything is shown is the sum of
		// all four.
		activity.fetchProductDetail();
		activity.fetchSimilarProducts();
		activity.fetchUserViewedProducts();
		activity.fetchUserBuyedProducts();
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		ProductDetailActivity.dismissProgress(activity);
		ProductDetailActivity.getProductDetailLayout(activity).setVisibility(View.VISIBLE);
		activity.bindProductDetails();
		if (ProductDetailActivity.getSimilarProducts(activity) != null) {
			activity.showSimilarProducts();
		}

		if (ProductDetailActivity.getUserViewedProducts(activity) != null) {
			activity.showUserViewedProducts();
		}
		if (ProductDetailActivity.getUserBuyedProducts(activity) != null) {
			activity.showUserBuyedProducts();
		}
	}
}
