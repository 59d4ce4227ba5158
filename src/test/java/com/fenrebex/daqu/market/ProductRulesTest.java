/*
 * Checks rules the product and category screens depend on: rupiah price formatting, review and
 * release date formatting on the detail screen, what screens show from their caches with no
 * network, and that a cached product matches the downloaded one field by field. It reuses
 * `ProductJobsTest`'s helpers and the same pattern of running started services and then waiting
 * for their cache files.
 */
package com.fenrebex.daqu.market;

import static com.fenrebex.daqu.market.ProductJobsTest.names;
import static com.fenrebex.daqu.market.ProductJobsTest.openCategory;
import static com.fenrebex.daqu.market.ProductJobsTest.openProduct;
import static com.fenrebex.daqu.market.ProductJobsTest.text;
import static com.fenrebex.daqu.market.ProductJobsTest.waitForItems;
import static com.fenrebex.daqu.market.ProductJobsTest.waitForProduct;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.view.View;

import com.fenrebex.daqu.market.app.CategoryProductsActivity;
import com.fenrebex.daqu.market.app.ProductDetailActivity;
import com.fenrebex.daqu.market.model.Product;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.PriceFormatter;

/** The rules that the category and product jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class ProductRulesTest extends AppTestBase {

	static void waitForFile(String name) {
		File file = new File(app().getFilesDir(), name);
		// A file that exists but is still empty does not count; only a non-empty file ends the
		// wait.
		waitUntil(() -> file.length() > 0);
	}

	@Test
	public void pricesAreRupiahsGroupedByThousandsAndNothingOrLessIsFree() {
		PriceFormatter prices = new PriceFormatter(app());
		String free = app().getString(R.string.gratis);
		// Prices take an "Rp" prefix and comma thousands grouping. For example, 1250000 becomes
		// "Rp1,250,000".
		assertEquals("Rp0|Rp25,000|Rp1,250,000", prices.formatPrice(0) + "|" + prices.formatPrice(25000) + "|" + prices.formatPrice(1250000));
		// Zero and negative amounts both give the free label, while positive ones are formatted as
		// prices.
		assertEquals(free + "|" + free + "|Rp15,000", prices.formatPriceOrFree(0) + "|" + prices.formatPriceOrFree(-1) + "|" + prices.formatPriceOrFree(15000));
	}

	@Test
	public void theDetailScreenShowsAReviewsDayAndAReleasesMonthWhateverTheHour() {
		ProductDetailActivity detail = waitForProduct(openProduct("48"));
		// The time of day is dropped: midnight, noon and 23:59:59 on the same date all give
		// 02/03/2014.
		assertEquals("02/03/2014|02/03/2014|02/03/2014", detail.formatReviewDate("2014-03-02 00:00:00") + "|"
				+ detail.formatReviewDate("2014-03-02 12:30:00") + "|" + detail.formatReviewDate("2014-03-02 23:59:59"));
		// Release dates keep only the month name and year, even on the last second of a month.
		assertEquals("September 2013|December 2013", detail.formatReleaseDate("2013-09-05 09:00:00") + "|"
				+ detail.formatReleaseDate("2013-12-31 23:59:59"));
	}

	@Test
	public void offlineTheScreensShowOnlyWhatTheirCachesHold() {
		Activity home = launch();
		waitForItems(openCategory(home, 1).findViewById(R.id.categoryProductGridView));
		waitForProduct(openProduct("46"));
		runStartedServices();
		waitForFile("get_category_productsBuku30.txt");
		waitForFile("user_buyed_products_of46.txt");
		// A null active network makes the app see no connection, so the screens can only read
		// their caches.
		shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);

		CategoryProductsActivity books = openCategory(home, 1);
		assertEquals("31,32", names(books.findViewById(R.id.gridView)));
		assertEquals("46,47,48", names(books.findViewById(R.id.categoryProductGridView)));
		assertEquals("Sungai yang Tenang", text(openProduct("46"), R.id.productNameTextView));
		// Product 47 was never opened, so it has no cache. Its screen stays unfilled and its
		// related strip hidden.
		ProductDetailActivity neverSeen = openProduct("47");
		assertEquals("", text(neverSeen, R.id.productNameTextView));
		assertEquals(View.GONE, neverSeen.findViewById(R.id.similarProductLayout1).getVisibility());
	}

	@Test
	public void aProductReadFromTheCacheHoldsWhatItsDownloadHeld() {
		ProductDetailActivity fetched = waitForProduct(openProduct("46"));
		runStartedServices();
		waitForFile("user_buyed_products_of46.txt");
		ProductDetailActivity cached = openProduct("46");
		// Both products are taken from the detail screens and compared as one joined string of
		// fields.
		assertEquals(fields(ProductDetailActivity.getProduct(fetched)), fields(ProductDetailActivity.getProduct(cached)));
	}

	static String fields(Product p) {
		// `String.join` writes a null field as "null", so a field missing in both products still
		// compares equal. Reviews are compared only by count.
		return String.join("|", p.getProductId(), p.getProductName(), p.getProductPrice(), p.getProductImage(), p.getProductCategoryName(),
				p.getProductShipping(), p.getProductDescription(), p.getProductRewardPoints(), p.getProductReleaseDate(),
				p.getNoOfProductBuyers(), p.getProductPublisher(), String.valueOf(p.getReviews().size()));
	}
}
