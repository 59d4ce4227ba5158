/*
 * Collects a new user's name, contact details, password and address, lets the user pick a country
 * and then a zone from list dialogs, checks the fields one at a time and, when the network is
 * available, starts RegisterUserTask. Country and zone lists are asked from CountryStore and
 * ZoneStore first; when a store returns an empty list, a load task is started instead of the
 * dialog. The public static methods at the end give code outside the class access to the private
 * fields, dialogs and show/hide methods. bindViews must run before any click, because onClick uses
 * the stores and views it assigns.
 */
package com.fenrebex.daqu.market.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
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

import unnamed.AppConstants;
import unnamed.Country;
import unnamed.CountryAdapter;
import unnamed.CountrySelectListener;
import unnamed.CountryStore;
import unnamed.DismissDialogListener;
import unnamed.DismissWaitDialogListener;
import unnamed.ExitOnOkListener;
import unnamed.HttpUtils;
import unnamed.LoadSignUpCountriesTask;
import unnamed.LoadSignUpZonesTask;
import unnamed.RegisterUserTask;
import unnamed.Zone;
import unnamed.ZoneAdapter;
import unnamed.ZoneSelectListener;
import unnamed.ZoneStore;

public class RegisterUserActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Looked up inside the popup dialog each time showPopup builds it; null until the first popup.
	 */
	private Button cancelButton,okButton;
	private EditText firstNameEditText, lastNameEditText, emailEditText,passwordEditText,confirmPasswordEditText,phoneEditText,addressLine1EditText,addressLine2EditText;
	private EditText postCodeEditText,cityEditText;
	private Button countryButton,zoneButton,registerButton,backButton,rightButton;
	private TextView titleTextView;
	/**
	 * Created in bindViews, queried on each country-button click and exposed through
	 * getCountryLoader.
	 */
	private CountryStore countryLoader;
	/**
	 * Starts as an empty Country rather than null, so getCountryId can be called before any
	 * choice; it is replaced through setSelectedCountry.
	 */
	private Country selectedCountry = new Country();
	private Zone selectedZone = new Zone();
	/**
	 * Raw list filled from countryLoader on each click or replaced through setCountryList;
	 * showCountryList binds whatever this field holds when it runs.
	 */
	private ArrayList countryList;
	private ZoneStore zoneLoader;
	/**
	 * Filled from zoneLoader for the selected country id or replaced through setZoneList;
	 * showZoneList binds its current value.
	 */
	private ArrayList zoneList;
	/**
	 * Each show method builds a new Dialog and overwrites its field, so the getters return the
	 * most recently built one.
	 */
	private Dialog countryDialog,zoneDialog,popupDialog;
	/**
	 * Null while no progress dialog exists; hideProgress sets it back to null.
	 */
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		// Views must be bound before listeners are registered, since registerListeners
		// dereferences the button fields.
		bindViews();
		registerListeners();

	}
	private void registerListeners() {
		// rightButton is hidden in bindViews and gets no listener here.
		registerButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		countryButton.setOnClickListener(this);
		zoneButton.setOnClickListener(this);
		
	}
	private void bindViews() {
		firstNameEditText = (EditText) findViewById(R.id.userFirstNameEditText);
		lastNameEditText = (EditText) findViewById(R.id.userLastNameEditText);
		
		
		emailEditText = (EditText) findViewById(R.id.emailEditText);
		passwordEditText = (EditText) findViewById(R.id.passwordEditText);
		confirmPasswordEditText = (EditText) findViewById(R.id.confirmPasswordEditText);
		phoneEditText = (EditText) findViewById(R.id.phoneEditText);
		addressLine1EditText = (EditText) findViewById(R.id.addressLine1EditText);
		addressLine2EditText = (EditText) findViewById(R.id.addressLine2EditText);
		postCodeEditText = (EditText) findViewById(R.id.postCodeEditText);
		cityEditText = (EditText) findViewById(R.id.cityEditText);
		
		
		countryButton = (Button) findViewById(R.id.countryButton);
		zoneButton = (Button) findViewById(R.id.zoneButton);
		registerButton = (Button) findViewById(R.id.registerButton);
		
		
		backButton= (Button) findViewById(R.id.backButton);
		rightButton= (Button) findViewById(R.id.rightButton);
		// The header's right button is not used on this screen.
		rightButton.setVisibility(View.GONE);
		// Drawables are given as left, top, right, bottom: the back arrow on the left and the app
		// icon on the right.
		backButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.backarrow, 0, R.drawable.icon, 0);
		titleTextView= (TextView) findViewById(R.id.title_header);
		titleTextView.setText(getResources().getString(R.string.register_activity_title));
		// The stores are created here, so a click can use them only after onCreate has run.
		countryLoader = new CountryStore();
		zoneLoader = new ZoneStore();
		
	}
	@Override
	public void onClick(View view) {
		if(view.getId() == R.id.backButton){
			finish();
		}else if(view.getId() == R.id.countryButton){
			// The store is queried on every click, so a list cached since the last click is used
			// without another fetch; an empty list starts LoadSignUpCountriesTask instead of the
			// dialog.
			countryList = countryLoader
					.getCountries(getApplicationContext());
			if (countryList.size() != 0) {
				showCountryList();
			} else {
				loadCountries();
			}
		}else if(view.getId() == R.id.zoneButton){
			// TextUtils.isEmpty treats a null id and an empty id alike, so both show the popup
			// asking for a country first.
			if(TextUtils.isEmpty(selectedCountry.getCountryId())){
				String title = getResources().getString(R.string.alert);
				String message = getResources().getString(R.string.message_country);
				String okText = getResources().getString(R.string.ok_btn_text);
				// showPopup takes the message before the title, unlike showAlert.
				showPopup(message,title,okText);				
			}else{
				// Zones are looked up per country id. An empty result starts LoadSignUpZonesTask, which
				// reads the selected country through the static getters.
				zoneList = zoneLoader
						.getZonesByCountry(getApplicationContext(),selectedCountry.getCountryId());
				if (zoneList.size() != 0) {
					showZoneList();
				} else {
					new LoadSignUpZonesTask(this).execute();
				}
			}
		}else if(view.getId() == R.id.registerButton){
			// Values are read exactly as shown in the fields; nothing is trimmed, so a field
			// holding only spaces counts as filled.
			String firstName = firstNameEditText.getText().toString();
			String lastName = lastNameEditText.getText().toString();
			String email = emailEditText.getText().toString();
			String password = passwordEditText.getText().toString();
			String confirmPassword = confirmPasswordEditText.getText().toString();
			String phone = phoneEditText.getText().toString();
			String addressLine1 = addressLine1EditText.getText().toString();
			String addressLine2 = addressLine2EditText.getText().toString();
			String postCode = postCodeEditText.getText().toString();
			String city = cityEditText.getText().toString();
			// These locals hide the selectedCountry and selectedZone fields; they hold the button
			// labels, not the Country and Zone objects.
			String selectedCountry = countryButton.getText().toString();
			String selectedZone = zoneButton.getText().toString();
			
			// First test: when every listed field is empty, message9 is shown. The address lines
			// are not part of this test.
			if(TextUtils.isEmpty(firstName) && TextUtils.isEmpty(lastName) && TextUtils.isEmpty(email) && 
					TextUtils.isEmpty(password) && TextUtils.isEmpty(confirmPassword) && TextUtils.isEmpty(phone) && 
					TextUtils.isEmpty(postCode) && TextUtils.isEmpty(city) &&
					TextUtils.isEmpty(selectedCountry) && TextUtils.isEmpty(selectedZone)){
				String title = getResources().getString(R.string.alert);
				String message = getResources().getString(R.string.message9);
				showAlert(title,message);
			}else if(TextUtils.isEmpty(firstName) && 
					(!TextUtils.isEmpty(lastName) || TextUtils.isEmpty(lastName)) &&
					(!TextUtils.isEmpty(email) || TextUtils.isEmpty(email)) &&
					(!TextUtils.isEmpty(password) || TextUtils.isEmpty(password)) &&
					(!TextUtils.isEmpty(confirmPassword) || TextUtils.isEmpty(confirmPassword)) &&
					(!TextUtils.isEmpty(phone) || TextUtils.isEmpty(phone)) && 
					(!TextUtils.isEmpty(postCode) || TextUtils.isEmpty(postCode)) &&
					(!TextUtils.isEmpty(city) || TextUtils.isEmpty(city)) &&
					
			(!TextUtils.isEmpty(selectedCountry)|| TextUtils.isEmpty(selectedCountry)) &&
					(!TextUtils.isEmpty(selectedZone) || TextUtils.isEmpty(selectedZone))){
				String title = getResources().getString(R.string.alert);
				String message = getResources().getString(R.string.message4);
				showAlert(title,message);
			}else if((TextUtils.isEmpty(firstName) && !TextUtils.isEmpty(firstName)) || 
					!TextUtils.isEmpty(lastName) || 
					(TextUtils.isEmpty(email) && !TextUtils.isEmpty(email)) || 
					(TextUtils.isEmpty(password) && !TextUtils.isEmpty(password)) ||
					(TextUtils.isEmpty(confirmPassword) && !TextUtils.isEmpty(confirmPassword)) ||
					(TextUtils.isEmpty(phone) && !TextUtils.isEmpty(phone)) ||
					(TextUtils.isEmpty(postCode) && !TextUtils.isEmpty(postCode)) ||
					(TextUtils.isEmpty(city) && !TextUtils.isEmpty(city)) ||
					(!TextUtils.isEmpty(selectedCountry) && TextUtils.isEmpty(selectedCountry)) ||
					(!TextUtils.isEmpty(selectedZone) && TextUtils.isEmpty(selectedZone))){
				
				// Passes when email is non-empty; otherwise the matching else shows message6.
				if((TextUtils.isEmpty(firstName) && !TextUtils.isEmpty(firstName) ) || 
						(TextUtils.isEmpty(lastName) && !TextUtils.isEmpty(lastName)) || 
						(!TextUtils.isEmpty(email)) || 
						(TextUtils.isEmpty(password) && !TextUtils.isEmpty(password)) ||
						(TextUtils.isEmpty(confirmPassword) && !TextUtils.isEmpty(confirmPassword)) ||
						(TextUtils.isEmpty(phone) && !TextUtils.isEmpty(phone)) ||
						(TextUtils.isEmpty(postCode) && !TextUtils.isEmpty(postCode)) ||
						(TextUtils.isEmpty(city) && !TextUtils.isEmpty(city)) ||
						(TextUtils.isEmpty(selectedCountry) && !TextUtils.isEmpty(selectedCountry)) ||
						(TextUtils.isEmpty(selectedZone) && !TextUtils.isEmpty(selectedZone))){

					// Passes when password is non-empty; otherwise message7 is shown.
					if((TextUtils.isEmpty(firstName) && !TextUtils.isEmpty(firstName) ) || 
							(TextUtils.isEmpty(lastName) && !TextUtils.isEmpty(lastName)) || 
							(TextUtils.isEmpty(email) && !TextUtils.isEmpty(email) )|| 
							(!TextUtils.isEmpty(password)) ||
							(TextUtils.isEmpty(confirmPassword) && !TextUtils.isEmpty(confirmPassword)) ||
							(TextUtils.isEmpty(phone) && !TextUtils.isEmpty(phone)) ||
							(TextUtils.isEmpty(postCode) && !TextUtils.isEmpty(postCode)) ||
							(TextUtils.isEmpty(city) && !TextUtils.isEmpty(city)) ||
							(TextUtils.isEmpty(selectedCountry) && !TextUtils.isEmpty(selectedCountry)) 
							|| (TextUtils.isEmpty(selectedZone) && !TextUtils.isEmpty(selectedZone))){

						// Password is non-empty here and needs six or more characters. Example:
						// "abc12" has length 5, fails, and message10 is shown; "abc123" has length
						// 6 and passes.
						if((TextUtils.isEmpty(firstName) && !TextUtils.isEmpty(firstName) ) || 
								(TextUtils.isEmpty(lastName) && !TextUtils.isEmpty(lastName)) || 
								(TextUtils.isEmpty(email) && !TextUtils.isEmpty(email) )|| 
								password.length() >= 6 ||
								(TextUtils.isEmpty(confirmPassword) && !TextUtils.isEmpty(confirmPassword)) ||
								(TextUtils.isEmpty(phone) && !TextUtils.isEmpty(phone)) ||
								(TextUtils.isEmpty(postCode) && !TextUtils.isEmpty(postCode)) ||
								(TextUtils.isEmpty(city) && !TextUtils.isEmpty(city)) ||
								(TextUtils.isEmpty(selectedCountry) && !TextUtils.isEmpty(selectedCountry)) 
								|| (TextUtils.isEmpty(selectedZone) && !TextUtils.isEmpty(selectedZone))){

							// Passes when phone is non-empty. The address-line pairs here are
							// always false, so neither address line is required; confirmPassword
							// is compared only later, in submitRegistration.
							if((TextUtils.isEmpty(firstName) && !TextUtils.isEmpty(firstName)) || 
									(TextUtils.isEmpty(lastName) && !TextUtils.isEmpty(lastName)) || 
									(TextUtils.isEmpty(email) && !TextUtils.isEmpty(email)) || 
									(TextUtils.isEmpty(password) && !TextUtils.isEmpty(password)) ||
									
									(TextUtils.isEmpty(confirmPassword) && !TextUtils.isEmpty(confirmPassword)) || 
									(!TextUtils.isEmpty(phone)) ||
									(TextUtils.isEmpty(addressLine1) && !TextUtils.isEmpty(addressLine1)) ||
									(TextUtils.isEmpty(addressLine2) && !TextUtils.isEmpty(addressLine2)) ||
									
									(TextUtils.isEmpty(postCode) && !TextUtils.isEmpty(postCode)) ||
									(TextUtils.isEmpty(city) && !TextUtils.isEmpty(city)) ||
									(TextUtils.isEmpty(selectedCountry) && !TextUtils.isEmpty(selectedCountry)) ||
									(TextUtils.isEmpty(selectedZone) && !TextUtils.isEmpty(selectedZone))){
								// Passes when city is non-empty; otherwise message_city is shown.
								if((TextUtils.isEmpty(firstName) && !TextUtils.isEmpty(firstName) )|| 
										(TextUtils.isEmpty(lastName) && !TextUtils.isEmpty(lastName)) || 
										(TextUtils.isEmpty(email) && !TextUtils.isEmpty(email)) || 
										(TextUtils.isEmpty(password) && !TextUtils.isEmpty(password)) ||
										(TextUtils.isEmpty(confirmPassword) && !TextUtils.isEmpty(confirmPassword)) ||
										(TextUtils.isEmpty(phone) && !TextUtils.isEmpty(phone)) || 
										(TextUtils.isEmpty(postCode) && !TextUtils.isEmpty(postCode)) ||
										(!TextUtils.isEmpty(city)) || 
										(TextUtils.isEmpty(selectedCountry) && !TextUtils.isEmpty(selectedCountry)) ||
										(TextUtils.isEmpty(selectedZone) && !TextUtils.isEmpty(selectedZone))){
									
									// Passes when postCode is non-empty. City is tested before
									// postcode, so when both are empty the city alert is the one
									// shown.
									if((TextUtils.isEmpty(firstName) && !TextUtils.isEmpty(firstName) )|| 
											(TextUtils.isEmpty(lastName) && !TextUtils.isEmpty(lastName)) || 
											(TextUtils.isEmpty(email) && !TextUtils.isEmpty(email)) || 
											(TextUtils.isEmpty(password) && !TextUtils.isEmpty(password)) ||
											(TextUtils.isEmpty(confirmPassword) && !TextUtils.isEmpty(confirmPassword)) ||
											(TextUtils.isEmpty(phone) && !TextUtils.isEmpty(phone)) || 
											(!TextUtils.isEmpty(postCode)) ||
											(TextUtils.isEmpty(city) && !TextUtils.isEmpty(city)) || 
											(TextUtils.isEmpty(selectedCountry) && !TextUtils.isEmpty(selectedCountry)) ||
											(TextUtils.isEmpty(selectedZone) && !TextUtils.isEmpty(selectedZone))){
										
										// Passes when the country button's label is non-empty;
										// otherwise message_country is shown.
										if((TextUtils.isEmpty(firstName) && !TextUtils.isEmpty(firstName)) || 
												(TextUtils.isEmpty(lastName) && !TextUtils.isEmpty(lastName)) || 
												(TextUtils.isEmpty(email) && !TextUtils.isEmpty(email)) || 
												(TextUtils.isEmpty(password) && !TextUtils.isEmpty(password)) ||
												(TextUtils.isEmpty(confirmPassword) && !TextUtils.isEmpty(confirmPassword)) || 
												(TextUtils.isEmpty(phone) && !TextUtils.isEmpty(phone)) ||
												(TextUtils.isEmpty(postCode) && !TextUtils.isEmpty(postCode)) ||
												(TextUtils.isEmpty(city) && !TextUtils.isEmpty(city)) ||
												(!TextUtils.isEmpty(selectedCountry)) ||
												(TextUtils.isEmpty(selectedZone) && !TextUtils.isEmpty(selectedZone))){
											
											// Passes when the zone button's label is non-empty;
											// only then is the network checked.
											if((TextUtils.isEmpty(firstName) && !TextUtils.isEmpty(firstName) )|| 
													(TextUtils.isEmpty(lastName) && !TextUtils.isEmpty(lastName)) || 
													(TextUtils.isEmpty(email) && !TextUtils.isEmpty(email)) || 
													(TextUtils.isEmpty(password) && !TextUtils.isEmpty(password)) ||
													(TextUtils.isEmpty(confirmPassword) && !TextUtils.isEmpty(confirmPassword)) ||
													(TextUtils.isEmpty(phone) && !TextUtils.isEmpty(phone)) ||
													(TextUtils.isEmpty(postCode) && !TextUtils.isEmpty(postCode)) ||
													(TextUtils.isEmpty(city) && !TextUtils.isEmpty(city)) || 
													(TextUtils.isEmpty(selectedCountry) && !TextUtils.isEmpty(selectedCountry)) ||
													(!TextUtils.isEmpty(selectedZone) )){
												
												// Connectivity is checked after every field check,
												// so a form with gaps reports the field first even
												// when offline.
												if(HttpUtils.isNetworkAvailable(getApplicationContext())){
													submitRegistration();
												}else{
													String title = getResources().getString(R.string.warning);
													String message = getResources().getString(R.string.no_internet_message);
													showAlert(title,message);
												}
											}else{
												String title = getResources().getString(R.string.alert);
												String message = getResources().getString(R.string.message_zone);
												showAlert(title,message);
											}
										}else{
											String title = getResources().getString(R.string.alert);
											String message = getResources().getString(R.string.message_country);
											showAlert(title,message);
										}
									}else{
										String title = getResources().getString(R.string.alert);
										String message = getResources().getString(R.string.message_postcode);
										showAlert(title,message);
									}
								}else{
									String title = getResources().getString(R.string.alert);
									String message = getResources().getString(R.string.message_city);
									showAlert(title,message);
								}
							}else{
								String title = getResources().getString(R.string.alert);
								String message = getResources().getString(R.string.message_phone);
								showAlert(title,message);
							}
						}else{
							String title = getResources().getString(R.string.alert);
							String message = getResources().getString(R.string.message10);
							showAlert(title,message);
						}
					}else{
						String title = getResources().getString(R.string.alert);
						String message = getResources().getString(R.string.message7);
						showAlert(title,message);
					}
				}else{
					String title = getResources().getString(R.string.alert);
					String message = getResources().getString(R.string.message6);
					showAlert(title,message);
				}
			}else{
				String title = getResources().getString(R.string.alert);
				String message = getResources().getString(R.string.message5);
				showAlert(title,message);
			}
			
		}
			
	}
	private void showCountryList() {
		// A new dialog is built on every call, and its list's click listener gets this activity.
		countryDialog = new Dialog(this,	R.style.CustomDialogTheme);	
		countryDialog.setContentView(R.layout.country_list);
		ListView countryListView = (ListView) countryDialog
				.findViewById(R.id.countryListView);
		countryListView.setOnItemClickListener(new CountrySelectListener(this));
		countryListView.setAdapter(new CountryAdapter(getApplicationContext(),
				countryList));
		countryDialog.show();
	}
	private void showZoneList() {
		zoneDialog = new Dialog(this,R.style.CustomDialogTheme);
				
		zoneDialog.setContentView(R.layout.zone_list);
		ListView zoneListView = (ListView) zoneDialog
				.findViewById(R.id.zoneListView);
		zoneListView.setOnItemClickListener(new ZoneSelectListener(this));
		zoneListView.setAdapter(new ZoneAdapter(getApplicationContext(),
				zoneList));
		zoneDialog.show();
	}
	private void loadCountries( ) {
		// Called only from the country-button branch of onClick, when the store returned an empty
		// list.
		LoadSignUpCountriesTask loadCountriesTask = new LoadSignUpCountriesTask(this);
		loadCountriesTask.execute();
	}
	/**
	 * The email, password and its confirmation are read again from the fields rather than taken
	 * from onClick's locals, so these checks see the current text.
	 */
	private void submitRegistration() {
		String email = emailEditText.getText().toString();
		String password = passwordEditText.getText().toString();
		// String.matches needs the whole email to match AppConstants.emailPattern, not just a part
		// of it.
		if(!email.matches(AppConstants.emailPattern)){
			String title = getResources().getString(R.string.alert);
			String message = getResources().getString(R.string.email_not_valid);
			showAlert(title,message);
		}else if(password.contains(" ")){
			String title = getResources().getString(R.string.alert);
			String message = getResources().getString(R.string.message13);
			showAlert(title,message);
		}else if(!password.equals(confirmPasswordEditText.getText().toString())){
			String title = getResources().getString(R.string.alert);
			String message = getResources().getString(R.string.message_confirm_password);
			showAlert(title,message);
		}else{
			// Reached only after the field checks in onClick, the network check and the three
			// checks above.
			RegisterUserTask task = new RegisterUserTask(this);
			task.execute();
		}
		
	}
	/**
	 * Makes the dialog when progressDialog is null, then shows it. Any exception is swallowed.
	 */
	private void showProgress() {
		try {
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(this);
			}
			if (progressDialog != null) {
				// The isShowing test keeps a second call from setting the message and showing the
				// dialog again while it is up.
				boolean isShowing = progressDialog.isShowing();
				if (!isShowing) {
					progressDialog
							.setMessage(getResources().getString(R.string.please_wait));
					progressDialog.show();
				}
			}
		} catch (Exception e) {
		}
	}
	/**
	 * Dismisses the dialog and clears the field. After this, showProgress makes a new one.
	 */
	private void hideProgress() {
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception e) {
		}
	}
	private void showActivationDialog() {
		// The ok button gets ExitOnOkListener, while showAlert uses DismissDialogListener.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.alert));
		builder.setMessage(getResources().getString(R.string.active_email));
		builder.setPositiveButton(android.R.string.ok,
				new ExitOnOkListener(this));
		builder.create().show();
	}
	private void showAlert(String title,String message) {
		// A new AlertDialog is built on every call, so repeated calls show one dialog each.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton(android.R.string.ok,
				new DismissDialogListener(this));
		builder.create().show();
	}
	private void showPopup(String message,String title,String okText) {
		// Replaces popupDialog on each call; getPopupDialog returns the latest one.
		popupDialog = new Dialog(this,R.style.CustomDialogTheme);
		popupDialog.setContentView(R.layout.edittext_popup);
		TextView titleTextView = (TextView) popupDialog
				.findViewById(R.id.titleTextView);
		titleTextView.setText(title);
		TextView textView = (TextView) popupDialog
				.findViewById(R.id.textView);
		textView.setText(message);
		cancelButton = (Button) popupDialog.findViewById(R.id.cancelButton);
		// Only the ok button is offered; it gets DismissWaitDialogListener.
		cancelButton.setVisibility(View.GONE);
		okButton = (Button) popupDialog.findViewById(R.id.okButton);
		okButton.setText(okText);
		okButton.setOnClickListener(new DismissWaitDialogListener(this));
		popupDialog.show();
	}
	/**
	 * Static accessors give code outside this class the form's input fields.
	 */
	public static EditText getFirstNameEditText(RegisterUserActivity activity) {
		return activity.firstNameEditText;
	}
	public static EditText getLastNameEditText(RegisterUserActivity activity) {
		return activity.lastNameEditText;
	}
	public static EditText getEmailEditText(RegisterUserActivity activity) {
		return activity.emailEditText;
	}
	public static EditText getPasswordEditText(RegisterUserActivity activity) {
		return activity.passwordEditText;
	}
	public static EditText getPhoneEditText(RegisterUserActivity activity) {
		return activity.phoneEditText;
	}
	public static EditText getAddressLine1EditText(
			RegisterUserActivity activity) {
		return activity.addressLine1EditText;
	}
	public static EditText getAddressLine2EditText(
			RegisterUserActivity activity) {
		return activity.addressLine2EditText;
	}
	public static EditText getPostCodeEditText(
			RegisterUserActivity activity) {
		return activity.postCodeEditText;
	}
	public static EditText getCityEditText(RegisterUserActivity activity) {
		return activity.cityEditText;
	}
	/**
	 * The country and zone buttons are returned as well; onClick reads their labels as the chosen
	 * values.
	 */
	public static Button getCountryButton(RegisterUserActivity activity) {
		return activity.countryButton;
	}
	public static Button getZoneButton(RegisterUserActivity activity) {
		return activity.zoneButton;
	}
	/**
	 * Replaces the list that showCountryList binds, so it has to be called before
	 * callShowCountryList for the new data to appear.
	 */
	public static void setCountryList(RegisterUserActivity activity,
			ArrayList list) {
		activity.countryList = list;

	}

	/**
	 * Replaces the list that showZoneList binds, so it has to be called before callShowZoneList
	 * for the new zones to appear.
	 */
	public static void setZoneList(RegisterUserActivity activity,
			ArrayList list) {
		activity.zoneList = list;

	}
	public static CountryStore getCountryLoader(RegisterUserActivity activity) {
		return activity.countryLoader;
	}

	public static ZoneStore getZoneLoader(RegisterUserActivity activity) {
		return activity.zoneLoader;
	}
	public static Dialog getCountryDialog(RegisterUserActivity activity) {
		return activity.countryDialog;
	}

	public static Dialog getZoneDialog(RegisterUserActivity activity) {
		return activity.zoneDialog;
	}
	public static Dialog getPopupDialog(RegisterUserActivity activity) {
		return activity.popupDialog;
	}
	/**
	 * The country must not be null, since the zone-button branch calls getCountryId on it without
	 * a check.
	 */
	public static void setSelectedCountry(RegisterUserActivity activity,
			Country country) {
		activity.selectedCountry = country;
		
	}
	public static Country getSelectedCountry(RegisterUserActivity activity) {
		return activity.selectedCountry;
	}
	/**
	 * Stored for getSelectedZone; onClick tests the zone button's label, not this object.
	 */
	public static void setSelectedZone(RegisterUserActivity activity,
			Zone zone) {
		activity.selectedZone = zone;
		
	}
	public static Zone getSelectedZone(RegisterUserActivity activity) {
		return activity.selectedZone;
	}
	/**
	 * Each call method simply forwards to the matching private method of the given activity.
	 */
	public static void callShowCountryList(RegisterUserActivity activity) {
		activity.showCountryList();
		
	}
	public static void callShowZoneList(RegisterUserActivity activity) {
		activity.showZoneList();
	
		
	}
	public static void callShowProgress(RegisterUserActivity activity) {
		activity.showProgress();
		
	}
	public static void callHideProgress(RegisterUserActivity activity) {
		activity.hideProgress();
		
	}
	/**
	 * Shows the dialog whose ok button uses ExitOnOkListener.
	 */
	public static void callShowActivationDialog(RegisterUserActivity activity) {
		activity.showActivationDialog();
		
	}
	/**
	 * Takes the title before the message, the same order as showAlert.
	 */
	public static void callShowAlert(RegisterUserActivity activity,String title,String message) {
		activity.showAlert(title,message);
		
	}


}
