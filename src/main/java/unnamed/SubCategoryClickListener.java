/*
 * Item-click handler for a category list. The tapped item becomes the activity's selected
 * category, and a new category products screen is started for it.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenrebex.daqu.market.app.CategoryProductsActivity;

/**
 * Opens the product list of the tapped sub-category, passing its id and name.
 */
public class SubCategoryClickListener implements AdapterView.OnItemClickListener
{
	final CategoryProductsActivity activity;
	
	public SubCategoryClickListener(CategoryProductsActivity _activity)
	{
		this.activity = _activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The selected category is stored before the two reads below. The adapter's items must be
		// Category objects, or the cast fails.
		CategoryProductsActivity.setSelectedCategory(this.activity, (Category) parent.getItemAtPosition(position));
		Intent productIntent = new Intent(this.activity, CategoryProductsActivity.class);
		productIntent.putExtra(AppConstants.categoryIdLabel, CategoryProductsActivity.getSelectedCategory(this.activity).getCategoryId());
		productIntent.putExtra(AppConstants.categoryNameLabel, CategoryProductsActivity.getSelectedCategory(this.activity).getCategoryName());
		this.activity.startActivity(productIntent);
	}
}
