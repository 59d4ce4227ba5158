package com.fenrebex.daqu.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrebex.daqu.market.app.CategoryProductsActivity;
import com.fenrebex.daqu.market.app.ProductDetailActivity;
import com.fenrebex.daqu.market.model.Product;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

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

	/** Runs the main looper for a while, for what should not happen. */
	static void idleFor(long millis) {
		long end = System.currentTimeMillis() + millis;
		waitUntil(() -> System.currentTimeMillis() > end);
	}

	/** Opens the screen's search dialog and searches for the query; the dialog's result list. */
	static ListView search(Activity screen, String query) {
		screen.findViewById(R.id.searchButton).performClick();
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.searchEditText)).setText(query);
		dialog.findViewById(R.id.searchProductButton).performClick();
		ListView results = dialog.findViewById(R.id.searchListView);
		waitForItems(results);
		return results;
	}

	static String productId(Activity detail) {
		return detail.getIntent().getStringExtra(AppConstants.productIdLabel);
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

	@Test
	public void searchFromACategoryAProductAndTheImageScreenOpensTheProductFound() {
		CategoryProductsActivity category = openCategory(launch(), 0);
		category.findViewById(R.id.searchButton).performClick();
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.searchProductButton).performClick();
		idleFor(500);
		assertNull("an empty query searches nothing", ((ListView) dialog.findViewById(R.id.searchListView)).getAdapter());
		dialog.dismiss();

		ListView results = search(category, "tu");
		assertEquals("43,45", names(results));
		tapItem(results, 1);
		ProductDetailActivity photoTuner = next();
		assertEquals("45", productId(photoTuner));

		results = search(photoTuner, "to");
		assertEquals("45,48", names(results));
		tapItem(results, 1);
		ProductDetailActivity shortStories = next();
		assertEquals("48", productId(shortStories));
		waitUntil(() -> text(shortStories, R.id.productNameTextView).length() > 0);

		shortStories.findViewById(R.id.productImageView).performClick();
		Activity image = next();
		results = search(image, "st");
		assertEquals("43,48", names(results));
		tapItem(results, 0);
		ProductDetailActivity jungleQuest = next();
		assertEquals("43", productId(jungleQuest));
		waitUntil(() -> text(jungleQuest, R.id.productNameTextView).length() > 0);
		assertEquals("Petualangan Rimba", text(jungleQuest, R.id.productNameTextView));
	}
}
