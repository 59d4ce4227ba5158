/*
 * Lists the orders of the user whose id is kept in the "myPref" preferences and opens the details
 * of a tapped order. initViews reads the user id and language code, hides the right button, finds
 * the list view and starts LoadOrdersTask. The static accessors that take the instance expose the
 * list view, the two ids and the orders and items lists to code outside the class. Tapping a row
 * hands that order's id and product list to OrderDetailActivity.
 */
package com.fenrebex.daqu.market.app;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrebex.daqu.market.R;
import com.fenrebex.daqu.market.utils.BaseActivity;

import java.util.ArrayList;

import unnamed.LoadOrdersTask;
import unnamed.Order;
import unnamed.AppConstants;

public class MyOrderActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private Button backButton, rightButton;
	/**
	 * Set and read only through the static accessors; onItemClick works from the adapter's rows
	 * and a local list, not from these fields.
	 */
	private ArrayList orders;
	private ArrayList items;
	private ListView listView;
	private TextView titleView;
	private ProgressDialog progressDialog;
	private String languageCode, userId;
	private SharedPreferences prefs;

	
	public static ListView getListView(MyOrderActivity instance) {
		return instance.listView;
	}

	public static String getLanguageCode(MyOrderActivity instance) {
		return instance.languageCode;
	}

	public static String getUserId(MyOrderActivity instance) {
		return instance.userId;
	}

	public static void setOrders(MyOrderActivity instance, ArrayList orders) {
		instance.orders = orders;
	}

	public static ArrayList getOrders(MyOrderActivity instance) {
		return instance.orders;
	}

	public static void setItems(MyOrderActivity instance, ArrayList items) {
		instance.items = items;
	}

	public static ArrayList getItems(MyOrderActivity instance) {
		return instance.items;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_order);
		initViews();
		setClickListeners();
	}

	private void setClickListeners() {
		backButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		listView.setOnItemClickListener(this);
	}

	private void initViews() {
		prefs = getSharedPreferences("myPref", Context.MODE_PRIVATE);
		userId = prefs.getString("userID", "");
		// A missing "Language Code" key yields the string "6", and a missing user id yields an
		// empty string.
		languageCode = prefs.getString("Language Code", "6");
		backButton = (Button) findViewById(R.id.backButton);
		rightButton = (Button) findViewById(R.id.rightButton);
		// Hidden, and onClick ignores it even though a listener is attached.
		rightButton.setVisibility(View.GONE);
		titleView = (TextView) findViewById(R.id.title_header);
		backButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.backarrow, 0,
				R.drawable.icon, 0);
		titleView.setText(getResources()
				.getString(R.string.my_order_activity_title));
		listView = (ListView) findViewById(R.id.listView);
		loadOrders();
	}

	private void loadOrders() {
		LoadOrdersTask task = new LoadOrdersTask(this);
		task.execute();
	}

	public static void showProgress(MyOrderActivity instance) {
		instance.showProgressDialog();
	}

	/**
	 * Makes the dialog while progressDialog is null, and does not show it twice. Exceptions are
	 * swallowed.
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

	public static void hideProgress(MyOrderActivity instance) {
		instance.hideProgressDialog();
	}

	/**
	 * Nulls the reference after dismissing so the next show builds a new dialog; exceptions are
	 * caught and dropped.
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

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.backButton) {
			finish();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The cast needs the adapter's rows to be Order objects, or it throws ClassCastException.
		Order order = (Order) parent.getItemAtPosition(position);
		// This local list shadows the items field, which is left unchanged here.
		ArrayList items = order.getOrderProducts();
		Intent goToOrderDetailsScreen = new Intent(MyOrderActivity.this,
				OrderDetailActivity.class);
		// The details screen reads the AppConstants.orderIdKey and AppConstants.arraylistLabel
		// keys. Both key names must match what it expects.
		goToOrderDetailsScreen.putExtra(AppConstants.orderIdKey, order.getOrderId());
		// The list is a raw ArrayList, so its elements must be Parcelable for the intent extras to
		// be written.
		goToOrderDetailsScreen.putParcelableArrayListExtra(
				AppConstants.arraylistLabel, items);
		startActivity(goToOrderDetailsScreen);
	}
}
