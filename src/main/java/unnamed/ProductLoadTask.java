/*
 * Runs the activity's search fetch on a worker thread between showing and hiding the progress
 * indicator. It then binds the search results held by the activity to its search list through a
 * new ProductSearchAdapter.
 */
package unnamed;

import android.net.Uri;
import android.os.AsyncTask;

import com.fenrebex.daqu.market.app.CategoryProductsActivity;

public class ProductLoadTask extends AsyncTask<Uri, Integer, Void> {
    final CategoryProductsActivity activity;
	public ProductLoadTask(CategoryProductsActivity categoryProductsActivity) {
		this.activity=categoryProductsActivity;
	}

	@Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Show loading animation
        CategoryProductsActivity.showProgress(activity);
    }
    
    @Override
    protected Void doInBackground(Uri... params) {
        return loadProducts(params);
    }

    protected Void loadProducts(Uri... params) {
    	
		// The results are left on the activity and read back in onProductsLoaded, not returned
		// through the Void result.
		activity.fetchSearchResults();
    	   
        return null;
    }
   
    /* (non-Javadoc)
     * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
     */
    @Override
    protected void onPostExecute(Void result) {
        onProductsLoaded(result);
    }
	   
    protected void onProductsLoaded(Void result) {
        super.onPostExecute(result);
        // Hide loading animation
        CategoryProductsActivity.dismissProgress(activity);
        
        // A null result list leaves the list's current adapter in place, so earlier results stay
        // visible.
        if(CategoryProductsActivity.getSearchProducts(activity)!=null)
        {
        	final ProductSearchAdapter productSearchAdapter = new ProductSearchAdapter(
        			activity.getApplicationContext(),CategoryProductsActivity.getSearchProducts(activity));
        	CategoryProductsActivity.getSearchListView(activity).setAdapter(productSearchAdapter);	
        }		  
    }
}
