/*
 * Drives the category, search, product-detail, full-size-image, favourite and share screens
 * against the test server, using Robolectric. The static helpers open screens, tap adapter items
 * and join displayed texts into compact strings such as "42,43" or "Rp0|…", so one assertion can
 * check many values; `ProductRulesTest` imports several of them. Caching tests first let a
 * screen's started services write their file into the app's files directory, then reopen the
 * screen and assert without waiting. Tests that change the shared server or the wishlist restore
 * or toggle back what they changed.
 */
package com.fenrebex.daqu.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fenrebex.daqu.market.app.CategoryProductsActivity;
import com.fenrebex.daqu.market.app.LoginActivity;
import com.fenrebex.daqu.market.app.ProductDetailActivity;
import com.fenrebex.daqu.market.model.Product;
import com.mopub.mobileads.MoPubView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import shopserver.ShopServer;

import unnamed.AppConstants;
import unnamed.Category;
import unnamed.WishlistStore;

@RunWith(RobolectricTestRunner.class)
public class ProductJobsTest extends AppTestBase {

	/** Taps the item at a position of a grid or list, as a finger would. */
	static void tapItem(AdapterView<?> view, int position) {
		// `performItemClick` needs a row view. The helper builds one from the adapter with no
		// recycled view and passes the adapter's item id, as a real tap would deliver it.
		view.performItemClick(view.getAdapter().getView(position, null, view), position, view.getAdapter().getItemId(position));
	}

	static void waitForItems(AdapterView<?> view) {
		// The wait needs both an adapter and at least one item, so a list that loads empty never
		// satisfies it.
		waitUntil(() -> view.getAdapter() != null && view.getAdapter().getCount() > 0);
	}

	static String text(Activity activity, int id) {
		// The id must name a TextView or a subclass such as a Button, or the cast throws.
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static String names(AdapterView<?> view) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < view.getAdapter().getCount(); i++) {
			Object item = view.getAdapter().getItem(i);
			// Products contribute their product id and categories their category id, joined by
			// commas. An empty adapter gives "", and an item of any other type throws
			// ClassCastException.
			out.append(out.length() > 0 ? "," : "").append(item instanceof Product ? ((Product) item).getProductId() : ((Category) item).getCategoryId());
		}
		return out.toString();
	}

	/** Runs the main looper for a while, for what should not happen. */
	static void idleFor(long millis) {
		// The deadline uses wall-clock time, so the polled condition becomes true only when the
		// time runs out. Whatever the app does meanwhile cannot end the wait early.
		long end = System.currentTimeMillis() + millis;
		waitUntil(() -> System.currentTimeMillis() > end);
	}

	/** Opens the screen's search dialog and searches for the query; the dialog's result list. */
	static ListView search(Activity screen, String query) {
		screen.findViewById(R.id.searchButton).performClick();
		// The search button has just shown this dialog, so it is the latest one.
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.searchEditText)).setText(query);
		dialog.findViewById(R.id.searchProductButton).performClick();
		ListView results = dialog.findViewById(R.id.searchListView);
		// The method returns only once the results list has an item, so a query with no hits keeps
		// the wait unsatisfied.
		waitForItems(results);
		return results;
	}

	static String productId(Activity detail) {
		// The product id is read back from the launching intent, which shows which product the app
		// chose to open.
		return detail.getIntent().getStringExtra(AppConstants.productIdLabel);
	}

	/** The detail screen of a product, as the app opens it. */
	static ProductDetailActivity openProduct(String id) {
		// The extra uses the same key that `productId` reads back.
		Intent intent = new Intent(app(), ProductDetailActivity.class).putExtra(AppConstants.productIdLabel, id);
		return Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
	}

	/** Waits for the product's download, which hides the product's layout while it runs. */
	static ProductDetailActivity waitForProduct(ProductDetailActivity detail) {
		View layout = detail.findViewById(R.id.productDetailLayout);
		// Visibility alone is not enough: the wait also needs the name text filled, to be sure the
		// downloaded product has been bound.
		waitUntil(() -> layout.getVisibility() == View.VISIBLE && text(detail, R.id.productNameTextView).length() > 0);
		return detail;
	}

	static String texts(Activity activity, int... ids) {
		StringBuilder out = new StringBuilder();
		for (int id : ids) {
			// Each text is trimmed before it is joined with "|". For example, a price button's
			// inner " | Buy" survives, but its outer spaces do not.
			out.append(out.length() > 0 ? "|" : "").append(text(activity, id).trim());
		}
		return out.toString();
	}

	/** Home, then a tap on the category at a position of its grid. */
	static CategoryProductsActivity openCategory(Activity home, int position) {
		// The categories grid on the home screen is filled asynchronously, so the helper waits for
		// it before tapping.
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

		// Position 1 is the second sub-category, id 22. Tapping it opens a new category screen for
		// that sub-category.
		tapItem(subs, 1);
		CategoryProductsActivity tools = next();
		GridView toolProducts = tools.findViewById(R.id.categoryProductGridView);
		waitForItems(toolProducts);
		assertEquals("Alat", text(tools, R.id.title_header));
		// A category with no sub-categories leaves its sub-category grid empty, which `names`
		// reports as "".
		assertEquals("", names(tools.findViewById(R.id.gridView)));
		assertEquals("44,45", names(toolProducts));
	}

	@Test
	public void aSecondVisitToACategoryShowsWhatTheServiceCached() {
		Activity home = launch();
		CategoryProductsActivity first = openCategory(home, 1);
		waitForItems(first.findViewById(R.id.categoryProductGridView));
		// Running the started services lets them write the category's cache file, which the next
		// check waits for.
		runStartedServices();
		File products = new File(app().getFilesDir(), "get_category_productsBuku30.txt");
		waitUntil(() -> products.length() > 0);
		first.findViewById(R.id.backButton).performClick();
		// The back button finishes the screen rather than leaving it in the stack.
		assertTrue(first.isFinishing());

		CategoryProductsActivity second = openCategory(home, 1);
		// Read from the cache while the screen is made: no request to wait for.
		assertEquals("31,32", names(second.findViewById(R.id.gridView)));
		assertEquals("46,47,48", names(second.findViewById(R.id.categoryProductGridView)));
	}

	@Test
	public void twoCategoriesOpenedTogetherAreEachCachedUnderTheirOwnId() {
		Activity home = launch();
		// Both categories load before their services run. The reopened category must then show its
		// own data, which shows that each category has a separate cache.
		waitForItems(openCategory(home, 1).findViewById(R.id.categoryProductGridView));
		waitForItems(openCategory(home, 0).findViewById(R.id.categoryProductGridView));
		runStartedServices();
		File books = new File(app().getFilesDir(), "get_category_productsBuku30.txt");
		waitUntil(() -> books.length() > 0);
		assertEquals("31,32", names(openCategory(home, 1).findViewById(R.id.gridView)));
		assertEquals("46,47,48", names(openCategory(home, 1).findViewById(R.id.categoryProductGridView)));
	}

	@Test
	public void searchFromACategoryAProductAndTheImageScreenOpensTheProductFound() {
		CategoryProductsActivity category = openCategory(launch(), 0);
		category.findViewById(R.id.searchButton).performClick();
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		// Tapping search with an empty field must not start a search.
		dialog.findViewById(R.id.searchProductButton).performClick();
		// Half a second gives any stray request time to fill the list before the null-adapter
		// check.
		idleFor(500);
		assertNull("an empty query searches nothing", ((ListView) dialog.findViewById(R.id.searchListView)).getAdapter());
		// The empty-query dialog is closed so that the next search opens a fresh dialog.
		dialog.dismiss();

		ListView results = search(category, "tu");
		// "tu" matches products 43 and 45, so row 1 is 45.
		assertEquals("43,45", names(results));
		tapItem(results, 1);
		ProductDetailActivity photoTuner = next();
		assertEquals("45", productId(photoTuner));

		// The search button also works from a product's detail screen, and later from the image
		// screen, with the same dialog.
		results = search(photoTuner, "to");
		assertEquals("45,48", names(results));
		tapItem(results, 1);
		ProductDetailActivity shortStories = next();
		assertEquals("48", productId(shortStories));
		waitForProduct(shortStories);

		shortStories.findViewById(R.id.productImageView).performClick();
		Activity image = next();
		results = search(image, "st");
		assertEquals("43,48", names(results));
		tapItem(results, 0);
		ProductDetailActivity jungleQuest = next();
		assertEquals("43", productId(jungleQuest));
		waitForProduct(jungleQuest);
		assertEquals("Petualangan Rimba", text(jungleQuest, R.id.productNameTextView));
	}

	@Test
	public void productDetailShowsTheProductItsLatestReviewRelatedStripsAndTheBanner() {
		CategoryProductsActivity category = openCategory(launch(), 0);
		GridView products = category.findViewById(R.id.categoryProductGridView);
		waitForItems(products);
		tapItem(products, 0);
		// Position 0 of the first category's products is product 42.
		ProductDetailActivity spaceRider = waitForProduct(next());
		ImageView image = spaceRider.findViewById(R.id.productImageView);
		// The server's placeholder image is 64 pixels wide.
		waitUntil(() -> image.getDrawable() != null && image.getDrawable().getIntrinsicWidth() == 64);
		assertEquals("Penjelajah Angkasa|Permainan|February 2014|Nusantara Games|17|Rp0|A free side-scrolling space game with ten levels.",
				texts(spaceRider, R.id.productNameTextView, R.id.categoryNameTextView, R.id.releaseDateTextView, R.id.publisherTextView,
						R.id.noOfBuyersTextView, R.id.priceButton, R.id.descriptionTextView));
		// A delta of 0 makes the rating comparison exact.
		assertEquals(4.5f, ((RatingBar) spaceRider.findViewById(R.id.ratingBar)).getRating(), 0);
		assertEquals("Budi Santoso|02/03/2014|Great fun, no ads.",
				texts(spaceRider, R.id.reviewerName, R.id.reviewDateTextView, R.id.reviewTextView));
		assertEquals(5f, ((RatingBar) spaceRider.findViewById(R.id.reviewRatingBar)).getRating(), 0);
		assertEquals("Petualangan Rimba|Rp25,000", texts(spaceRider, R.id.similarProductName1, R.id.similarProductPrice1));
		// With only one related product, the second slot of the strip is hidden.
		assertEquals(View.GONE, spaceRider.findViewById(R.id.similarProductLayout2).getVisibility());
		MoPubView banner = spaceRider.findViewById(R.id.adview);
		// The banner's first child carries the text "Ad" once the banner view has been filled.
		assertEquals("Ad", ((TextView) banner.getChildAt(0)).getText().toString());

		spaceRider.findViewById(R.id.similarProductLayout1).performClick();
		ProductDetailActivity jungleQuest = waitForProduct(next());
		// A priced product's button joins the formatted price with a buy label. The free product
		// above shows only "Rp0".
		assertEquals("Petualangan Rimba|Rp25,000 | Buy|25", texts(jungleQuest, R.id.productNameTextView, R.id.priceButton, R.id.rewardTextView));
		// A product with no reviews hides the review block.
		assertEquals(View.GONE, jungleQuest.findViewById(R.id.reviewLayout).getVisibility());
		// The viewed-products strip tags each slot with a product id. Here it holds 42, the
		// product opened just before this one.
		assertEquals("42", jungleQuest.findViewById(R.id.userViewedLayout1).getTag());
	}

	@Test
	public void seeMoreOfARelatedStripListsItAndOpensAProduct() {
		ProductDetailActivity dictionary = waitForProduct(openProduct("44"));
		dictionary.findViewById(R.id.similarProductSeeMoreButton).performClick();
		Activity similar = next();
		GridView grid = similar.findViewById(R.id.similarProductGridView);
		// Product 44's related strip has a single product, 45.
		assertEquals("45", names(grid));
		tapItem(grid, 0);
		ProductDetailActivity photoTuner = waitForProduct(next());
		assertEquals("Penyetel Foto", text(photoTuner, R.id.productNameTextView));
	}

	@Test
	public void allReviewsListsEveryReviewOfTheProduct() {
		ProductDetailActivity spaceRider = waitForProduct(openProduct("42"));
		spaceRider.findViewById(R.id.seeMoreReviewButton).performClick();
		Activity reviews = next();
		ListView list = reviews.findViewById(R.id.productReviewListView);
		// The list holds both of product 42's reviews. Row 1 is built directly from the adapter.
		assertEquals(2, list.getAdapter().getCount());
		View second = list.getAdapter().getView(1, null, list);
		assertEquals("Rina|Nice game, a bit short.", ((TextView) second.findViewById(R.id.reviewerName)).getText() + "|"
				+ ((TextView) second.findViewById(R.id.reviewTextView)).getText());
		assertEquals(4f, ((RatingBar) second.findViewById(R.id.reviewRatingBar)).getRating(), 0);
	}

	@Test
	public void aSecondVisitToAProductShowsWhatTheServiceCached() {
		waitForProduct(openProduct("46"));
		runStartedServices();
		// This is the cache file the detail screen's service writes for product 46.
		File bought = new File(app().getFilesDir(), "user_buyed_products_of46.txt");
		waitUntil(() -> bought.length() > 0);

		ProductDetailActivity second = openProduct("46");
		// Read from the cache while the screen is made: no request to wait for.
		assertEquals("Sungai yang Tenang|Rp75,000 | Buy|75", texts(second, R.id.productNameTextView, R.id.priceButton, R.id.rewardTextView));
		// The related slot's tag, 48, comes from the cache as well.
		assertEquals("48", second.findViewById(R.id.similarProductLayout1).getTag());
	}

	@Test
	public void twoProductsOpenedTogetherAreEachCachedUnderTheirOwnId() {
		waitForProduct(openProduct("46"));
		waitForProduct(openProduct("47"));
		runStartedServices();
		File river = new File(app().getFilesDir(), "user_buyed_products_of46.txt");
		File cooking = new File(app().getFilesDir(), "user_buyed_products_of47.txt");
		// Each product must have its own cache file. The reopened screens then show two different
		// names.
		waitUntil(() -> river.length() > 0 && cooking.length() > 0);
		assertEquals("Sungai yang Tenang|Masakan Rumahan", text(openProduct("46"), R.id.productNameTextView) + "|" + text(openProduct("47"), R.id.productNameTextView));
	}

	@Test
	public void aReviewGivenOnAProductShowsAsItsLatestAndTheServerHoldsIt() {
		// These preference keys are what the app reads to treat user 5 as signed in, so no login
		// screen is needed.
		app().getSharedPreferences("myPref", 0).edit().putBoolean("logIn", true).putString("userID", "5")
				.putString("userFirstName", "Budi").putString("userLastName", "Santoso").commit();
		ProductDetailActivity photoTuner = waitForProduct(openProduct("45"));
		assertEquals(View.GONE, photoTuner.findViewById(R.id.reviewLayout).getVisibility());
		photoTuner.findViewById(R.id.setReviewLayout).performClick();
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		((RatingBar) dialog.findViewById(R.id.dialogRating)).setRating(4);
		((EditText) dialog.findViewById(R.id.dialogEditText)).setText("Sharp & simple");
		dialog.findViewById(R.id.ButtonOk).performClick();
		// The finally block removes the review from the shared server, so later tests still see
		// product 45 without reviews.
		try {
			waitUntil(() -> photoTuner.findViewById(R.id.reviewLayout).getVisibility() == View.VISIBLE);
			// The review date is the day it is posted, formatted dd/MM/yyyy, so the expected value
			// is computed at run time.
			String today = new java.text.SimpleDateFormat("dd/MM/yyyy").format(new java.util.Date());
			assertEquals("Budi Santoso|" + today + "|Sharp & simple",
					texts(photoTuner, R.id.reviewerName, R.id.reviewDateTextView, R.id.reviewTextView));
			// The product's overall rating bar now shows the single new rating of 4.
			assertEquals(4f, ((RatingBar) photoTuner.findViewById(R.id.ratingBar)).getRating(), 0);
			// Index 0 holds only because the server had no reviews before this test.
			ShopServer.Review held = server.reviews.get(0);
			assertEquals("45|5|Budi Santoso|Sharp & simple|4.0", held.productId + "|" + held.customerId + "|" + held.author + "|" + held.text + "|" + held.rating);
		} finally {
			server.reviews.removeIf(r -> r.productId.equals("45"));
		}
	}

	@Test
	public void theFullSizeImageShowsTheProductsImageAPinchZoomsItAndATapClosesIt() {
		ProductDetailActivity jungleQuest = waitForProduct(openProduct("43"));
		jungleQuest.findViewById(R.id.productImageView).performClick();
		Activity full = next();
		ImageView image = full.findViewById(R.id.appImageView);
		// The same 64-pixel placeholder as on the detail screen shows that the full-size image has
		// loaded.
		waitUntil(() -> image.getDrawable() != null && image.getDrawable().getIntrinsicWidth() == 64);
		assertEquals("Petualangan Rimba", text(full, R.id.title_header));

		// Spreading the fingers from 300 to 600 pixels apart doubles the span, so the scale must
		// pass 1.5.
		pinch(image, 300, 600);
		float zoomed = scaleOf(image);
		assertTrue(zoomed > 1.5f);
		// Pinching back to 300 must shrink the scale by at least a quarter from its zoomed value.
		pinch(image, 600, 300);
		assertTrue(scaleOf(image) < zoomed * 0.75f);
		idleFor(100);
		// A pinch must not be taken as the tap that closes the screen.
		assertFalse(full.isFinishing());

		// A single down-up with one finger and no movement is the tap that finishes the screen.
		touch(image, MotionEvent.ACTION_DOWN, 300);
		touch(image, MotionEvent.ACTION_UP, 300);
		idleFor(100);
		assertTrue(full.isFinishing());
	}

	private static float scaleOf(ImageView image) {
		float[] values = new float[9];
		image.getImageMatrix().getValues(values);
		// MSCALE_X is the matrix's horizontal scale, where 1 means unzoomed. The pinch checks
		// compare it before and after.
		return values[Matrix.MSCALE_X];
	}

	/** Two fingers on the view, moved from one span apart to another, in one gesture. */
	private static void pinch(View view, float from, float to) {
		// The fingers sit symmetrically around x=400. A span of 300 puts them at 250 and 550.
		touch(view, MotionEvent.ACTION_DOWN, 400 - from / 2);
		// The second finger goes down as pointer index 1, placed in the action's pointer-index
		// bits, while the first finger stays where it is.
		touch(view, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 400 - from / 2, 400 + from / 2);
		for (int step = 1; step <= 5; step++) {
			// The span moves in five even steps. From 300 to 600, the spans are 360, 420, 480, 540
			// and 600.
			float span = from + (to - from) * step / 5;
			touch(view, MotionEvent.ACTION_MOVE, 400 - span / 2, 400 + span / 2);
		}
		// Pointer 1 lifts first, then the last finger's ACTION_UP ends the gesture.
		touch(view, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 400 - to / 2, 400 + to / 2);
		touch(view, MotionEvent.ACTION_UP, 400 - to / 2);
	}

	/** One touch event with a finger at each x, on one line. */
	private static void touch(View view, int action, float... xs) {
		MotionEvent.PointerProperties[] fingers = new MotionEvent.PointerProperties[xs.length];
		MotionEvent.PointerCoords[] places = new MotionEvent.PointerCoords[xs.length];
		for (int i = 0; i < xs.length; i++) {
			fingers[i] = new MotionEvent.PointerProperties();
			// Pointer ids equal the array positions, so a finger keeps the same id across every
			// event of one gesture.
			fingers[i].id = i;
			fingers[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			places[i] = new MotionEvent.PointerCoords();
			places[i].x = xs[i];
			// Every finger sits on the line y=100, so spans vary only along x.
			places[i].y = 100;
		}
		long now = SystemClock.uptimeMillis();
		// The event has no meta or button state, a precision of 1 and a touchscreen source, which
		// is what a finger on the screen produces.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, xs.length, fingers, places, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0));
	}

	@Test
	public void aGuestLogsInToFavouriteThenTurnsItOffAndOnAndOffFromTheImageScreen() {
		ProductDetailActivity spaceRider = waitForProduct(openProduct("42"));
		Button heart = spaceRider.findViewById(R.id.favoriteButton);
		// A guest's tap on the heart starts the login screen for a result instead of saving a
		// favourite.
		heart.performClick();
		ShadowActivity.IntentForResult login = shadowOf(spaceRider).getNextStartedActivityForResult();
		// The login intent marks itself with this extra as having been started for a result.
		assertEquals("startActivityForResult", login.intent.getStringExtra("TYPE"));
		LoginActivity loginScreen = next();
		((EditText) loginScreen.findViewById(R.id.emailEditText)).setText("budi@example.com");
		((EditText) loginScreen.findViewById(R.id.passwordEditText)).setText("rahasia123");
		loginScreen.findViewById(R.id.loginButton).performClick();
		waitUntil(loginScreen::isFinishing);
		// The login screen's result code and intent go back to the detail screen, which then
		// completes the favourite.
		shadowOf(spaceRider).receiveResult(login.intent, shadowOf(loginScreen).getResultCode(), shadowOf(loginScreen).getResultIntent());
		// The filled-heart drawable and one wishlist row both show the favourite was saved. A
		// second tap removes both.
		assertEquals(R.drawable.fev_h, shadowOf(heart.getBackground()).getCreatedFromResId());
		assertEquals(1, new WishlistStore().countByProductId(app(), "42"));
		heart.performClick();
		assertEquals(R.drawable.fev, shadowOf(heart.getBackground()).getCreatedFromResId());
		assertEquals(0, new WishlistStore().countByProductId(app(), "42"));

		spaceRider.findViewById(R.id.productImageView).performClick();
		Activity full = next();
		Button fullHeart = full.findViewById(R.id.favoriteButton);
		// The image screen's heart acts on the same wishlist, starting from the state the detail
		// screen left.
		fullHeart.performClick();
		assertEquals(R.drawable.fev_h, shadowOf(fullHeart.getBackground()).getCreatedFromResId());
		assertEquals(1, new WishlistStore().countByProductId(app(), "42"));
		fullHeart.performClick();
		assertEquals(R.drawable.fev, shadowOf(fullHeart.getBackground()).getCreatedFromResId());
		assertEquals(0, new WishlistStore().countByProductId(app(), "42"));
	}

	@Test
	public void shareSendsTheProductPageLink() throws Exception {
		ProductDetailActivity homeCooking = waitForProduct(openProduct("47"));
		homeCooking.findViewById(R.id.shareButton).performClick();
		Intent chooser = shadowOf(app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the actual SEND intent in its EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND + "|text/plain", send.getAction() + "|" + send.getType());
		String link = send.getStringExtra(Intent.EXTRA_TEXT);
		// The link is built from the `daqu.domain` system property and the product id.
		assertEquals("https://" + System.getProperty("daqu.domain") + "/v3/index.php?route=product/product&product_id=47", link);
		// The shared link is fetched to confirm the page really shows this product's name.
		try (java.io.InputStream page = new java.net.URL(link).openStream()) {
			assertTrue(new String(page.readAllBytes(), "UTF-8").contains("<h1>Masakan Rumahan</h1>"));
		}
	}
}
