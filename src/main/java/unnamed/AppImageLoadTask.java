package unnamed;

import android.net.Uri;
import android.os.AsyncTask;

import com.fenrebex.daqu.market.app.AppImageActivity;

/**
 * Fetches search results off the main thread, then binds them to the activity's list with a
 * progress indicator shown around the fetch.
 */
public class AppImageLoadTask extends AsyncTask<Uri, Void, Void>
{
	final AppImageActivity activity;
	
	public AppImageLoadTask(AppImageActivity _appImage)
	{
		super();
		this.activity = _appImage;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		AppImageActivity.showProgress(this.activity);
	}

	@Override
	protected Void doInBackground(Uri... params) {
		// Runs on a worker thread, so searchProducts must not touch views.
		this.activity.searchProducts();
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		
		// show results
		this.showResults(result);
	} // onPostExecute()
	
	/**
	 * method to show search results
	 * @param result
	 */
	protected void showResults(Void result)
	{
		// Runs on the main thread after the fetch. The adapter gets the application context, so
		// rows do not hold on to the activity.
		AppImageActivity.hideProgress(this.activity);
		
		ProductSearchAdapter searchAdapter = new ProductSearchAdapter(this.activity.getApplicationContext(), AppImageActivity.getSearchResults(this.activity));
		AppImageActivity.getSearchListView(this.activity).setAdapter(searchAdapter);
	} // showResults()
}
