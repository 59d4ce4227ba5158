/*
 * Runs the detail screen's product search on the worker thread between showing and dismissing
 * progress. It then puts the activity's search results into the search list through a new
 * ProductSearchAdapter.
 */
package unnamed;

import android.net.Uri;
import android.os.AsyncTask;

import com.fenrebex.daqu.market.app.ProductDetailActivity;

public class ProductDetailSearchTask extends AsyncTask<Uri, Void, Void> {
	
	final ProductDetailActivity activity;

	public ProductDetailSearchTask(ProductDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		ProductDetailActivity.showProgress(activity);
	}

	@Override
	protected Void doInBackground(Uri... uri) {
		activity.searchProducts();
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		ProductDetailActivity.dismissProgress(activity);
		// Each completed search replaces the list's adapter with one built from the latest
		// results.
		ProductSearchAdapter adapter = new ProductSearchAdapter(activity.getApplicationContext(),ProductDetailActivity
				.getSearchResults(activity));
		ProductDetailActivity.getSearchList(activity).setAdapter(adapter);
	}
}
