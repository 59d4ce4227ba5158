/*
 * Shows and edits the profile of the user whose id is kept in the "myPref" preferences. Creation
 * finds the widgets and starts LoadAccountTask, plus FetchCountriesTask when CountryStore returns
 * no countries. The unnamed task and listener classes reach the private widgets, cached strings,
 * lists, selections and dialogs only through the static accessors that take the instance, and
 * populateFields moves the cached strings into the widgets. The country and zone buttons open list
 * dialogs fed by the stores, starting a load task when a store returns nothing. Submit checks the
 * fields in a fixed order before SaveProfileTask runs.
 */
package com.fenrebex.daqu.market.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrebex.daqu.market.R;
import com.fenrebex.daqu.market.utils.BaseActivity;

import java.util.ArrayList;

import unnamed.CountryAdapter;
import unnamed.ZoneAdapter;
import unnamed.MyAccountDismissListener;
import unnamed.CountryItemClickListener;
import unnamed.ZoneItemClickListener;
import unnamed.DismissDialogClickListener;
import unnamed.SaveAddressClickListener;
import unnamed.LoadCountriesTask;
import unnamed.LoadAccountTask;
import unnamed.LoadZonesTask;
import unnamed.FetchCountriesTask;
import unnamed.SaveProfileTask;
import unnamed.CountryStore;
import unnamed.ZoneStore;
import unnamed.Country;
import unnamed.Zone;
import unnamed.HttpUtils;

public class MyAccountActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Assigned in initViews and null until onCreate has run it, so no getter or click handler
	 * should be used before then.
	 */
	private Button backButton, rightButton, countryButton, zoneButton;
	private EditText address2Field;
	private EditText postalCodeField;
	private EditText cityField;
	private TextView titleView, emailView;
	/**
	 * Each show method replaces its dialog field with a new Dialog, so the getters return the one
	 * shown most recently, or null if it was never shown.
	 */
	private Dialog countryDialog, zoneDialog, popupDialog;
	private EditText firstNameField, lastNameField, telephoneField,
			address1Field;
	/**
	 * Cached profile values: the static setters fill them and populateFields copies them into the
	 * widgets, while submit reads the widgets rather than these strings.
	 */
	private String userId, firstName, lastName, email, telephone, address1,
			address2, city, countryCode, countryName, zoneCode, zoneName,
			postalCode;
	private Button cancelButton, okButton;
	private ProgressDialog progressDialog;
	/**
	 * Starts as an empty Country rather than null, so the zone button can call getCountryId on it
	 * before any country is chosen.
	 */
	private Country countrySelection = new Country();
	/**
	 * Raw lists handed to the adapters; countries is read again from CountryStore on each
	 * country-button click, and zones from ZoneStore by the selected country id on each
	 * zone-button click.
	 */
	private ArrayList countries;
	private ArrayList zones;
	private Zone zoneSelection = new Zone();
	private CountryStore countryProvider;
	private ZoneStore zoneProvider;
	private SharedPreferences prefs;
	/**
	 * One editor made in initViews and shared through getPrefsEditor; edits made through it reach
	 * the preferences file only once a caller commits or applies them.
	 */
	private SharedPreferences.Editor editor;

	/**
	 * Static accessors like this one give classes outside this file access to private state; each
	 * takes the instance and reads or writes one field directly, with no copy and no null check on
	 * the instance.
	 */
	public static SharedPreferences.Editor getPrefsEditor(
			MyAccountActivity instance) {
		return instance.editor;
	}

	public static String getUserId(MyAccountActivity instance) {
		return instance.userId;
	}

	public static EditText getFirstNameField(MyAccountActivity instance) {
		return instance.firstNameField;
	}

	public static EditText getLastNameField(MyAccountActivity instance) {
		return instance.lastNameField;
	}

	public static EditText getTelephoneField(MyAccountActivity instance) {
		return instance.telephoneField;
	}

	public static EditText getAddress1Field(MyAccountActivity instance) {
		return instance.address1Field;
	}

	public static EditText getAddress2Field(MyAccountActivity instance) {
		return instance.address2Field;
	}

	public static EditText getPostalCodeField(MyAccountActivity instance) {
		return instance.postalCodeField;
	}

	public static EditText getCityField(MyAccountActivity instance) {
		return instance.cityField;
	}

	public static TextView getEmailView(MyAccountActivity instance) {
		return instance.emailView;
	}

	public static Button getZoneButton(MyAccountActivity instance) {
		return instance.zoneButton;
	}

	public static Button getCountryButton(MyAccountActivity instance) {
		return instance.countryButton;
	}

	public static void setFirstName(MyAccountActivity instance,
			String firstName) {
		instance.firstName = firstName;
	}

	public static void setLastName(MyAccountActivity instance, String lastName) {
		instance.lastName = lastName;
	}

	public static void setEmail(MyAccountActivity instance, String email) {
		instance.email = email;
	}

	public static void setTelephone(MyAccountActivity instance, String telephone) {
		instance.telephone = telephone;
	}

	public static void setAddress1(MyAccountActivity instance, String address1) {
		instance.address1 = address1;
	}

	public static void setAddress2(MyAccountActivity instance, String address2) {
		instance.address2 = address2;
	}

	public static String getPostalCode(MyAccountActivity instance) {
		return instance.postalCode;
	}

	public static String getCity(MyAccountActivity instance) {
		return instance.city;
	}

	public static String getCountryCode(MyAccountActivity instance) {
		return instance.countryCode;
	}

	public static void setCity(MyAccountActivity instance, String city) {
		instance.city = city;
	}

	public static void setCountryCode(MyAccountActivity instance,
			String countryCode) {
		instance.countryCode = countryCode;
	}

	public static void setZoneCode(MyAccountActivity instance, String zoneCode) {
		instance.zoneCode = zoneCode;
	}

	public static String getZoneCode(MyAccountActivity instance) {
		return instance.zoneCode;
	}

	public static void setPostalCode(MyAccountActivity instance,
			String postalCode) {
		instance.postalCode = postalCode;
	}

	public static void setCountryName(MyAccountActivity instance,
			String countryName) {
		instance.countryName = countryName;
	}

	public static void setZoneName(MyAccountActivity instance, String zoneName) {
		instance.zoneName = zoneName;
	}

	public static void setCountryProvider(MyAccountActivity instance,
			CountryStore provider) {
		instance.countryProvider = provider;
	}

	public static CountryStore getCountryProvider(MyAccountActivity instance) {
		return instance.countryProvider;
	}

	public static ZoneStore getZoneProvider(MyAccountActivity instance) {
		return instance.zoneProvider;
	}

	public static void setCountries(MyAccountActivity instance,
			ArrayList countries) {
		instance.countries = countries;
	}

	public static void setZones(MyAccountActivity instance, ArrayList zones) {
		instance.zones = zones;
	}

	public static ArrayList getZones(MyAccountActivity instance) {
		return instance.zones;
	}

	public static void setCountrySelection(MyAccountActivity instance,
			Country country) {
		instance.countrySelection = country;
	}

	public static Country getCountrySelection(MyAccountActivity instance) {
		return instance.countrySelection;
	}

	public static void setZoneSelection(MyAccountActivity instance, Zone zone) {
		instance.zoneSelection = zone;
	}

	public static Zone getZoneSelection(MyAccountActivity instance) {
		return instance.zoneSelection;
	}

	public static Dialog getPopupDialog(MyAccountActivity instance) {
		return instance.popupDialog;
	}

	public static Dialog getCountryDialog(MyAccountActivity instance) {
		return instance.countryDialog;
	}

	public static Dialog getZoneDialog(MyAccountActivity instance) {
		return instance.zoneDialog;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: the layout must be set before initViews looks up widgets, and
		// initViews must run before setClickListeners, or the buttons would still be null. The
		// load tasks are started inside initViews, before the listeners are attached.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_account);
		initViews();
		setClickListeners();
	}

	/**
	 * Only these four buttons route to onClick; the text fields have no listeners.
	 */
	private void setClickListeners() {

		backButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		countryButton.setOnClickListener(this);
		zoneButton.setOnClickListener(this);
	}

	private void initViews() {
		// Same file name and mode as MyOrderActivity uses, so both read the same userID value.
		prefs = getSharedPreferences("myPref", Context.MODE_PRIVATE);
		editor = prefs.edit();
		// Falls back to an empty string when the "userID" key is absent.
		userId = prefs.getString("userID", "");
		backButton = (Button) findViewById(R.id.backButton);
		rightButton = (Button) findViewById(R.id.rightButton);
		rightButton.setText(getResources().getString(R.string.submit_btn_text));
		titleView = (TextView) findViewById(R.id.title_header);
		backButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.backarrow, 0,
				R.drawable.icon, 0);
		titleView.setText(getResources().getString(
				R.string.my_account_activity_title));
		firstNameField = (EditText) findViewById(R.id.userFirstNameEditText);
		lastNameField = (EditText) findViewById(R.id.userLastNameEditText);
		emailView = (TextView) findViewById(R.id.emailEditText);
		telephoneField = (EditText) findViewById(R.id.telephoneEditText);
		address1Field = (EditText) findViewById(R.id.address1EditText);
		address2Field = (EditText) findViewById(R.id.address2EditText);
		postalCodeField = (EditText) findViewById(R.id.postalCodeEditText);
		cityField = (EditText) findViewById(R.id.cityNameEditText);
		countryButton = (Button) findViewById(R.id.countryButton);
		zoneButton = (Button) findViewById(R.id.zoneButton);
		// The country store is made again in initData, so countryProvider ends up holding that
		// second instance.
		countryProvider = new CountryStore();
		zoneProvider = new ZoneStore();
		initData();
	}

	private void initData() {
		countryProvider = new CountryStore();
		// The result is read with size() straight away, so getCountries must not return null here.
		countries = countryProvider.getCountries(getApplicationContext());
		// Only an empty local list starts FetchCountriesTask. LoadAccountTask is started right
		// after in either case.
		if (countries.size() == 0) {
			loadCountryList();
		}
		LoadAccountTask task = new LoadAccountTask(this);
		task.execute();
	}

	/**
	 * A cached string that is still null shows as empty text. The selection ids change only when
	 * the matching code is non-empty, so an empty code leaves the previous selection id in place.
	 */
	public void populateFields() {
		// setting values
		firstNameField.setText(firstName);
		lastNameField.setText(lastName);
		emailView.setText(email);
		telephoneField.setText(telephone);
		address1Field.setText(address1);
		address2Field.setText(address2);
		cityField.setText(city);
		postalCodeField.setText(postalCode);
		countryButton.setText(countryName);
		zoneButton.setText(zoneName);
		if (!TextUtils.isEmpty(countryCode)) {
			countrySelection.setCountryId(countryCode);
		}
		if (!TextUtils.isEmpty(zoneCode)) {
			zoneSelection.setZoneId(zoneCode);
		}
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the view id. Only the four registered buttons can reach this method.
		if (v.getId() == R.id.backButton) {
			finish();
		} else if (v.getId() == R.id.countryButton) {
			// The store is read again on every click, so countries saved since the last click are
			// picked up; an empty result starts LoadCountriesTask instead of showing an empty
			// list.
			countries = countryProvider.getCountries(getApplicationContext());
			if (countries.size() != 0) {
				showCountryDialog();
			} else {
				loadCountryDialogData();
			}
		} else if (v.getId() == R.id.zoneButton) {
			// Zones depend on the chosen country, so an empty country id shows a popup with the
			// message_country text instead. showPopupDialog takes the message first and the title
			// second, the reverse of showAlert.
			if (TextUtils.isEmpty(countrySelection.getCountryId())) {
				String alert = getResources().getString(R.string.alert);
				showPopupDialog(getResources().getString(
						R.string.message_country), alert, getResources()
						.getString(R.string.ok_btn_text));
			} else {
				zones = zoneProvider.getZonesByCountry(getApplicationContext(),
						countrySelection.getCountryId());
				// An empty zone list for this country starts LoadZonesTask rather than opening an
				// empty dialog.
				if (zones.size() != 0) {
					showZoneDialog();
				} else {
					LoadZonesTask task = new LoadZonesTask(this);
					task.execute();
				}
			}
		} else if (v.getId() == R.id.rightButton) {
			// Submit reads the current widget text, not the cached strings. Country and zone are
			// the button captions, so a button with no caption counts as not chosen.
			String firstName = firstNameField.getText().toString();
			String lastName = lastNameField.getText().toString();
			String email = emailView.getText().toString();
			String phone = telephoneField.getText().toString();
			String postCode = postalCodeField.getText().toString();
			String city = cityField.getText().toString();
			String country = countryButton.getText().toString();
			String zone = zoneButton.getText().toString();
			// First, a form with all eight values empty gets message9. The address lines are not
			// part of any check in this handler.
			if (TextUtils.isEmpty(firstName) && TextUtils.isEmpty(lastName)
					&& TextUtils.isEmpty(email) && TextUtils.isEmpty(phone)
					&& TextUtils.isEmpty(postCode) && TextUtils.isEmpty(city)
					&& TextUtils.isEmpty(country) && TextUtils.isEmpty(zone)) {
				showAlert(getResources().getString(R.string.alert),
						getResources().getString(R.string.message9));
			} else if (TextUtils.isEmpty(firstName)
					&& (!TextUtils.isEmpty(lastName) || TextUtils
							.isEmpty(lastName))
					&& (!TextUtils.isEmpty(email) || TextUtils.isEmpty(email))
					&& (!TextUtils.isEmpty(phone) || TextUtils.isEmpty(phone))
					&& (!TextUtils.isEmpty(postCode) || TextUtils
							.isEmpty(postCode))
					&& (!TextUtils.isEmpty(city) || TextUtils.isEmpty(city))
					&& (!TextUtils.isEmpty(country) || TextUtils
							.isEmpty(country))
					&& (!TextUtils.isEmpty(zone) || TextUtils.isEmpty(zone))) {
				// Reached whenever the first name is empty. Every other term has the form not
				// isEmpty(x) or isEmpty(x), which is always true. For example, a form with only a
				// last name lands here with message4.
				showAlert(getResources().getString(R.string.alert),
						getResources().getString(R.string.message4));
			} else if ((TextUtils.isEmpty(firstName)
					&& !TextUtils.isEmpty(firstName))
					|| !TextUtils.isEmpty(lastName)
					|| (TextUtils.isEmpty(email) && !TextUtils
							.isEmpty(email))
					|| (TextUtils.isEmpty(phone) && !TextUtils
							.isEmpty(phone))
					|| (TextUtils.isEmpty(postCode) && !TextUtils
							.isEmpty(postCode))
					|| (TextUtils.isEmpty(city) && !TextUtils
							.isEmpty(city))
					|| (TextUtils.isEmpty(country) && !TextUtils
							.isEmpty(country))
					|| (TextUtils.isEmpty(zone) && !TextUtils
							.isEmpty(zone))) {
				// From here each test reduces to one field being non-empty, because each pair
				// isEmpty(x) && !isEmpty(x) is always false. The enclosing test needs lastName
				// (else message5), this one email (else message6), then phone, city, postCode,
				// country and zone in that order, each with its own message. Example: with names
				// and email filled but phone empty, the phone test fails and message_phone is
				// shown even if city is also empty.
				if ((TextUtils.isEmpty(firstName) && !TextUtils
						.isEmpty(firstName))
						|| (TextUtils.isEmpty(lastName) && !TextUtils
								.isEmpty(lastName))
						|| !TextUtils.isEmpty(email)
						|| (TextUtils.isEmpty(phone) && !TextUtils
								.isEmpty(phone))
						|| (TextUtils.isEmpty(postCode) && !TextUtils
								.isEmpty(postCode))
						|| (TextUtils.isEmpty(city) && !TextUtils
								.isEmpty(city))
						|| (TextUtils.isEmpty(country) && !TextUtils
								.isEmpty(country))
						|| (TextUtils.isEmpty(zone) && !TextUtils
								.isEmpty(zone))) {
					// Phone check. City is checked next, before the postcode, so alerts come in
					// the order phone, city, postcode.
					if ((TextUtils.isEmpty(firstName) && !TextUtils
							.isEmpty(firstName))
							|| (TextUtils.isEmpty(lastName) && !TextUtils
									.isEmpty(lastName))
							|| (TextUtils.isEmpty(email) && !TextUtils
									.isEmpty(email)) || !TextUtils.isEmpty(phone)
							|| (TextUtils.isEmpty(postCode) && !TextUtils
									.isEmpty(postCode))
							|| (TextUtils.isEmpty(city) && !TextUtils
									.isEmpty(city))
							|| (TextUtils.isEmpty(country) && !TextUtils
									.isEmpty(country))
							|| (TextUtils.isEmpty(zone) && !TextUtils
									.isEmpty(zone))) {
						if ((TextUtils.isEmpty(firstName) && !TextUtils
								.isEmpty(firstName))
								|| (TextUtils.isEmpty(lastName) && !TextUtils
										.isEmpty(lastName))
								|| (TextUtils.isEmpty(email) && !TextUtils
										.isEmpty(email))
								|| (TextUtils.isEmpty(phone) && !TextUtils
										.isEmpty(phone))
								|| (TextUtils.isEmpty(postCode) && !TextUtils
										.isEmpty(postCode))
								|| !TextUtils.isEmpty(city)
								|| (TextUtils.isEmpty(country) && !TextUtils
										.isEmpty(country))
								|| (TextUtils.isEmpty(zone) && !TextUtils
										.isEmpty(zone))) {
							if ((TextUtils.isEmpty(firstName) && !TextUtils
									.isEmpty(firstName))
									|| (TextUtils.isEmpty(lastName) && !TextUtils
											.isEmpty(lastName))
									|| (TextUtils.isEmpty(email) && !TextUtils
											.isEmpty(email))
									|| (TextUtils.isEmpty(phone) && !TextUtils
											.isEmpty(phone))
									|| !TextUtils.isEmpty(postCode)
									|| (TextUtils.isEmpty(city) && !TextUtils
											.isEmpty(city))
									|| (TextUtils.isEmpty(country) && !TextUtils
											.isEmpty(country))
									|| (TextUtils.isEmpty(zone) && !TextUtils
											.isEmpty(zone))) {
								if ((TextUtils.isEmpty(firstName) && !TextUtils
										.isEmpty(firstName))
										|| (TextUtils.isEmpty(lastName) && !TextUtils
												.isEmpty(lastName))
										|| (TextUtils.isEmpty(email) && !TextUtils
												.isEmpty(email))
										|| (TextUtils.isEmpty(phone) && !TextUtils
												.isEmpty(phone))
										|| (TextUtils.isEmpty(postCode) && !TextUtils
												.isEmpty(postCode))
										|| (TextUtils.isEmpty(city) && !TextUtils
												.isEmpty(city))
										|| !TextUtils.isEmpty(country)
										|| (TextUtils.isEmpty(zone) && !TextUtils
												.isEmpty(zone))) {
									// Zone caption check, the last of the field tests.
									if ((TextUtils.isEmpty(firstName) && !TextUtils
											.isEmpty(firstName))
											|| (TextUtils.isEmpty(lastName) && !TextUtils
													.isEmpty(lastName))
											|| (TextUtils.isEmpty(email) && !TextUtils
													.isEmpty(email))
											|| (TextUtils.isEmpty(phone) && !TextUtils
													.isEmpty(phone))
											|| (TextUtils.isEmpty(postCode) && !TextUtils
													.isEmpty(postCode))
											|| (TextUtils.isEmpty(city) && !TextUtils
													.isEmpty(city))
											|| (TextUtils.isEmpty(country) && !TextUtils
													.isEmpty(country))
											|| !TextUtils.isEmpty(zone)) {
										// Every field passed. The profile is submitted only when
										// HttpUtils reports a network; otherwise a warning alert
										// is shown and nothing is sent.
										if (HttpUtils.isNetworkAvailable(getApplicationContext())) {
											submitAccount();
										} else {
											showAlert(
													getResources().getString(
															R.string.warning),
													getResources()
															.getString(
																	R.string.no_internet_message));
										}
									} else {
										showAlert(
												getResources()
														.getString(R.string.alert),
												getResources().getString(
														R.string.message_zone));
									}
								} else {
									showAlert(
											getResources().getString(R.string.alert),
											getResources().getString(
													R.string.message_country));
								}
							} else {
								showAlert(
										getResources().getString(R.string.alert),
										getResources().getString(
												R.string.message_postcode));
							}
						} else {
							showAlert(getResources().getString(R.string.alert),
									getResources().getString(R.string.message_city));
						}
					} else {
						showAlert(getResources().getString(R.string.alert),
								getResources().getString(R.string.message_phone));
					}
				} else {
					showAlert(getResources().getString(R.string.alert),
							getResources().getString(R.string.message6));
				}
			} else {
				showAlert(getResources().getString(R.string.alert),
						getResources().getString(R.string.message5));
			}
		}
	}

	/**
	 * Builds a new one-button dialog on each call and stores it in popupDialog for getPopupDialog.
	 * The cancel button is hidden, and the OK button gets a MyAccountDismissListener holding this
	 * activity.
	 */
	private void showPopupDialog(String message, String title, String okMessage) {
		popupDialog = new Dialog(this, R.style.CustomDialogTheme);
		popupDialog.setContentView(R.layout.edittext_popup);
		TextView titleTextView = (TextView) popupDialog
				.findViewById(R.id.titleTextView);
		titleTextView.setText(title);
		TextView messageView = (TextView) popupDialog
				.findViewById(R.id.textView);
		messageView.setText(message);
		cancelButton = (Button) popupDialog.findViewById(R.id.cancelButton);
		cancelButton.setVisibility(View.GONE);
		okButton = (Button) popupDialog.findViewById(R.id.okButton);
		okButton.setText(okMessage);
		okButton.setOnClickListener(new MyAccountDismissListener(
				MyAccountActivity.this));
		popupDialog.show();
	}

	/**
	 * Static wrappers such as this one let code outside the class open the private dialogs.
	 */
	public static void openCountryDialog(MyAccountActivity instance) {
		instance.showCountryDialog();
	}

	/**
	 * Binds the list to whatever countries holds at call time, so that field must be filled first.
	 * Each call creates a new Dialog and drops the reference to the previous one.
	 */
	private void showCountryDialog() {
		countryDialog = new Dialog(this, R.style.CustomDialogTheme);
		countryDialog.setContentView(R.layout.country_list);
		ListView countryList = (ListView) countryDialog
				.findViewById(R.id.countryListView);
		countryList.setOnItemClickListener(new CountryItemClickListener(this));
		CountryAdapter adapter = new CountryAdapter(getApplicationContext(),
				countries);
		countryList.setAdapter(adapter);
		countryDialog.show();
	}

	public static void openZoneDialog(MyAccountActivity instance) {
		instance.showZoneDialog();
	}

	/**
	 * Same pattern as the country dialog, bound to the zones field as it stands at call time.
	 */
	private void showZoneDialog() {
		zoneDialog = new Dialog(this, R.style.CustomDialogTheme);
		zoneDialog.setContentView(R.layout.zone_list);
		ListView zoneList = (ListView) zoneDialog
				.findViewById(R.id.zoneListView);
		zoneList.setOnItemClickListener(new ZoneItemClickListener(this));
		ZoneAdapter adapter = new ZoneAdapter(getApplicationContext(), zones);
		zoneList.setAdapter(adapter);
		zoneDialog.show();
	}

	/**
	 * Started from the country button when the store is empty; at startup initData uses
	 * FetchCountriesTask instead.
	 */
	private void loadCountryDialogData() {
		LoadCountriesTask task = new LoadCountriesTask(this);
		task.execute();
	}

	private void loadCountryList() {
		FetchCountriesTask task = new FetchCountriesTask(this);
		task.execute();
	}

	/**
	 * The title comes first here. The OK button uses DismissDialogClickListener, while
	 * showErrorDialog below uses SaveAddressClickListener; that listener is the only difference
	 * between the two methods.
	 */
	private void showAlert(String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton(android.R.string.ok,
				new DismissDialogClickListener(MyAccountActivity.this));
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	private void submitAccount() {
		// SaveProfileTask receives only this activity; the form values are not passed to it here.
		SaveProfileTask task = new SaveProfileTask(this);
		task.execute();
	}

	public static void showErrorDialogFor(MyAccountActivity instance,
			String title, String message) {
		instance.showErrorDialog(title, message);
	}

	/**
	 * Reached from outside the class through showErrorDialogFor.
	 */
	private void showErrorDialog(String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton(android.R.string.ok,
				new SaveAddressClickListener(MyAccountActivity.this));
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	public static void showProgress(MyAccountActivity instance) {
		instance.showProgressDialog();
	}

	/**
	 * Makes the dialog while progressDialog is null, and does not show it twice. Any exception,
	 * such as showing while the activity is closing, is caught and ignored.
	 */
	private void showProgressDialog() {
		try {
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(this);
			}
			if (progressDialog != null) {
				if (!progressDialog.isShowing()) {
					progressDialog.setMessage(getResources().getString(
							R.string.please_wait));
					progressDialog.show();

				}
			}
		} catch (Exception e) {

		}
	}

	public static void hideProgress(MyAccountActivity instance) {
		instance.hideProgressDialog();
	}

	/**
	 * Clears the reference after dismissing, so a later show call makes a new dialog. Exceptions
	 * are caught and ignored.
	 */
	private void hideProgressDialog() {
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception e) {

		}

	}
}
