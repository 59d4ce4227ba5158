/*
 * Robolectric tests of the account flows against the local shop server: email and Facebook login,
 * refused logins, forgot password, logout and the favourites list. Each test drives real
 * activities through the test base's helpers. It then checks the "myPref" preferences, where the
 * app keeps the signed-in user, along with the server's customer records and which activity was
 * started next. The Facebook identity comes from the fb.* system properties. A test sets them
 * before it needs them, and the @After method clears them, so a user set in one test does not
 * carry into the next.
 */
package com.fenrebex.daqu.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrebex.daqu.market.app.CategoryActivity;
import com.fenrebex.daqu.market.app.CategoryProductsActivity;
import com.fenrebex.daqu.market.app.FavoriteActivity;
import com.fenrebex.daqu.market.app.ForgotPasswordActivity;
import com.fenrebex.daqu.market.app.LoginActivity;
import com.fenrebex.daqu.market.app.MyAccountActivity;
import com.fenrebex.daqu.market.app.MyOrderActivity;
import com.fenrebex.daqu.market.app.ProductDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;
import unnamed.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends AppTestBase {

	/**
	 * The preferences file the app writes its login state to; mode 0 is Context.MODE_PRIVATE.
	 */
	static SharedPreferences prefs() {
		return app().getSharedPreferences("myPref", 0);
	}

	/**
	 * Builds a login screen directly, without going through home. The tests pass TYPE "normal",
	 * after which a successful login opens the home category screen.
	 */
	static LoginActivity loginScreen(String type) {
		return Robolectric.buildActivity(LoginActivity.class, new Intent(app(), LoginActivity.class).putExtra("TYPE", type)).setup().get();
	}

	/** Types the login and waits for the alert that refuses it. */
	static String alertAfterLogin(LoginActivity login, String email, String password) {
		type(login, R.id.emailEditText, email);
		type(login, R.id.passwordEditText, password);
		// Reads the first alert newer than the one showing before the tap that is not a wait
		// dialog, so a second call in the same test finds the second refusal.
		return message(alertAfter(login.findViewById(R.id.loginButton)));
	}

	static ShopServer.Customer customerWithEmail(String email) {
		// Searches every server customer for the email. If none matches, orElseThrow throws
		// NoSuchElementException, which fails the test.
		return server.customers.values().stream().filter(c -> email.equals(c.email)).findFirst().orElseThrow();
	}

	/**
	 * Runs after every test, so a test that never calls facebookUser sees no Facebook user at all;
	 * facebookErrorShowsAToast depends on this.
	 */
	@After
	public void clearFacebookUser() {
		System.clearProperty("fb.id");
		System.clearProperty("fb.first_name");
		System.clearProperty("fb.last_name");
		System.clearProperty("fb.email");
	}

	private static void facebookUser(String id, String first, String last, String email) {
		System.setProperty("fb.id", id);
		System.setProperty("fb.first_name", first);
		System.setProperty("fb.last_name", last);
		System.setProperty("fb.email", email);
	}

	@Test
	public void guestMenuItemGoesThroughLoginToItsScreen() {
		CategoryProductsActivity category = categoryScreen();
		tapMenu(category, R.string.my_order);
		// As a guest, tapping My Order first starts a screen for a result with request code 1,
		// rather than the orders screen.
		ShadowActivity.IntentForResult forLogin = shadowOf(category).getNextStartedActivityForResult();
		assertEquals(1, forLogin.requestCode);
		LoginActivity login = next();
		submitLogin(login, "budi@example.com", "rahasia123");
		// Login completes asynchronously, so the main looper runs until the screen finishes
		// itself.
		waitUntil(login::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		// Robolectric does not deliver results by itself, so the login's result is handed back by
		// hand; the category screen then opens the orders screen.
		shadowOf(category).receiveResult(forLogin.intent, Activity.RESULT_OK, shadowOf(login).getResultIntent());
		assertTrue(next() instanceof MyOrderActivity);
	}

	@Test
	public void emailLoginStoresTheUserAndGoesHome() {
		LoginActivity login = loginScreen("normal");
		submitLogin(login, "budi@example.com", "rahasia123");
		waitUntil(login::isFinishing);
		assertTrue(prefs().getBoolean("logIn", false));
		// Customer 5 is the server's record for this email and password, so the stored id and city
		// must match it.
		assertEquals("5", prefs().getString("userID", ""));
		assertEquals("budi@example.com", prefs().getString("userEmail", ""));
		assertEquals(server.customers.get("5").city, prefs().getString("City", ""));
		assertTrue(next() instanceof CategoryActivity);
	}

	@Test
	public void emailLoginRefusedShowsWhy() {
		LoginActivity login = loginScreen("normal");
		// A wrong password and an account the server marks inactive each get their own message.
		// Neither closes the screen or sets the logged-in flag.
		assertEquals(login.getString(R.string.incorrect_email_or_password),
				alertAfterLogin(login, "budi@example.com", "salah"));
		assertEquals(login.getString(R.string.inactive_email), alertAfterLogin(login, "sari@example.com", "sari12345"));
		assertFalse(login.isFinishing());
		assertFalse(prefs().getBoolean("logIn", false));
	}

	@Test
	public void facebookLoginFromTheMenuSignsInANewCustomer() {
		facebookUser("fb-9001", "Rina", "Putri", "rina@example.com");
		CategoryProductsActivity category = categoryScreen();
		tapMenu(category, R.string.fblogin);
		// The Facebook login runs in the background, and the first started activity marks its end.
		waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
		// No customer had this email before, so the server created one carrying the Facebook id.
		ShopServer.Customer created = customerWithEmail("rina@example.com");
		assertEquals("fb-9001", created.fbId);
		assertEquals(created.id, prefs().getString("userID", ""));
		assertTrue(prefs().getBoolean("logIn", false));
		// The new customer has no city yet, so the account screen opens.
		assertEquals(MyAccountActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void facebookLoginFromTheLoginScreenMatchesTheCustomerByEmail() {
		// This email belongs to customer 5, so the Facebook login must resolve to that customer by
		// email.
		facebookUser("fb-5005", "Budi", "Santoso", "budi@example.com");
		LoginActivity login = loginScreen("normal");
		login.findViewById(R.id.facebookLoginButton).performClick();
		waitUntil(login::isFinishing);
		assertEquals("5", prefs().getString("userID", ""));
		assertEquals(server.customers.get("5").postcode, prefs().getString("postcode", ""));
		assertTrue(next() instanceof CategoryActivity);
	}

	@Test
	public void facebookErrorShowsAToast() {
		// With no fb.* properties set, the Facebook step fails, and the app shows its connection
		// error toast instead of signing in.
		LoginActivity login = loginScreen("normal");
		login.findViewById(R.id.facebookLoginButton).performClick();
		waitUntil(() -> ShadowToast.getLatestToast() != null);
		assertEquals("Could not connect, please try again", ShadowToast.getTextOfLatestToast());
		assertFalse(prefs().getBoolean("logIn", false));
	}

	@Test
	public void forgotPasswordForAKnownEmailSucceeds() {
		LoginActivity login = loginScreen("normal");
		login.findViewById(R.id.forgotPasswordButton).performClick();
		ForgotPasswordActivity forgot = next();
		type(forgot, R.id.emailEditText, "budi@example.com");
		// The server's answer for the known email appears in an alert, which alertAfter reaches
		// past any wait dialog.
		assertEquals(forgot.getString(R.string.succeed), message(alertAfter(forgot.findViewById(R.id.submitButton))));
	}

	@Test
	public void logoutClearsTheUserAndOpensLogin() {
		logIn();
		CategoryProductsActivity category = categoryScreen();
		tapMenu(category, R.string.logout);
		// The defaults (true and "x") differ from the expected values, so the checks prove the
		// keys were written as false and empty strings, not just left absent.
		assertFalse(prefs().getBoolean("logIn", true));
		assertEquals("", prefs().getString("userID", "x"));
		assertEquals("", prefs().getString("userEmail", "x"));
		assertTrue(category.isFinishing());
		assertTrue(next() instanceof LoginActivity);
	}

	@Test
	public void favouritesListShowsTheProductsFavouredOnTheirScreens() {
		logIn();
		// Products 42 and 44 are favoured through their detail screens, so the list must hold
		// exactly those two.
		favour("42");
		favour("44");
		CategoryProductsActivity category = categoryScreen();
		tapMenu(category, R.string.favorite);
		FavoriteActivity favorites = next();
		ListView list = favorites.findViewById(R.id.favoriteListView);
		assertEquals(2, list.getAdapter().getCount());
		String shown = screen(favorites);
		// The dumped screen text is the failure message, so a failed check shows what was on
		// screen.
		assertTrue(shown, shown.contains("Penjelajah Angkasa") && shown.contains("Kamus Saku"));
	}

	private static void favour(String productId) {
		ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class,
				new Intent(app(), ProductDetailActivity.class).putExtra(AppConstants.productIdLabel, productId)).setup().get();
		TextView name = detail.findViewById(R.id.productNameTextView);
		// Waits until the product name has loaded from the server before tapping favourite, so the
		// tap acts on a loaded product.
		waitUntil(() -> name.getText().length() > 0);
		detail.findViewById(R.id.favoriteButton).performClick();
	}
}
