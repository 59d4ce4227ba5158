/*
 * Starts a search on the category activity when clicked, but only if the search input holds text.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.fenrebex.daqu.market.app.CategoryActivity;

public class CategorySearchClickListener implements View.OnClickListener
{
	final CategoryActivity activity;
	
	public CategorySearchClickListener(CategoryActivity _activity)
	{
		this.activity = _activity;
	}

	@Override
	public void onClick(View v) {
		// check if input is empty
		if(TextUtils.isEmpty(CategoryActivity.getSearchInput(this.activity).getText().toString()) == false)
		{
			// Only zero-length input is skipped; text made only of spaces still starts a search.
			this.activity.startSearch();
		}
	} // onClick()
}
