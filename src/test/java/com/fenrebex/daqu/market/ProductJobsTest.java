package com.fenrebex.daqu.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.fenrebex.daqu.market.app.CategoryProductsActivity;
import com.fenrebex.daqu.market.app.ProductDetailActivity;
import com.fenrebex.daqu.market.model.Product;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppConstants;
import unnamed.Category;

@RunWith(RobolectricTestRunner.class)
public class ProductJobsTest extends AppTestBase {

	/** Taps the item at a position of a grid or list, as a finger would. */
	static void tapItem(AdapterView<?> view, int position) {
		view.performItemClick(view.getAdapter().getView(position, null, view), position, view.getAdapter().getItemId(position));
	}

	static void waitForItems(AdapterView<?> view) {
		waitUntil(() -> view.getAdapter() != null && view.getAdapter().getCount() > 0);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static String names(AdapterView<?> view) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < view.getAdapter().getCount(); i++) {
			Object item = view.getAdapter().getItem(i);
			out.append(out.length() > 0 ? "," : "").append(item instanceof Product ? ((Product) item).getProductId() : ((Category) item).getCategoryId());
		}
		return out.toString();
	}

	/** Home, then a tap on the category at a position of its grid. */
	static CategoryProductsActivity openCategory(Activity home, int position) {
		GridView categories = home.findViewById(R.id.gridView);
		waitForItems(categories);
		tapItem(categories, position);
		return next();
	}

	@Test
	public void categoryShowsItsSubCategoriesAndProductsAndASubCategoryOpensItsOwn() {
		CategoryProductsActivity category = openCategory(launch(), 0);
		GridView subs = category.findViewById(R.id.gridView);
		GridView products = category.findViewById(R.id.categoryProductGridView);
		waitForItems(products);
		assertEquals("Aplikasi & Permainan", text(category, R.id.title_header));
		assertEquals("21,22", names(subs));
		assertEquals("42,43,44,45", names(products));

		tapItem(subs, 1);
		CategoryProductsActivity tools = next();
		GridView toolProducts = tools.findViewById(R.id.categoryProductGridView);
		waitForItems(toolProducts);
		assertEquals("Alat", text(tools, R.id.title_header));
		assertEquals("", names(tools.findViewById(R.id.gridView)));
		assertEquals("44,45", names(toolProducts));
	}

	@Test
	public void aSecondVisitToACategoryShowsWhatTheServiceCached() {
		Activity home = launch();
		CategoryProductsActivity first = openCategory(home, 1);
		waitForItems(first.findViewById(R.id.categoryProductGridView));
		runStartedServices();
		File products = new File(app().getFilesDir(), "get_category_productsBuku30.txt");
		waitUntil(() -> products.length() > 0);
		first.findViewById(R.id.backButton).performClick();
		assertTrue(first.isFinishing());

		CategoryProductsActivity second = openCategory(home, 1);
		// Read from the cache while the screen is made: no request to wait for.
		assertEquals("31,32", names(second.findViewById(R.id.gridView)));
		assertEquals("46,47,48", names(second.findViewById(R.id.categoryProductGridView)));
	}
}
