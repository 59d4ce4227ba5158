/*
 * Drives the app's start-up paths under Robolectric against the shop server replacement reached
 * through the inherited server field: the home screen's category grid and product rows, opening a
 * category and two products, the background cache of home data, push registration, a push
 * notification, and search from home. Each test starts from launch() and polls with waitUntil for
 * work done off the main thread before it asserts. The rename test changes the server's shared
 * data and restores it in a finally block, so later tests still see the seeded names.
 */
package com.fenrebex.daqu.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.fenrebex.daqu.market.app.CategoryActivity;
import com.fenrebex.daqu.market.app.CategoryProductsActivity;
import com.fenrebex.daqu.market.app.ProductDetailActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppConstants;
import unnamed.Category;

@RunWith(RobolectricTestRunner.class)
public class StartJobsTest extends AppTestBase {

	/**
	 * Waits until the grid holds exactly two categories, so callers can index items 0 and 1
	 * without racing the load.
	 */
	private static GridView categoriesOf(Activity home) {
		GridView categories = home.findViewById(R.id.gridView);
		waitUntil(() -> categories.getAdapter() != null && categories.getAdapter().getCount() == 2);
		return categories;
	}

	@Test
	public void startShowsHomeWithServerCategoriesAndProducts() {
		Activity home = launch();
		assertTrue(home instanceof CategoryActivity);
		GridView categories = categoriesOf(home);
		// Item 1 is the second top-level category in the server's order, id "30".
		assertEquals("30", ((Category) categories.getAdapter().getItem(1)).getCategoryId());
		GridView latest = home.findViewById(R.id.latestProductGridView);
		GridView featured = home.findViewById(R.id.featuredProductGridView);
		// The server's latest list is unfiltered, so the row shows every product it has.
		assertEquals(server.products.size(), latest.getAdapter().getCount());
		assertEquals(3, featured.getAdapter().getCount());

		// The click is checked through the recorded start intent: the target class and the
		// category id extra.
		shadowOf(categories).performItemClick(1);
		Intent opened = shadowOf(app()).getNextStartedActivity();
		assertEquals(CategoryProductsActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("30", opened.getStringExtra(AppConstants.categoryIdLabel));

		// Latest is newest first (48, 43, ...); featured is 42, 44, 46.
		ProductJobsTest.tapItem(latest, 1);
		// The detail screen is checked by its name and price-button texts, joined with "|".
		ProductDetailActivity jungleQuest = ProductJobsTest.waitForProduct(next());
		assertEquals("Petualangan Rimba|Rp25,000 | Buy", ProductJobsTest.texts(jungleQuest, R.id.productNameTextView, R.id.priceButton));
		ProductJobsTest.tapItem(featured, 2);
		ProductDetailActivity quietRiver = ProductJobsTest.waitForProduct(next());
		assertEquals("Sungai yang Tenang|Rp75,000 | Buy", ProductJobsTest.texts(quietRiver, R.id.productNameTextView, R.id.priceButton));
	}

	@Test
	public void homeDataIsCachedInTheBackgroundAndReadFromTheCache() {
		Activity home = launch();
		categoriesOf(home);
		// The home screen's started service writes the cache; a non-empty featured-products file
		// shows it has finished.
		runStartedServices();
		File cache = new File(app().getFilesDir(), "get_featured_products.txt");
		waitUntil(() -> cache.length() > 0);

		// Renaming category 30 on the server while the fresh activity still shows "Buku" proves
		// that the names came from the cache, not from the server.
		ShopServerCategoryName books = new ShopServerCategoryName("30", "Renamed");
		try {
			CategoryActivity again = org.robolectric.Robolectric.buildActivity(CategoryActivity.class).setup().get();
			GridView categories = categoriesOf(again);
			assertEquals("Buku", ((Category) categories.getAdapter().getItem(1)).getCategoryName());
		} finally {
			// The server object is static and shared, so the old name must come back even if the
			// assertion fails.
			books.restore();
		}
	}

	@Test
	public void deviceRegistersForPushAndTheServerGetsTheId() {
		launch();
		// Registration ends when a non-empty id is saved in the "myPref" preferences.
		waitUntil(() -> app().getSharedPreferences("myPref", 0).getString("registrationId", "").length() > 0);
		String id = app().getSharedPreferences("myPref", 0).getString("registrationId", "");
		// The server files the push id under the request's user_id, which reads as the empty key
		// when the request carries none.
		waitUntil(() -> id.equals(server.gcmIds.get("")));
	}

	@Test
	public void pushMessagePostsNotificationThatOpensHome() {
		Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app().getPackageName());
		push.putExtra("message", "New apps this week");
		app().sendBroadcast(push);
		// The receiver hands its work to a service; the test waits until that service is started,
		// then runs it.
		waitUntil(() -> shadowOf(app()).peekNextStartedService() != null);
		runStartedServices();
		NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		waitUntil(() -> shadowOf(manager).getNotification(1) != null);
		Notification notification = shadowOf(manager).getNotification(1);
		assertEquals("New apps this week", notification.extras.getString(Notification.EXTRA_TEXT));
		// The notification's content intent must open the home screen.
		Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(CategoryActivity.class.getName(), tap.getComponent().getClassName());
	}

	@Test
	public void searchFromHomeOpensTheProduct() {
		Activity home = launch();
		home.findViewById(R.id.searchButton).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView results = dialog.findViewById(R.id.searchListView);

		dialog.findViewById(R.id.searchProductButton).performClick();
		// With an empty query, nothing is searched, so even after the main looper runs, the list
		// gets no adapter.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertNull(results.getAdapter());

		((EditText) dialog.findViewById(R.id.searchEditText)).setText("rider");
		dialog.findViewById(R.id.searchProductButton).performClick();
		waitUntil(() -> results.getAdapter() != null);
		assertEquals(1, results.getAdapter().getCount());
		shadowOf(results).performItemClick(0);
		assertFalse(dialog.isShowing());
		Intent opened = shadowOf(app()).getNextStartedActivity();
		assertEquals(ProductDetailActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("42", opened.getStringExtra(AppConstants.productIdLabel));
	}

	/** Renames a category on the server for one test. */
	private static final class ShopServerCategoryName {
		/**
		 * The server's live category object; old keeps its name for restore.
		 */
		private final shopserver.ShopServer.Category category;
		private final String old;

		/**
		 * Only nameId changes, because the server returns it unless language_id is "1". An unknown
		 * id makes category null, so the next line throws.
		 */
		ShopServerCategoryName(String id, String name) {
			category = server.categories.get(id);
			old = category.nameId;
			category.nameId = name;
		}

		void restore() {
			category.nameId = old;
		}
	}
}
