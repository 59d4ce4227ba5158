/*
 * Robolectric tests of the shopping flow, from product detail to finished order, against the local
 * shop server. Products enter the cart through buy, which opens a detail screen and taps its price
 * button. The tests then read rows of the cart, shipping, checkout and order screens, along with
 * the cart stored by CartStore and the orders the server recorded. Downloads are not real:
 * finishDownloads reads the requests queued on Robolectric's DownloadManager shadow and marks each
 * one complete, after which the screen's download thread can end. placeOrder chains these steps
 * for tests that need orders already on the server.
 */
package com.fenrebex.daqu.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrebex.daqu.market.app.CartActivity;
import com.fenrebex.daqu.market.app.CategoryActivity;
import com.fenrebex.daqu.market.app.CategoryProductsActivity;
import com.fenrebex.daqu.market.app.CheckOutActivity;
import com.fenrebex.daqu.market.app.LoginActivity;
import com.fenrebex.daqu.market.app.OrderDetailActivity;
import com.fenrebex.daqu.market.app.ProductDetailActivity;
import com.fenrebex.daqu.market.app.ShippingActivity;
import com.fenrebex.daqu.market.model.Product;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;
import unnamed.ApiConstants;
import unnamed.AppConstants;
import unnamed.CartStore;

@RunWith(RobolectricTestRunner.class)
public class CartJobsTest extends AppTestBase {

	/**
	 * Signs in as customer 5 and runs the looper until the login screen finishes.
	 */
	static void enterLogin(LoginActivity login) {
		submitLogin(login, "budi@example.com", "rahasia123");
		waitUntil(login::isFinishing);
	}

	/** Opens the product's detail and taps its "price | Buy" button. */
	static CartActivity buy(String productId) {
		Intent intent = new Intent(app(), ProductDetailActivity.class).putExtra(AppConstants.productIdLabel, productId);
		ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
		Button price = detail.findViewById(R.id.priceButton);
		// The price text starting with "Rp" marks the product as loaded from the server.
		waitUntil(() -> price.getText().toString().startsWith("Rp"));
		// getNextStartedActivity returns the oldest queued start, so earlier starts are cleared to
		// make next() build the cart that this tap opens.
		shadowOf(app()).clearNextStartedActivities();
		price.performClick();
		return next();
	}

	static String text(View in, int id) {
		return ((TextView) in.findViewById(id)).getText().toString();
	}

	static View row(Activity screen, int i) {
		return row((ListView) screen.findViewById(R.id.listView), i);
	}

	static View row(ListView list, int i) {
		// Pending main-looper work runs first so the list has laid out its rows. getChildAt counts
		// only rows currently attached, so i is a visible row.
		shadowOf(Looper.getMainLooper()).idle();
		return list.getChildAt(i);
	}

	static void ok(AlertDialog alert) {
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idles the looper so the button's handler has finished before the test checks its
		// effects.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static List<String> cartIds() {
		List<String> ids = new ArrayList<>();
		for (Object p : new CartStore().getCartItems(app())) {
			// Each entry is id, "x", count; for example, product 43 with count 3 gives "43x3".
			ids.add(((Product) p).getProductId() + "x" + ((Product) p).getOrderCount());
		}
		return ids;
	}

	/** The URLs of the downloads the app enqueued; they are then reported complete. */
	static List<String> finishDownloads() {
		DownloadManager manager = (DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE);
		List<String> urls = new ArrayList<>();
		// Request ids are probed upward from 0 until as many requests are found as the shadow
		// counts; ids with no request are skipped.
		for (long id = 0; urls.size() < shadowOf(manager).getRequestCount(); id++) {
			DownloadManager.Request request = shadowOf(manager).getRequest(id);
			if (request != null) {
				urls.add(shadowOf(request).getUri().toString());
				// Equal total and received sizes report the download as fully complete.
				shadowOf(request).setTotalSize(1000);
				shadowOf(request).setBytesSoFar(1000);
			}
		}
		return urls;
	}

	static String lines(ShopServer.Order order) {
		StringBuilder s = new StringBuilder();
		for (ShopServer.Line line : order.lines) {
			// Two lines of quantity 1 for products 42 and 44 give "42x1 44x1", and trim drops the
			// trailing space.
			s.append(line.productId).append('x').append(line.quantity).append(' ');
		}
		return s.toString().trim();
	}

	static ShopServer.Order newestOrder() {
		// Order ids are numeric strings, so the newest order has the largest parsed id. With no
		// orders, getAsInt throws.
		return server.orders.get(String.valueOf(server.orders.keySet().stream().mapToInt(Integer::parseInt).max().getAsInt()));
	}

	@Test
	public void addToCartListsEachProductOnce() {
		logIn();
		buy("43");
		buy("45");
		CartActivity cart = buy("43");
		// Buying 43 a second time adds no row, so the cart holds two products, each with count 1.
		assertEquals(2, ((ListView) cart.findViewById(R.id.listView)).getAdapter().getCount());
		assertEquals("Petualangan Rimba", text(row(cart, 0), R.id.productNameTextView));
		assertEquals("Rp25,000", text(row(cart, 0), R.id.orderAmountTextView));
		assertEquals("Penyetel Foto", text(row(cart, 1), R.id.productNameTextView));
		assertEquals("1", text(row(cart, 1), R.id.orderCountTextView));
		// The subtotal of 40,000 is 25,000 for product 43 plus 15,000 for product 45.
		assertEquals("Rp40,000", text(cart.getWindow().getDecorView(), R.id.subTotalOrderAmountTextView));
		assertEquals(List.of("43x1", "45x1"), cartIds());
	}

	@Test
	public void quantitiesChangeTheTotalsAndAreStored() {
		logIn();
		buy("43");
		CartActivity cart = buy("45");
		// Two adds take row 0 (product 43) from 1 to 3. Two minus taps leave row 1 (product 45) at
		// 0, not below.
		row(cart, 0).findViewById(R.id.addButton).performClick();
		row(cart, 0).findViewById(R.id.addButton).performClick();
		row(cart, 1).findViewById(R.id.minusButton).performClick();
		row(cart, 1).findViewById(R.id.minusButton).performClick();
		assertEquals("3", text(row(cart, 0), R.id.orderCountTextView));
		assertEquals("Rp75,000", text(row(cart, 0), R.id.orderAmountTextView));
		assertEquals("0", text(row(cart, 1), R.id.orderCountTextView));
		assertEquals("Rp0", text(row(cart, 1), R.id.orderAmountTextView));
		// The total of 75,000 is 3 × 25,000 for product 43 plus 0 for product 45.
		assertEquals("Rp75,000", text(cart.getWindow().getDecorView(), R.id.totalOrderAmountTextView1));
		assertEquals(List.of("43x3", "45x0"), cartIds());

		// Leaving the cart drops the product whose count is 0 from storage. Product 43 keeps its
		// count of 3.
		cart.findViewById(R.id.backButton).performClick();
		assertEquals(List.of("43x3"), cartIds());
		// Buying 43 again reopens the cart with count 3 rather than adding one.
		CartActivity again = buy("43");
		assertEquals("3", text(row(again, 0), R.id.orderCountTextView));
	}

	@Test
	public void nextWithAnEmptyCartOrAsGuest() {
		// A cart screen with nothing stored: Next only shows a toast.
		CartActivity empty = Robolectric.buildActivity(CartActivity.class).setup().get();
		empty.findViewById(R.id.rightButton).performClick();
		assertEquals("Shopping Cart is empty", ShadowToast.getTextOfLatestToast());

		buy("43");
		CartActivity cart = buy("45");
		cart.findViewById(R.id.rightButton).performClick();
		// As a guest, Next starts the login screen for a result instead of moving on.
		ShadowActivity.IntentForResult forLogin = shadowOf(cart).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), forLogin.intent.getComponent().getClassName());
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, forLogin.intent).setup().get();
		enterLogin(login);
		// The login result is delivered by hand. The cart then greets the user with a welcome
		// alert, and OK on that alert finishes the cart screen.
		shadowOf(cart).receiveResult(forLogin.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
		AlertDialog welcome = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(cart.getString(R.string.welcome), shadowOf(welcome).getTitle().toString());
		ok(welcome);
		assertTrue(cart.isFinishing());
		assertEquals("5", app().getSharedPreferences("myPref", 0).getString("userID", ""));
	}

	@Test
	public void freeOrderReachesTheServerAndItsFilesDownloadAndOpen() {
		logIn();
		buy("42");
		CartActivity cart = buy("44");
		// Products 42 and 44 make a free order, so Next submits it straight from the cart, with no
		// shipping or checkout screen.
		AlertDialog alert = alertAfter(cart.findViewById(R.id.rightButton));
		assertEquals(cart.getString(R.string.order_submitted), message(alert));
		ShopServer.Order order = newestOrder();
		assertEquals("5", order.userId);
		assertEquals("Complete", order.status);
		assertEquals("42x1 44x1", lines(order));
		// Each bought product's file is queued under the download URL by its name, in cart order.
		assertEquals(List.of(ApiConstants.downloadUrl + "space-rider.apk", ApiConstants.downloadUrl + "pocket-dictionary.apk"),
				finishDownloads());

		// Once the cart's download thread is gone, a view intent for a downloaded package file has
		// been started.
		waitUntil(() -> CartActivity.getDownloadThread(cart) == null);
		Intent open = shadowOf(app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("application/vnd.android.package-archive", open.getType());
		assertTrue(open.getData().getPath().endsWith("/DaQuMarket/pocket-dictionary"));
		// The install intent is cleared so that the activity read below is the one that OK starts.
		shadowOf(app()).clearNextStartedActivities();
		// OK on the submitted alert empties the stored cart and starts home with
		// FLAG_ACTIVITY_CLEAR_TOP.
		ok(alert);
		assertEquals(List.of(), cartIds());
		Intent home = shadowOf(app()).getNextStartedActivity();
		assertEquals(CategoryActivity.class.getName(), home.getComponent().getClassName());
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	@Test
	public void shippingMethodIsChosenBeforePayment() {
		logIn();
		// For products 46 and 47, Next opens the shipping screen rather than checkout.
		buy("46");
		CartActivity cart = buy("47");
		cart.findViewById(R.id.rightButton).performClick();
		ShippingActivity shipping = next();
		ListView methods = shipping.findViewById(R.id.shippingListView);
		waitUntil(() -> methods.getAdapter() != null);
		assertEquals("JNE.REG", text(row(methods, 0), R.id.shippingNameTextView));
		assertEquals("Rp18,000", text(row(methods, 0), R.id.shippingPriceTextView));
		assertEquals("Rp36,000", text(row(methods, 1), R.id.shippingPriceTextView));
		assertEquals("Rp12,000", text(row(methods, 2), R.id.shippingPriceTextView));
		assertTrue(text(row(methods, 0), R.id.shippingNameWeightTextView).contains("1.70"));
		// With no method chosen, the grand total is 195,000. Choosing JNE.REG at 18,000 makes it
		// 213,000.
		assertEquals("Rp195,000", text(shipping.getWindow().getDecorView(), R.id.grandTotalTextView));

		// Next with no method chosen shows an alert asking for one.
		AlertDialog alert = alertAfter(shipping.findViewById(R.id.rightButton));
		assertEquals(shipping.getString(R.string.message_select_shipping), message(alert));
		ok(alert);
		shadowOf(methods).performItemClick(0);
		assertEquals("Rp213,000", text(shipping.getWindow().getDecorView(), R.id.grandTotalTextView));
		shipping.findViewById(R.id.rightButton).performClick();
		CheckOutActivity checkout = next();
		// The chosen method reaches checkout as a lower-case code in the shipping option extra.
		assertEquals("jne.reg", checkout.getIntent().getStringExtra(AppConstants.shippingOptionLabel));
		assertEquals("Rp213,000", text(checkout.getWindow().getDecorView(), R.id.grandTotalTextView));
	}

	@Test
	public void aCartWorthLessThanOneGoesToPaymentNotToTheFreeOrder() {
		ShopServer.Product photoTuner = server.products.get("45");
		double price = photoTuner.price;
		// Product 45 is priced at 0.75 on the server for this test only; the finally block
		// restores the old price for later tests.
		photoTuner.price = 0.75;
		try {
			logIn();
			buy("45").findViewById(R.id.rightButton).performClick();
			CheckOutActivity checkout = next();
			// 0.75 is displayed rounded as Rp1, and the cart still goes to checkout rather than
			// being sent as a free order.
			assertEquals("Rp1", text(checkout.getWindow().getDecorView(), R.id.grandTotalTextView));
		} finally {
			photoTuner.price = price;
		}
	}

	@Test
	public void paidOrderReachesTheServerAndDownloadsWhatWasBought() {
		logIn();
		buy("43");
		CartActivity cart = buy("45");
		// Add raises row 0 (product 43) to 2, so checkout shows 2 × 25,000 + 15,000 = 65,000.
		row(cart, 0).findViewById(R.id.addButton).performClick();
		cart.findViewById(R.id.rightButton).performClick();
		CheckOutActivity checkout = next();
		assertEquals("Rp65,000", text(checkout.getWindow().getDecorView(), R.id.grandTotalTextView));
		AlertDialog alert = alertAfter(checkout.findViewById(R.id.rightButton));
		assertEquals(checkout.getString(R.string.order_submitted), message(alert));
		// A wait dialog must have been shown and dismissed by the time the result alert appears.
		assertTrue("a wait dialog showed while the order was sent",
				ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && !d.isShowing()));
		ShopServer.Order order = newestOrder();
		// A paid order starts Pending. The server stores the total as a double's text, shipping
		// code 0 since no method was chosen, and the selected bank's name as the transaction id.
		assertEquals("Pending", order.status);
		assertEquals("43x2 45x1", lines(order));
		assertEquals("65000.0", order.totalPayment);
		assertEquals("0", order.shippingCode);
		assertEquals(checkout.getString(R.string.selected_bank_name5), order.transactionId);
		assertEquals(List.of(ApiConstants.downloadUrl + "jungle-quest.apk", ApiConstants.downloadUrl + "photo-tuner.apk"),
				finishDownloads());

		waitUntil(() -> CheckOutActivity.getDownloadThread(checkout) == null);
		ok(alert);
		assertEquals(List.of(), cartIds());
		assertEquals(CategoryActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
	}

	/** Buys the products and checks the cart out, on the checkout screen when the order is paid. */
	static void placeOrder(String... productIds) {
		// The cart returned by the last buy is the one checked out. At least one id is needed,
		// since with none cart stays null.
		CartActivity cart = null;
		for (String id : productIds) {
			cart = buy(id);
		}
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		cart.findViewById(R.id.rightButton).performClick();
		Activity at = cart;
		// A started activity here is the checkout screen of a paid order, where Next is tapped
		// again. With none, the free order was sent from the cart itself.
		if (shadowOf(app()).peekNextStartedActivity() != null) {
			at = next();
			at.findViewById(R.id.rightButton).performClick();
		}
		// Waits for the alert newer than the one seen before the first tap. It then completes the
		// downloads and waits on whichever screen owns the download thread.
		AlertDialog alert = alertSince(before);
		finishDownloads();
		Activity screen = at;
		waitUntil(() -> (screen instanceof CartActivity ? CartActivity.getDownloadThread((CartActivity) screen)
				: CheckOutActivity.getDownloadThread((CheckOutActivity) screen)) == null);
		ok(alert);
		// Drops the install and home intents so the test's later next() calls see only activities
		// started afterwards.
		shadowOf(app()).clearNextStartedActivities();
	}

	@Test
	public void aPaidOrderThatCannotReachTheServerIsNotShownAsSubmitted() throws Exception {
		logIn();
		placeOrder("45");
		int orders = server.orders.size();
		CartActivity cart = buy("43");
		cart.findViewById(R.id.rightButton).performClick();
		CheckOutActivity checkout = next();
		// Opening and closing a socket on port 0 yields a local port with nothing listening, so
		// the order request cannot connect.
		java.net.ServerSocket closed = new java.net.ServerSocket(0);
		closed.close();
		String shop = ApiConstants.apiAddUrl;
		// Points the order API at that port for this request only; the finally block restores the
		// real address for later tests.
		ApiConstants.apiAddUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/api/addData-1.6.php?";
		try {
			AlertDialog alert = alertAfter(checkout.findViewById(R.id.rightButton));
			assertEquals(checkout.getString(R.string.order_not_submitted), message(alert));
		} finally {
			ApiConstants.apiAddUrl = shop;
		}
		// No new order reached the server, and the cart still holds product 43 for another try.
		assertEquals(orders, server.orders.size());
		assertEquals(List.of("43x1"), cartIds());
	}

	@Test
	public void myOrdersListsTheOrdersAndOpensTheirDetail() {
		logIn();
		// One paid order (products 43 and 45), then one free order (42 and 44). The list shows the
		// newest first, so the free order is row 0.
		placeOrder("43", "45");
		ShopServer.Order paid = newestOrder();
		placeOrder("42", "44");
		ShopServer.Order free = newestOrder();
		CategoryProductsActivity at = categoryScreen();
		tapMenu(at, R.string.my_order);
		Activity orders = next();
		ListView list = orders.findViewById(R.id.listView);
		waitUntil(() -> list.getAdapter() != null);
		assertEquals(orders.getString(R.string.order) + " " + free.id, text(row(list, 0), R.id.orderNoTextView));
		assertEquals(orders.getString(R.string.gratis), text(row(list, 0), R.id.orderAmountTextView));
		assertEquals("Complete", text(row(list, 0), R.id.orderStatusTextView));
		assertEquals(orders.getString(R.string.order) + " " + paid.id, text(row(list, 1), R.id.orderNoTextView));
		assertEquals("Rp40,000", text(row(list, 1), R.id.orderAmountTextView));
		assertEquals("Pending", text(row(list, 1), R.id.orderStatusTextView));
		// The server date starts yyyy-MM-dd, and the list shows it as dd/MM/yyyy.
		String[] day = paid.date.substring(0, 10).split("-");
		assertEquals(day[2] + "/" + day[1] + "/" + day[0], text(row(list, 1), R.id.orderDateTextView));

		shadowOf(list).performItemClick(1);
		OrderDetailActivity detail = next();
		View screen = detail.getWindow().getDecorView();
		assertEquals(orders.getString(R.string.order) + " " + paid.id, text(screen, R.id.title_header));
		assertEquals("Petualangan Rimba", text(row(detail, 0), R.id.productNameTextView));
		assertEquals("Penyetel Foto", text(row(detail, 1), R.id.productNameTextView));
		assertEquals("Rp15,000", text(row(detail, 1), R.id.orderAmountTextView));
		assertEquals("Rp40,000", text(screen, R.id.subTotalOrderAmountTextView));
		assertEquals("Rp40,000", text(screen, R.id.totalOrderAmountTextView));
		// Only the paid order offers sending a receipt; the free order's detail hides the button.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.sendReceiptButton).getVisibility());

		shadowOf(list).performItemClick(0);
		OrderDetailActivity freeDetail = next();
		assertEquals(2, ((ListView) freeDetail.findViewById(R.id.listView)).getAdapter().getCount());
		assertEquals(View.GONE, freeDetail.findViewById(R.id.sendReceiptButton).getVisibility());
	}
}
