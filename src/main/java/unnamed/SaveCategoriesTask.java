/*
 * Runs three fetches of the given service one after another on the AsyncTask worker thread:
 * categories, then latest products, then featured products. The Uri parameters are ignored. The
 * pre and post hooks only call the base class, so nothing is reported back on the main thread.
 */
package unnamed;

import android.net.Uri;
import android.os.AsyncTask;

import com.fenrebex.daqu.market.service.SaveCategoryResponcesService;

public class SaveCategoriesTask extends AsyncTask<Uri, Integer, Void> {
	final SaveCategoryResponcesService service;
	
	public SaveCategoriesTask(SaveCategoryResponcesService service) {
		this.service = service;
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
		this.service.fetchCategories();
		this.service.fetchLatestProducts();
		this.service.fetchFeaturedProducts();
		return null;
	}
	
	protected void handlePostExecute(Void result) {
		super.onPostExecute(result);
	}
	
}
