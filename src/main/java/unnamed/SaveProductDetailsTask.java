/*
 * Fetches on the AsyncTask worker thread the details of one product, then its similar, viewed and
 * bought products, all for the product id given at construction. Each call starts only after the
 * previous one returns. The Uri parameters are ignored, and the post-execute hook only calls the
 * base class.
 */
package unnamed;

import android.net.Uri;
import android.os.AsyncTask;

import com.fenrebex.daqu.market.service.SaveProductDetailResponcesService;

public class SaveProductDetailsTask extends AsyncTask<Uri, Integer, Void> {
	final SaveProductDetailResponcesService service;
	final String productId;
	
	public SaveProductDetailsTask(SaveProductDetailResponcesService service, String productId) {
		this.service = service;
		this.productId = productId;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Void doInBackground(Uri... params) {
	
		return runInBackground(params);
	}
	
	@Override
	protected void onPostExecute(Void result) {
		
		handlePostExecute(result);
	
	}
	
	protected Void runInBackground(Uri... params) {
		this.service.fetchProductDetail(productId);
		this.service.fetchSimilarProducts(productId);
		this.service.fetchViewedProducts(productId);
		this.service.fetchBoughtProducts(productId);		
		
		return null;
	}
	
	protected void handlePostExecute(Void result) {
		super.onPostExecute(result);
	}
	
}
