/*
 * Click handler for the search button that starts a server product load only when the search field
 * holds text. TextUtils.isEmpty does not trim, so a query of only spaces still triggers a load.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.fenrebex.daqu.market.app.CategoryProductsActivity;

public class SearchClickListener implements View.OnClickListener{
    final CategoryProductsActivity activity;
    public SearchClickListener(CategoryProductsActivity categoryProductsActivity) {
		this.activity=categoryProductsActivity;
	}
	public void onClick(View arg0) {
		if(!TextUtils.isEmpty(CategoryProductsActivity.getSearchEditText(activity).getText().toString()))
		{
			activity.loadProductsFromServer();
		}
	}
}
