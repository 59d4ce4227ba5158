/*
 * Loads a category's subcategories and products off the UI thread for CategoryProductsActivity. A
 * progress indicator is shown first and both fetch calls then run in the background. When the task
 * finishes, the fetched lists are read back from the activity and handed to its display methods.
 * The activity holds all fetched data; this task only orders the calls.
 */
package unnamed;

import android.net.Uri;
import android.os.AsyncTask;

import com.fenrebex.daqu.market.app.CategoryProductsActivity;

public class CategoryLoadTask extends AsyncTask<Uri, Integer, Void> {
    final CategoryProductsActivity activity;
	public CategoryLoadTask(CategoryProductsActivity categoryProductsActivity) {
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
        return loadCategory(params);
    }

    protected Void loadCategory(Uri... params) {
    	
        // Subcategories are fetched before products, both on the worker thread, so neither call
        // may touch views.
        activity.fetchSubCategories();
        activity.fetchCategoryProducts();
       
        return null;
    }
   
    /* (non-Javadoc)
     * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
     */
    @Override
    protected void onPostExecute(Void result) {
        onCategoryLoaded(result);
    }
	   
    protected void onCategoryLoaded(Void result) {
        // Runs on the UI thread after loadCategory returns, so the activity's views can be updated
        // here.
        super.onPostExecute(result);
        
        // Hide loading animation
        CategoryProductsActivity.dismissProgress(activity);
        
        // The lists are read from the activity rather than passed through the Void result, because
        // the fetch calls store their output there.
        activity.showSubCategories(CategoryProductsActivity.getSubCategories(activity));
        activity.showCategoryProducts(CategoryProductsActivity.getCategoryProducts(activity));

    }
}
