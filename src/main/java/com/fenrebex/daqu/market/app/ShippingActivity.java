/*
 * Shows the shipping methods that fit the stored cart, lets the user pick one, and keeps a grand
 * total of subtotal plus the chosen shipping cost before handing off to checkout. onCreate builds
 * the views, wires the two buttons, then starts LoadShippingMethodsTask only when the network is
 * reachable. The subtotal comes in as an Intent extra, and the user id comes from shared
 * preferences. The static accessors and wrappers let helpers that hold the activity, such as the
 * task and the list's item click listener, read and change its private state and redraw the total.
 * Selection lives in selectedShippingId and shippingCost, and the payment button needs both before
 * it opens CheckOutActivity.
 */
package com.fenrebex.daqu.market.app;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrebex.daqu.market.R;
import com.fenrebex.daqu.market.utils.BaseActivity;

import java.util.ArrayList;

import unnamed.AppConstants;
import unnamed.CartStore;
import unnamed.DismissAlertListener;
import unnamed.HttpUtils;
import unnamed.LoadShippingMethodsTask;
import unnamed.PriceFormatter;
import unnamed.ShippingAdapter;
import unnamed.ShippingMethodSelectListener;

public class ShippingActivity extends BaseActivity implements View.OnClickListener {

	private CartStore cartStore;
	private ShippingAdapter shippingAdapter;
	private Button backButton, paymentButton;
	private ListView shippingListView;

	private ArrayList cartItems = null;
	private ArrayList shippingOptions = null;
	private PriceFormatter priceFormatter;
	private TextView titleView, grandTotalView;
	private ProgressDialog progressDialog;
	private String userId;
	/**
	 * Null until a helper sets it through setSelectedShippingId; onClick refuses to continue while
	 * it is null or empty.
	 */
	private String selectedShippingId;
	/**
	 * shippingCost stays null until setShippingCost is called, and totalAmount is only computed
	 * once a cost exists.
	 */
	private String subtotal, totalAmount, shippingCost;
	private SharedPreferences preferences;
	private SharedPreferences.Editor preferencesEditor;
	private String city;

	/**
	 * @return the shippingListView of the given activity
	 */
	public static ListView getShippingListView(ShippingActivity activity) {
		return activity.shippingListView;
	}

	/**
	 * @return the cartItems of the given activity
	 */
	public static ArrayList getCartItems(ShippingActivity activity) {
		return activity.cartItems;
	}

	/**
	 * @param shippingOptions
	 *            the shippingOptions to set
	 */
	public static void setShippingOptions(ShippingActivity activity, ArrayList shippingOptions) {
		activity.shippingOptions = shippingOptions;
	}

	/**
	 * @return the shippingOptions of the given activity
	 */
	public static ArrayList getShippingOptions(ShippingActivity activity) {
		return activity.shippingOptions;
	}

	/**
	 * @param shippingAdapter
	 *            the shippingAdapter to set
	 */
	public static void setShippingAdapter(ShippingActivity activity,
			ShippingAdapter shippingAdapter) {
		activity.shippingAdapter = shippingAdapter;
	}

	/**
	 * @return the shippingAdapter of the given activity
	 */
	public static ShippingAdapter getShippingAdapter(ShippingActivity activity) {
		return activity.shippingAdapter;
	}

	/**
	 * @param shippingId
	 *            the selectedShippingId to set
	 */
	public static void setSelectedShippingId(ShippingActivity activity, String shippingId) {
		activity.selectedShippingId = shippingId;
	}

	/**
	 * @return the userId of the given activity
	 */
	public static String getUserId(ShippingActivity activity) {
		return activity.userId;
	}

	/**
	 * @param shippingCost
	 *            the shippingCost to set
	 */
	public static void setShippingCost(ShippingActivity activity, String shippingCost) {
		activity.shippingCost = shippingCost;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.shipping);
		// initViews must run first, because bindClickListeners and the loading task use the
		// buttons and list it looks up.
		initViews();
		bindClickListeners();
		fetchShippingData();
	}

	/**
	 * Fetch/refresh shipping options.
	 */
	private void fetchShippingData() {
		// When offline, no task runs and the list stays empty; only the alert is shown.
		if (HttpUtils.isNetworkAvailable(getApplicationContext())) {
			new LoadShippingMethodsTask(this).execute();
		} else {
			showAlert(getResources().getString(R.string.alert), getResources()
					.getString(R.string.no_internet_message));
		}
	}

	/**
	 * Initializes views and objects.
	 */
	private void initViews() {
		// Keys that are missing from the preference file read back as an empty string, not null.
		preferences = getSharedPreferences("myPref", Context.MODE_PRIVATE);
		preferencesEditor = preferences.edit();
		userId = preferences.getString("userID", "");
		city = preferences.getString("City", "");

		// A numeric string that updateGrandTotal parses with Float.valueOf.
		subtotal = getIntent().getStringExtra(AppConstants.totalAmountLabel);

		cartStore = new CartStore();
		// The stored cart's products, which LoadShippingMethodsTask reads through getCartItems to
		// ask the server for the shipping methods that fit them.
		cartItems = cartStore
				.getCartItems(getApplicationContext());

		titleView = (TextView) findViewById(R.id.title_header);
		backButton = (Button) findViewById(R.id.backButton);
		backButton.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.backarrow, 0, R.drawable.icon, 0);

		titleView.setText(getResources().getString(
				R.string.product_cart_activity_title));

		paymentButton = (Button) findViewById(R.id.rightButton);
		paymentButton.setText(getResources().getString(
				R.string.payment_btn_text));

		grandTotalView = (TextView) findViewById(R.id.grandTotalTextView);

		shippingListView = (ListView) findViewById(R.id.shippingListView);
		// Single choice mode keeps only one shipping row checked at a time.
		shippingListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		shippingListView
				.setOnItemClickListener(new ShippingMethodSelectListener(this));

		// At this point shippingCost is still null, so the first total shown is the subtotal
		// alone.
		updateGrandTotal();
	}

	/**
	 * Updates/refreshes grand total of the given activity.
	 */
	public static void refreshGrandTotal(ShippingActivity activity) {
		// Public entry point for outside helpers, to be called after setShippingCost so that the
		// view shows the new sum.
		activity.updateGrandTotal();
	}

	/**
	 * Updates/refreshes grand total.
	 */
	private void updateGrandTotal() {
		priceFormatter = new PriceFormatter(getApplicationContext());

		// TextUtils.isEmpty treats both null and "" as no shipping chosen, so only the formatted
		// subtotal is shown.
		if (TextUtils.isEmpty(shippingCost)) {
			String formattedSubtotal = priceFormatter
					.formatPriceOrFree(Float.valueOf(subtotal));
			grandTotalView.setText(formattedSubtotal);
		} else {
			// For example, subtotal "20.5" and cost "4.5" give the float 25.0, so totalAmount
			// becomes "25.0" and the view shows 25.0 after PriceFormatter formats it.
			totalAmount = String.valueOf(Float.valueOf(subtotal)
					+ Float.valueOf(shippingCost));

			String formattedGrandTotal = priceFormatter.formatPriceOrFree(Float
					.valueOf(subtotal) + Float.valueOf(shippingCost));
			grandTotalView.setText(formattedGrandTotal);
		}
	}

	/**
	 * Binds click listeners to views
	 */
	private void bindClickListeners() {
		backButton.setOnClickListener(this);
		paymentButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.backButton) {
			finish();
		} else if (v.getId() == R.id.rightButton) {
			// Checkout needs a chosen method; without one the user gets an alert and stays on this
			// screen.
			if (!TextUtils.isEmpty(selectedShippingId)) {
				Intent intent = new Intent(this, CheckOutActivity.class);
				// Sends the computed total, the chosen method id and its cost, so CheckOutActivity
				// gets the same figures shown here.
				intent.putExtra(AppConstants.totalAmountLabel, totalAmount);
				intent.putExtra(AppConstants.shippingOptionLabel,
						selectedShippingId);
				intent.putExtra(AppConstants.shippingAmountLabel, shippingCost);
				startActivity(intent);
			} else {
				showAlert(getResources().getString(R.string.alert), getResources()
						.getString(R.string.message_select_shipping));
			}
		}
	}

	/**
	 * Displays alert.
	 * 
	 * @param title
	 * @param message
	 */
	private void showAlert(String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				ShippingActivity.this);
		builder.setTitle(title);
		builder.setMessage(message);
		// The OK button's listener gets this activity, so it can act on it when the alert is
		// closed.
		builder.setPositiveButton(android.R.string.ok, new DismissAlertListener(
				this));

		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Displays progress indicator of the given activity.
	 */
	public static void showProgress(ShippingActivity activity) {
		activity.showProgressDialog();
	}

	/**
	 * Displays progress indicator.
	 */
	private void showProgressDialog() {
		// Makes the dialog when none exists; any failure while showing is swallowed.
		try {
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(this);
			}
			if (progressDialog != null && !progressDialog.isShowing()) {
				progressDialog.setMessage(getResources().getString(
						R.string.please_wait));
				progressDialog.show();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Hides progress indicator of the given activity.
	 */
	public static void hideProgress(ShippingActivity activity) {
		activity.hideProgressDialog();
	}

	/**
	 * Hides progress indicator.
	 */
	private void hideProgressDialog() {
		// Failures while dismissing are swallowed, just as they are when showing.
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
				// Clearing the field makes the next showProgressDialog build a new dialog instead
				// of reusing the dismissed one.
				progressDialog = null;
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result for request code 2 reloads the shipping list whatever resultCode is; all
		// other request codes are ignored.
		if (requestCode == 2) {
			fetchShippingData();
		}
	}

}
