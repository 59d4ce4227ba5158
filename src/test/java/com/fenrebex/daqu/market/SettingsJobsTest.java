/*
 * Tests account and settings screens reached from the category screen's menu: registration and
 * profile forms with their country and zone pickers, language switching, and the unknown-sources
 * prompt. `pick` waits out loading dialogs before choosing a list row. `checkInOrder` walks a
 * table of field, value and expected message to pin the order in which a form validates. Tests
 * that edit the shared server's customer 5 restore the old values in a finally block.
 */
package com.fenrebex.daqu.market;

import static com.fenrebex.daqu.market.CartJobsTest.ok;
import static com.fenrebex.daqu.market.CartJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrebex.daqu.market.app.CategoryActivity;
import com.fenrebex.daqu.market.app.LoginActivity;
import com.fenrebex.daqu.market.app.MyAccountActivity;
import com.fenrebex.daqu.market.app.RegisterUserActivity;
import com.fenrebex.daqu.market.app.SelectLanguageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import shopserver.ShopServer;
import unnamed.CountryStore;
import unnamed.Category;
import unnamed.DatabaseHelper;
import unnamed.ZoneStore;

@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest extends AppTestBase {

	/** Taps a picker button and, in the list dialog it opens, the row at the position. */
	static void pick(Activity screen, int button, int list, int position) {
		// The current dialog is remembered so the wait can tell when the click has shown a new
		// one.
		Dialog before = ShadowDialog.getLatestDialog();
		screen.findViewById(button).performClick();
		// A progress dialog may appear first while the list loads. Only a newer dialog of another
		// kind is taken as the picker.
		waitUntil(() -> ShadowDialog.getLatestDialog() != before && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
		Dialog picker = ShadowDialog.getLatestDialog();
		shadowOf(picker.<ListView>findViewById(list)).performItemClick(position);
		// Choosing a row must close the picker.
		assertFalse(picker.isShowing());
	}

	/** Opens the menu item's screen from a category, as the user does after the launcher. */
	static <T extends Activity> T openFromMenu(int item) {
		// The helper reaches the screen the way a user would, through the category screen's menu.
		tapMenu(categoryScreen(), item);
		return next();
	}

	/** Fills the form step by step; each step's tap on submit must show the step's message. */
	static void checkInOrder(Activity form, int submit, Object[][] steps) {
		// Each step is {field, value, message}. A String value is typed into the field. An Integer
		// value makes the field a picker button and the value its list, and row 0 is picked. A
		// null field with a null value leaves the form as it is.
		for (Object[] step : steps) {
			if (step[1] instanceof String) {
				type(form, (Integer) step[0], (String) step[1]);
			} else if (step[0] != null) {
				pick(form, (Integer) step[0], (Integer) step[1], 0);
			}
			// Every message is dismissed before the next step, so each step sees only the alert
			// its own tap produced.
			AlertDialog alert = alertAfter(form.findViewById(submit));
			assertEquals(form.getString((Integer) step[2]), message(alert));
			ok(alert);
		}
	}

	@Test
	public void registerChecksTheFormThenSignsUpWithCountryAndZone() {
		RegisterUserActivity register = openFromMenu(R.string.create_new_account);
		// Asking for a zone before a country shows a popup that asks for the country first.
		register.findViewById(R.id.zoneButton).performClick();
		Dialog popup = ShadowDialog.getLatestDialog();
		assertEquals(register.getString(R.string.message_country), text(popup.getWindow().getDecorView(), R.id.textView));
		popup.findViewById(R.id.okButton).performClick();
		assertFalse(popup.isShowing());

		pick(register, R.id.countryButton, R.id.countryListView, 1);
		assertEquals("Malaysia", text(register.getWindow().getDecorView(), R.id.countryButton));
		// Picking a country leaves two countries stored locally, and picking a zone leaves that
		// country's two zones stored.
		assertEquals(2, new CountryStore().getCountries(app()).size());
		pick(register, R.id.zoneButton, R.id.zoneListView, 1);
		assertEquals("Selangor", text(register.getWindow().getDecorView(), R.id.zoneButton));
		assertEquals(2, new ZoneStore().getZonesByCountry(app(), "129").size());

		type(register, R.id.userFirstNameEditText, "Rina");
		type(register, R.id.emailEditText, "rina.putri@example");
		type(register, R.id.passwordEditText, "melati77");
		type(register, R.id.confirmPasswordEditText, "melati77");
		type(register, R.id.phoneEditText, "0123456789");
		type(register, R.id.addressLine1EditText, "Jalan Mawar 3");
		type(register, R.id.cityEditText, "Shah Alam");
		type(register, R.id.postCodeEditText, "40000");
		// With every field filled except the last name, the form stops at the last-name message,
		// as the ordered check below shows.
		AlertDialog alert = alertAfter(register.findViewById(R.id.registerButton));
		assertEquals(register.getString(R.string.message5), message(alert));
		ok(alert);
		type(register, R.id.userLastNameEditText, "Putri");
		alert = alertAfter(register.findViewById(R.id.registerButton));
		// The address "rina.putri@example" passes the earlier email check but fails the format
		// check.
		assertEquals(register.getString(R.string.email_not_valid), message(alert));
		ok(alert);

		type(register, R.id.emailEditText, "rina.putri@example.com");
		alert = alertAfter(register.findViewById(R.id.registerButton));
		assertEquals(register.getString(R.string.active_email), message(alert));
		// The new customer is found by email, and every form field must have reached the server,
		// including country 129 and zone 1961.
		ShopServer.Customer rina = server.customers.values().stream()
				.filter(c -> c.email.equals("rina.putri@example.com")).findFirst().get();
		assertEquals("Rina Putri 0123456789 Jalan Mawar 3 Shah Alam 40000 129 1961 melati77",
				String.join(" ", rina.firstname, rina.lastname, rina.telephone, rina.address1, rina.city, rina.postcode,
						rina.countryId, rina.zoneId, rina.password));
		ok(alert);
		// Confirming the success message closes the register screen.
		assertTrue(register.isFinishing());
	}

	@Test
	public void registerFormIsCheckedFieldByFieldInOrder() {
		RegisterUserActivity register = openFromMenu(R.string.create_new_account);
		// Each step fills one field, and the next message shows which check comes next. An email
		// of "rina" or a password of "mel ati" passes the early checks and is rejected only later.
		checkInOrder(register, R.id.registerButton, new Object[][] {
				{ null, null, R.string.message9 },
				{ R.id.confirmPasswordEditText, "melati77", R.string.message4 },
				{ R.id.userFirstNameEditText, "Rina", R.string.message5 },
				{ R.id.userLastNameEditText, "Putri", R.string.message6 },
				{ R.id.emailEditText, "rina", R.string.message7 },
				{ R.id.passwordEditText, "mel", R.string.message10 },
				{ R.id.passwordEditText, "mel ati", R.string.message_phone },
				{ R.id.phoneEditText, "0123456789", R.string.message_city },
				{ R.id.cityEditText, "Shah Alam", R.string.message_postcode },
				{ R.id.postCodeEditText, "40000", R.string.message_country },
				{ R.id.countryButton, R.id.countryListView, R.string.message_zone },
				{ R.id.zoneButton, R.id.zoneListView, R.string.email_not_valid },
				{ R.id.emailEditText, "rina@example.com", R.string.message13 },
				{ R.id.passwordEditText, "melati78", R.string.message_confirm_password } });
	}

	@Test
	public void aProcessThatStartsOnTheRegisterScreenListsTheCountries() throws Exception {
		// A new process brought back on this screen: nothing has opened the database yet.
		java.lang.reflect.Field database = DatabaseHelper.class.getDeclaredField("database");
		database.setAccessible(true);
		database.set(null, null);
		RegisterUserActivity register = Robolectric.buildActivity(RegisterUserActivity.class).setup().get();
		pick(register, R.id.countryButton, R.id.countryListView, 1);
		assertEquals("Malaysia", text(register.getWindow().getDecorView(), R.id.countryButton));
	}

	@Test
	public void signUpKeepsSignsInEmailAndPasswordSoTheUserCanLogIn() {
		RegisterUserActivity register = openFromMenu(R.string.create_new_account);
		pick(register, R.id.countryButton, R.id.countryListView, 0);
		pick(register, R.id.zoneButton, R.id.zoneListView, 0);
		// The plus sign, ampersand and space test that the values survive form encoding unchanged.
		String[] values = { "Dewi", "Lestari", "dewi+shop@example.com", "mawar&77", "mawar&77", "+62 811", "Bogor", "16111" };
		int[] ids = { R.id.userFirstNameEditText, R.id.userLastNameEditText, R.id.emailEditText, R.id.passwordEditText,
				R.id.confirmPasswordEditText, R.id.phoneEditText, R.id.cityEditText, R.id.postCodeEditText };
		for (int i = 0; i < ids.length; i++) {
			type(register, ids[i], values[i]);
		}
		assertEquals(register.getString(R.string.active_email), message(alertAfter(register.findViewById(R.id.registerButton))));
		assertTrue(server.customers.values().stream().anyMatch(c -> c.email.equals("dewi+shop@example.com") && c.password.equals("mawar&77")
				&& c.telephone.equals("+62 811")));

		// Logging in with the same email and password shows that the server stored them exactly as
		// typed.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.emailEditText, "dewi+shop@example.com");
		type(login, R.id.passwordEditText, "mawar&77");
		login.findViewById(R.id.loginButton).performClick();
		waitUntil(login::isFinishing);
		assertTrue(app().getSharedPreferences("myPref", 0).getBoolean("logIn", false));
	}

	@Test
	public void myAccountShowsTheProfileAndSavesEdits() {
		ShopServer.Customer budi = server.customers.get("5");
		// Customer 5 lives on the shared server, so the fields this test changes are saved here
		// and put back in the finally block.
		String[] old = { budi.telephone, budi.city, budi.countryId, budi.zoneId };
		try {
			logIn();
			tapMenu(categoryScreen(), R.string.my_account);
			long opened = System.currentTimeMillis();
			MyAccountActivity account = next();
			EditText city = account.findViewById(R.id.cityNameEditText);
			waitUntil(() -> city.getText().length() > 0);
			// The zones of the user's country are fetched without holding up the screen.
			assertTrue(System.currentTimeMillis() - opened < 3000);
			StringBuilder shown = new StringBuilder();
			for (int id : new int[] { R.id.userFirstNameEditText, R.id.userLastNameEditText, R.id.emailEditText, R.id.telephoneEditText,
					R.id.address1EditText, R.id.address2EditText, R.id.postalCodeEditText, R.id.cityNameEditText, R.id.countryButton,
					R.id.zoneButton }) {
				// Each shown value is followed by "|", so the expected string ends with a
				// separator.
				shown.append(text(account.getWindow().getDecorView(), id)).append('|');
			}
			assertEquals("Budi|Santoso|budi@example.com|081234567890|Jl. Merdeka 10|RT 01/RW 02|10110|Jakarta|Indonesia|DKI Jakarta|",
					shown.toString());

			pick(account, R.id.countryButton, R.id.countryListView, 1);
			pick(account, R.id.zoneButton, R.id.zoneListView, 1);
			assertEquals("Selangor", text(account.getWindow().getDecorView(), R.id.zoneButton));
			type(account, R.id.cityNameEditText, "Shah Alam");
			type(account, R.id.telephoneEditText, "0123456789");
			AlertDialog alert = alertAfter(account.findViewById(R.id.rightButton));
			assertEquals(account.getString(R.string.user_profile_updated), message(alert));
			// The profile save updates the server's customer object in place, which is why the
			// finally block must restore it.
			assertEquals("0123456789 Shah Alam 129 1961", String.join(" ", budi.telephone, budi.city, budi.countryId, budi.zoneId));
			ok(alert);
			assertTrue(account.isFinishing());
			// The account screen returns RESULT_OK with the new city, and also saves the city in
			// the preferences.
			assertEquals(Activity.RESULT_OK, shadowOf(account).getResultCode());
			assertEquals("Shah Alam", shadowOf(account).getResultIntent().getStringExtra("city"));
			assertEquals("Shah Alam", app().getSharedPreferences("myPref", 0).getString("City", ""));
		} finally {
			budi.telephone = old[0];
			budi.city = old[1];
			budi.countryId = old[2];
			budi.zoneId = old[3];
		}
	}

	@Test
	public void myAccountFormIsCheckedFieldByFieldInOrder() {
		logIn();
		MyAccountActivity account = openFromMenu(R.string.my_account);
		EditText city = account.findViewById(R.id.cityNameEditText);
		waitUntil(() -> city.getText().length() > 0);
		int[] fields = { R.id.userFirstNameEditText, R.id.userLastNameEditText, R.id.emailEditText, R.id.telephoneEditText,
				R.id.postalCodeEditText, R.id.cityNameEditText, R.id.countryButton, R.id.zoneButton };
		// Every checked field is cleared first, so the walk starts from an empty form.
		for (int id : fields) {
			((TextView) account.findViewById(id)).setText("");
		}
		checkInOrder(account, R.id.rightButton, new Object[][] {
				{ null, null, R.string.message9 },
				{ R.id.telephoneEditText, "081234567890", R.string.message4 },
				{ R.id.userFirstNameEditText, "Budi", R.string.message5 },
				{ R.id.userLastNameEditText, "Santoso", R.string.message6 },
				{ R.id.emailEditText, "budi@example.com", R.string.message_city },
				{ R.id.cityNameEditText, "Jakarta", R.string.message_postcode },
				{ R.id.postalCodeEditText, "10110", R.string.message_country },
				{ R.id.countryButton, R.id.countryListView, R.string.message_zone } });
	}

	@Test
	public void languageChangeRestartsTheAppAtHomeInTheOtherLanguage() {
		SelectLanguageActivity select = openFromMenu(R.string.language);
		assertEquals("Pilih Bahasa", text(select.getWindow().getDecorView(), R.id.title_header));
		Button language = select.findViewById(R.id.selectLanguageButton);
		// The button shows the language currently in use before the switch.
		assertEquals("Indonesian", language.getText().toString());
		language.performClick();
		// The language choices are in a popup window, not a dialog.
		ListView choices = shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.listview);
		shadowOf(choices).performItemClick(0);
		assertTrue(select.isFinishing());
		SharedPreferences prefs = app().getSharedPreferences("myPref", 0);
		// Choosing row 0 stores both the language name and its code in the preferences.
		assertEquals("English 1", prefs.getString("Language", "") + " " + prefs.getString("Language Code", ""));

		CategoryActivity home = next();
		GridView categories = home.findViewById(R.id.gridView);
		// The restarted home screen must load its two categories again, now with English names and
		// labels.
		waitUntil(() -> categories.getAdapter() != null && categories.getAdapter().getCount() == 2);
		assertEquals("Books", ((Category) categories.getAdapter().getItem(1)).getCategoryName());
		assertEquals("Search", text(home.getWindow().getDecorView(), R.id.searchButton));
	}

	@Test
	public void unknownSourcesItemLeadsToTheSecuritySettings() {
		tapMenu(categoryScreen(), R.string.unknown_src);
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Unknown Sources", shadowOf(alert).getTitle().toString());
		// The message is checked only for the quoted setting name inside it.
		assertTrue(message(alert).contains("centang 'Unknown Sources'"));
		ok(alert);
		// Confirming the alert opens the system security settings.
		assertEquals(Settings.ACTION_SECURITY_SETTINGS, shadowOf(app()).getNextStartedActivity().getAction());
	}
}
