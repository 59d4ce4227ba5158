/*
 * Opens the products screen for a tapped category, after recording that category as the activity's
 * selected category.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenrebex.daqu.market.app.CategoryActivity;
import com.fenrebex.daqu.market.app.CategoryProductsActivity;

public class CategoryItemClickListener implements AdapterView.OnItemClickListener
{
	final CategoryActivity activity;
	
	public CategoryItemClickListener(CategoryActivity _activity)
	{
		this.activity = _activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CategoryActivity.setSelectedCategory(this.activity, (Category) parent.getItemAtPosition(position));
		Intent productIntent = new Intent(this.activity, CategoryProductsActivity.class);
		// Both extras are read back from the selection stored just above, so that store has to
		// happen first; a list item that is not a Category fails the cast there.
		productIntent.putExtra(AppConstants.categoryIdLabel, CategoryActivity.getSelectedCategory(this.activity).getCategoryId());
		productIntent.putExtra(AppConstants.categoryNameLabel, CategoryActivity.getSelectedCategory(this.activity).getCategoryName());
		this.activity.startActivity(productIntent);
	}
}
