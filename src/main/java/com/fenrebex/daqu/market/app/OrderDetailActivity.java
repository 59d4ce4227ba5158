/*
 * Shows the products of one order. The order id and a parcelable list of OrderProduct arrive as
 * intent extras and are read in initViews. The list, the subtotal and total text views and the
 * receipt button go to OrderDetailAdapter, which fills the ListView. Tapping a row opens
 * ProductDetailActivity with that product's id and the displayed total. The back button finishes
 * the screen, and the receipt button opens ConfirmActivity with the order id and productPrice.
 * initViews must run before setListeners, because the listeners are attached to the views it looks
 * up.
 */
package com.fenrebex.daqu.market.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrebex.daqu.market.R;
import com.fenrebex.daqu.market.model.OrderProduct;
import com.fenrebex.daqu.market.utils.BaseActivity;

import java.util.ArrayList;

import unnamed.AppConstants;
import unnamed.OrderDetailAdapter;

public class OrderDetailActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private Button backButton, rightButton, sendReceiptButton;
	private TextView titleHeader, totalOrderAmountTextView,
			subTotalOrderAmountTextView, discountTextView;
	private String orderId;
	/**
	 * Stays null when the order list is empty; onClick would then send the text "null" as the
	 * total amount.
	 */
	private Float productPrice;
	private ArrayList orderProducts = null;
	private final int mode = 1;
	private ListView productListView;
	private final String imagePrefix = "IMG_";
	private final String imageSuffix = ".jpg";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.orderdetail);
		initViews();
		setListeners();
	}

	private void initViews() {
		titleHeader = (TextView) findViewById(R.id.title_header);

		backButton = (Button) findViewById(R.id.backButton);
		backButton.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.backarrow, 0, R.drawable.icon, 0);

		rightButton = (Button) findViewById(R.id.rightButton);
		rightButton.setVisibility(View.GONE);

		productListView = (ListView) findViewById(R.id.listView);

		totalOrderAmountTextView = (TextView) findViewById(R.id.totalOrderAmountTextView);
		subTotalOrderAmountTextView = (TextView) findViewById(R.id.subTotalOrderAmountTextView);

		sendReceiptButton = (Button) findViewById(R.id.sendReceiptButton);
		sendReceiptButton.setVisibility(View.GONE);

		// The launching intent must carry extras. The title is the order string, a space, then the
		// id.
		orderId = getIntent().getExtras().getString(AppConstants.orderIdKey);
		titleHeader.setText(getResources().getString(R.string.order) + " "
				+ orderId);

		orderProducts = getIntent().getParcelableArrayListExtra(
				AppConstants.arraylistLabel);

		// Keeps the price of the last product in the list
		for (int i = 0; i < orderProducts.size(); i++) {
			 productPrice = Float.valueOf(((OrderProduct) orderProducts.get(i)).getPrice()); 
		}

		// The adapter gets the list together with the summary text views and the receipt button,
		// so it is built only after all of these are looked up.
		OrderDetailAdapter adapter = new OrderDetailAdapter(
				getApplicationContext(), orderProducts,
				subTotalOrderAmountTextView, totalOrderAmountTextView,
				discountTextView, sendReceiptButton);
		productListView.setAdapter(adapter);

	}

	private void setListeners() {
		backButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		sendReceiptButton.setOnClickListener(this);
		productListView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row item comes from the adapter and is cast to OrderProduct, so the list must hold
		// only OrderProduct objects.
		OrderProduct product = (OrderProduct) parent.getItemAtPosition(position);
		Intent productDetailIntent = new Intent(OrderDetailActivity.this,
				ProductDetailActivity.class);

		productDetailIntent.putExtra(AppConstants.productIdLabel, product.getProductId());
		// Passes the total view's current text as a CharSequence, so the detail screen gets
		// whatever was last written there.
		productDetailIntent.putExtra(AppConstants.totalAmountLabel,
				totalOrderAmountTextView.getText());
		startActivity(productDetailIntent);

	}

	@Override
	public void onClick(View v) {
		// Only two ids are handled; rightButton is hidden, and clicks on any other view do
		// nothing.
		if (v.getId() == R.id.backButton)
			finish();
		else if (v.getId() == R.id.sendReceiptButton) {
			Intent confirmIntent = new Intent(OrderDetailActivity.this,
					ConfirmActivity.class);
			// Reads the order id from the intent again instead of the orderId field; both come
			// from the same AppConstants.orderIdKey extra.
			confirmIntent.putExtra(AppConstants.orderIdKey, getIntent()
					.getExtras().getString(AppConstants.orderIdKey));
			// The total is sent as a string built from the last product's price.
			confirmIntent.putExtra(AppConstants.totalAmountLabel,
					String.valueOf(productPrice));
			startActivity(confirmIntent);
		}

	}

}
