/*
 * Fetches on the AsyncTask worker thread the subcategories and then the products of one category,
 * passing the id and name given at construction to both calls. The Uri parameters are ignored, and
 * the pre and post hooks do nothing beyond the base class. Results therefore reach the app only
 * through what the service itself does.
 */
package unnamed;

import android.net.Uri;
import android.os.AsyncTask;

import com.fenrebex.daqu.market.service.SaveSubCategoriesResponceService;

public class SaveSubCategoriesTask extends AsyncTask<Uri, Integer, Void> {
	final SaveSubCategoriesResponceService service;
	final String categoryId, categoryName;
	
	public SaveSubCategoriesTask(SaveSubCategoriesResponceService service, String categoryId, String categoryName) {
		this.service = service;
		this.categoryId = categoryId;
		this.categoryName = categoryName;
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
		this.service.fetchSubCategories(categoryId, categoryName);
		this.service.fetchCategoryProducts(categoryId, categoryName);
		
		return null;
	}
	
	protected void handlePostExecute(Void result) {
		super.onPostExecute(result);
	}
	
}
